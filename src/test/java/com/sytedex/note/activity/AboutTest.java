/*
 * Logs a user in, then checks the about screen and the in-app web page. It verifies the version
 * text and that the license link opens WebViewActivity with a user-agent suffix carrying the user
 * id and a hash. The suffix is dropped for other hosts and restored on the app's host. The test
 * also maps JavaScript alert, confirm and prompt to dialogs, checks that the page's MsSend bridge
 * opens AdviceActivity, and checks that the back button steps through history before finishing.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;
import com.sytedex.note.util.HashUtil;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class AboutTest extends ServerTestCase {

    @Test
    public void aboutAndWebPage() throws Exception {
        int userId = login("13800138003");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_license_agreement).performClick();
        // The web activity is built from the intent the license click started.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        ShadowWebView page = shadowOf(web.mWebView);
        assertEquals("http://app.example/rule.html", page.getLastLoadedUrl());
        // The suffix is "/ddtdyy/", the user id, "/", then HashUtil.hash of the key string
        // followed by the id. For user 42 that is "/ddtdyy/42/" plus the hash of the key string
        // with "42" appended.
        assertTrue(web.mWebView.getSettings().getUserAgentString()
                .endsWith("/ddtdyy/" + userId + "/" + HashUtil.hash("WEB_KEY_PLACEHOLDER" + userId)));
        // The user id and token go to the app's host only: not after a link to another site, nor
        // after going back to one.
        page.getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "https://other.example/");
        assertFalse(web.mWebView.getSettings().getUserAgentString().contains("/ddtdyy/"));
        page.getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "http://app.example/more.html");
        assertTrue(web.mWebView.getSettings().getUserAgentString().contains("/ddtdyy/" + userId + "/"));

        // The page's alert(), confirm() and prompt() as the WebView hands them to the app
        WebChromeClient chrome = page.getWebChromeClient();
        // Each result has a no-op receiver, so its value can be read after the client confirms or
        // cancels it.
        JsPromptResult alert = answer(), confirm = answer(), prompt = answer();
        chrome.onJsAlert(web.mWebView, "", "Saved", alert);
        assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The alert's result is already confirmed once the dialog shows, with no button pressed.
        assertTrue(alert.getResult());
        chrome.onJsConfirm(web.mWebView, "", "Delete?", confirm);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirm.getResult());
        chrome.onJsPrompt(web.mWebView, "", "Name?", "Ann", prompt);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Bob");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Bob", prompt.getStringResult());

        // "TDYYWebView" is the name the page uses to reach the bridge object.
        Object js = page.getJavascriptInterface("TDYYWebView");
        Method msSend = js.getClass().getMethod("MsSend");
        msSend.setAccessible(true); // the interface's class is private
        msSend.invoke(js);
        assertEquals(AdviceActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // History ends on the app's page after another site, so one back step lands on the other
        // site.
        page.pushEntryToHistory("https://other.example/");
        page.pushEntryToHistory("http://app.example/more.html");
        web.findViewById(R.id.toolbar_tv_left).performClick();
        assertEquals(1, page.getGoBackInvocations());
        // The suffix is dropped after going back to the other host.
        assertFalse(web.mWebView.getSettings().getUserAgentString().contains("/ddtdyy/"));
        assertFalse(web.isFinishing());
        web.findViewById(R.id.toolbar_tv_left).performClick();
        // The second click finishes the activity instead of going back again.
        assertTrue(web.isFinishing());

        // The extra has no scheme.
        web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("intent_url", "app.example/help.html")).setup().get();
        assertEquals("http://app.example/help.html", shadowOf(web.mWebView).getLastLoadedUrl());
    }

    private static JsPromptResult answer() {
        return new JsPromptResult(result -> { });
    }

    /**
     * Idling the main looper runs the work the click posts before the result is checked.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
