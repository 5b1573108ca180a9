// Stands in for the WeChat Pay billing SDK's payer, which can't be had here. Nothing is charged
// and nothing leaves the machine: every payment answers unpaid (onPayFailed), unless a test has
// set answerPaidForTest.
package com.sytedex.note.pay.wechat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WechatPayer {

    /**
     * Test-only switch: a test sets this to true to make pay() answer paid. No setting, start or
     * app code sets it.
     */
    public static boolean answerPaidForTest = false;

    private static WechatPayResultListener listener;

    // totalFee is in fen. The last argument means nothing to this stand-in.
    public WechatPayer(Activity activity, String partnerId, String partnerKey, String body,
                       String outTradeNo, String totalFee, boolean option) {
    }

    // The answer is posted on the main looper and goes to the listener set by then.
    public void pay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (answerPaidForTest) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayFailed();
                }
            }
        });
    }

    public static void setPayResultListener(WechatPayResultListener payResultListener) {
        listener = payResultListener;
    }

    public interface WechatPayResultListener {
        void onPaySuccess();

        void onPayFailed();
    }
}
