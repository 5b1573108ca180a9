// Stands in for the Alipay billing SDK's payer, which can't be had here. Nothing is charged and
// nothing leaves the machine: every payment answers unpaid (onPayFailed), unless a test has set
// answerPaidForTest.
package com.sytedex.note.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AlipayPayer {

    /**
     * Test-only switch: a test sets this to true to make pay() answer paid. No setting, start or
     * app code sets it.
     */
    public static boolean answerPaidForTest = false;

    private AlipayResultListener listener;

    public AlipayPayer(Activity activity, String privateKey, String partner, String seller,
                       String subject, String outTradeNo, String price) {
    }

    // The answer is posted on the main looper, so a listener set right after pay() hears it.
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

    public void setOnPayResultListener(AlipayResultListener listener) {
        this.listener = listener;
    }

    public interface AlipayResultListener {
        void onPaySuccess();

        void onPayFailed();
    }
}
