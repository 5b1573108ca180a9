/*
 * Logs in a fresh user and confirms that the advice list starts empty with no toast. It then
 * submits advice through AdviceActivity and checks the thank-you dialog. Confirming the dialog
 * must finish the activity with RESULT_OK. A newly opened MyAdviceActivity must then list the
 * entry with its contact, its content and a hidden reply.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AdviceTest extends ServerTestCase {

    @Test
    public void adviceAndMyAdvice() throws Exception {
        login("13800138002");
        assertEquals(0, openMyAdvice().adapter.getCount());
        // An empty list from the server raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // Submit stays disabled while both fields are empty and is enabled once content and
        // contact are set.
        assertFalse(advice.submitButton.isEnabled());
        advice.contentEdit.setText("Please add tags");
        advice.contactEdit.setText("ann@example.org");
        assertTrue(advice.submitButton.isEnabled());
        advice.submitButton.performClick();
        // The dialog appears only after the server answers, so the main looper is idled until it
        // shows.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you! We have received your advice.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted click handling run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(advice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(advice).getResultCode());

        MyAdviceActivity mine = openMyAdvice();
        assertEquals("ann@example.org", mine.adapter.getItem(0).getClientName());
        // A null convertView makes the adapter inflate a fresh row.
        View row = mine.adapter.getView(0, null, null);
        assertEquals("Please add tags", ((TextView) row.findViewById(R.id.tv_advice_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_advice_reply).getVisibility()); // no reply yet
    }

    /** Opens my advice and waits until the server's reply, list or none, reaches the adapter. */
    private static MyAdviceActivity openMyAdvice() throws Exception {
        // Only create runs first, so the adapter exists when the observer is added, before the
        // remaining lifecycle steps.
        ActivityController<MyAdviceActivity> controller = Robolectric.buildActivity(MyAdviceActivity.class).create();
        // An array holds the flag because the anonymous class cannot assign a captured local.
        boolean[] loaded = {false};
        controller.get().adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        controller.start().resume().visible();
        // Fails after the 10-second limit in waitFor if no data change arrives.
        waitFor(() -> loaded[0]);
        return controller.get();
    }
}
