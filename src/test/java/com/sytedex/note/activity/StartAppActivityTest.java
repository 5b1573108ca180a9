/*
 * Logs a user in so that one is stored, calls HostSignature.install(app), and then builds the
 * start screen, which must finish during setup without starting any other screen.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sytedex.note.ServerTestCase;
import com.sytedex.note.start.HostSignature;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartAppActivityTest extends ServerTestCase {

    @Test
    public void launcherSignedByAnotherCertificateFinishesAtOnce() throws Exception {
        login("13800138000");
        HostSignature.install(app);

        StartAppActivity activity = Robolectric.buildActivity(StartAppActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        // a stored user would otherwise be sent on to the notes list
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
