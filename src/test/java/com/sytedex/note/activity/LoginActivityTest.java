/*
 * Robolectric tests of phone login against the test server: logging in with an SMS code, an empty
 * number and a wrong code, changing the account's phone number, and logging out. open() starts the
 * login screen with a given type. typeNumberAndCode() enters the number, taps for a code, waits
 * for the server to log the code it sent, and types that code in.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;
import com.sytedex.note.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTestCase {

    private LoginActivity open(int type) {
        // The same screen serves several flows, picked by intent_type; these tests use 0 and 1.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("intent_type", type);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the number, asks for a code and types the one the server logged. */
    private void typeNumberAndCode(LoginActivity login, String phone) throws Exception {
        login.phoneEdit.setText(phone);
        login.getCodeView.performClick();
        // The code request goes out asynchronously, so the test polls until the server has logged
        // a code for this number.
        waitFor(() -> server.smsCodeFromLog(phone) != null);
        login.codeEdit.setText(server.smsCodeFromLog(phone));
    }

    @Test
    public void login() throws Exception {
        LoginActivity login = open(1);
        login.phoneEdit.setText("13800138000");
        // The field groups the digits 3-4-4 as they are typed, while getPhoneCode returns the bare
        // eleven digits.
        assertEquals("138 0013 8000", login.phoneEdit.getText().toString());
        assertEquals("13800138000", login.phoneEdit.getPhoneCode());

        typeNumberAndCode(login, "13800138000");
        // Asking for a code disables the button, whose text counts down from 30.
        assertFalse(login.getCodeView.isEnabled());
        waitFor(() -> login.getCodeView.getText().toString().equals(app.getString(R.string.get_code_with_time, 30)));
        assertTrue(login.submitButton.isEnabled());

        login.submitButton.performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // After login the screen finishes, MainActivity starts and the app stores the user id the
        // server answered with.
        assertEquals("10001", MyApplication.getInstance().getLoginUserId());
    }

    @Test
    public void emptyNumberAndWrongCode() throws Exception {
        LoginActivity login = open(0);
        login.getCodeView.performClick();
        // With no number typed, asking for a code only toasts the phone hint.
        assertEquals(app.getString(R.string.input_phone_hint), ShadowToast.getTextOfLatestToast());

        typeNumberAndCode(login, "13800138000");
        // Picks whichever of two fixed codes differs from the one the server sent, so the code is
        // always wrong.
        login.codeEdit.setText("000000".equals(server.smsCodeFromLog("13800138000")) ? "111111" : "000000");
        login.submitButton.performClick();
        // The server's error message is shown as the toast.
        waitFor(() -> "The verification code is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("0", MyApplication.getInstance().getLoginUserId());
        // Exactly one code request reached the server, showing the empty-number attempt sent none.
        assertEquals(1, server.logLines().stream().filter(line -> line.startsWith("NTSetMobileCode")).count());
    }

    @Test
    public void changePhone() throws Exception {
        // login() returns the user id, which is compared after the number changes.
        int userId = login("13800138000");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_change_phone).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        typeNumberAndCode(login, "13900139000");
        login.submitButton.performClick();
        waitFor(login::isFinishing);
        // Logging in with the new number gives the same user id, so the change moved the account
        // rather than creating one.
        assertEquals(userId, login("13900139000"));
    }

    @Test
    public void logout() throws Exception {
        login("13800138000");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the logout work started from the dialog button runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", MyApplication.getInstance().getLoginUserId());
        assertTrue(info.isFinishing());
        assertEquals(StartAppActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
