/*
 * Robolectric tests of the four-digit lock code: setting it twice with a mismatch in between,
 * turning it off, unlocking with a wrong and then a right code, and the forgot action that logs
 * out. type() appends digits and then advances the main looper 100 ms so the check posted after
 * the fourth digit runs. confirm() presses the latest dialog's positive button and idles.
 * lockScreen() logs in, stores the lock flag and code 1234 under the "xml_userinfo" preferences,
 * and opens the lock screen that MyInfoActivity starts.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;
import com.sytedex.note.application.MyApplication;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LockCodeActivityTest extends ServerTestCase {

    /** Types the digits one by one, then lets the check posted after the fourth dot run. */
    private static void type(LockCodeActivity lock, String digits) {
        for (char digit : digits.toCharArray()) {
            // Appended one character at a time, as separate key presses would arrive, rather than
            // as one string.
            lock.lockCodeInput.append("" + digit);
        }
        // Advances the clock 100 ms instead of just idling, so that a delayed check posted after
        // the fourth digit also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String dots(LockCodeActivity lock) {
        // The leading "" turns the four CharSequence values into one String; with no digits typed
        // it is empty.
        return "" + lock.firstDigitView.getText() + lock.secondDigitView.getText()
                + lock.thirdDigitView.getText() + lock.fourthDigitView.getText();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that work the button's handler posts to the main looper has run before the test
        // checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int lockIcon(MyInfoActivity info) {
        // Reports the drawable resource the lock switch icon was built from, which shows whether
        // the lock is on.
        return shadowOf(((ImageView) info.findViewById(R.id.iv_lock)).getDrawable()).getCreatedFromResId();
    }

    /** The lock screen the logged-in app shows when it comes to the foreground with code 1234 set. */
    private LockCodeActivity lockScreen() throws Exception {
        BaseActivityForPrivacy.mIsPauseLock = false; // static: another test's camera start may leave it set
        login("13800138000");
        app.getSharedPreferences("xml_userinfo", 0).edit()
                .putBoolean("key_is_lock", true).putString("key_lock_code", "1234").commit();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        Intent intent = shadowOf(info).getNextStartedActivity();
        // The lock screen's intent carries type 1 in this path, so the screen asks for the
        // existing code.
        assertEquals(1, intent.getIntExtra("intent_type", -1));
        return Robolectric.buildActivity(LockCodeActivity.class, intent).setup().get();
    }

    @Test
    public void setCode() throws Exception {
        login("13800138000");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // No code is set after a fresh login, so the switch starts off.
        assertEquals(R.drawable.push_turn_off, lockIcon(info));
        info.findViewById(R.id.rl_lock).performClick();
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        LockCodeActivity lock = Robolectric.buildActivity(LockCodeActivity.class, intent).setup().get();

        lock.lockCodeInput.append("12");
        // Two typed digits show as two bullet characters (U+2022), leaving the other two views
        // empty.
        assertEquals("\u2022\u2022", dots(lock));
        type(lock, "34");
        // Four digits complete the first entry; the screen moves on to asking for the same code
        // again.
        assertEquals(app.getString(R.string.input_confirm_lock_code), lock.lockCodeDescription.getText().toString());
        // 5678 does not match 1234, so a dialog reports the difference.
        type(lock, "5678");
        assertEquals(app.getString(R.string.lock_code_different),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("", dots(lock));
        // Confirming the dialog clears all four dots and goes back to the first-entry prompt.
        assertEquals(app.getString(R.string.input_lock_code), lock.lockCodeDescription.getText().toString());

        type(lock, "2468");
        type(lock, "2468");
        // Two matching entries store the code in preferences before the closing dialog is
        // confirmed.
        assertEquals("2468", app.getSharedPreferences("xml_userinfo", 0).getString("key_lock_code", ""));
        confirm();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // The lock screen's result is passed back to MyInfoActivity by hand, which turns the
        // switch icon on.
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.push_turn_on, lockIcon(info));

        info.findViewById(R.id.rl_lock).performClick();
        // With the lock on, tapping the row turns it off at once and clears key_is_lock, without
        // opening the lock screen.
        assertEquals(R.drawable.push_turn_off, lockIcon(info));
        assertFalse(app.getSharedPreferences("xml_userinfo", 0).getBoolean("key_is_lock", true));
    }

    @Test
    public void unlockWithWrongThenRightCode() throws Exception {
        LockCodeActivity lock = lockScreen();
        type(lock, "4321");
        // A wrong code shows a failure toast, clears the dots and leaves the screen open.
        assertEquals(app.getString(R.string.lock_code_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", dots(lock));
        assertFalse(lock.isFinishing());

        boolean mainAlive = MainActivity.getInstance() != null; // static: another test may leave one
        type(lock, "1234");
        assertTrue(lock.isFinishing());
        Intent next = shadowOf(lock).getNextStartedActivity();
        // With a MainActivity already alive, a right code only finishes the lock screen; otherwise
        // it also starts MainActivity.
        assertEquals(mainAlive ? null : MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void forgotLogsOut() throws Exception {
        LockCodeActivity lock = lockScreen();
        for (int i = 0; i < 3; i++) {
            // Three wrong codes in a row leave the forgot action hidden.
            type(lock, "0000");
        }
        assertEquals(View.GONE, lock.toolbar_tv_right.getVisibility());
        type(lock, "0000");
        // The fourth wrong code shows it.
        assertEquals(View.VISIBLE, lock.toolbar_tv_right.getVisibility());

        lock.toolbar_tv_right.performClick();
        confirm();
        // Confirming forgot logs out, resetting the stored user id to "0", and sends the app to
        // StartAppActivity.
        assertEquals("0", MyApplication.getInstance().getLoginUserId());
        assertEquals(StartAppActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }
}
