/*
 * Exercises the VIP center against the server from ServerTestCase. open logs in, builds the screen
 * and waits for the plans, checked reads a row's radio button, and pay opens the payment popup.
 * One test pays by WeChat, which the payer stub answers as unpaid; the other makes the server sign
 * a wrong price, so the order is refused.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VipCenterTest extends ServerTestCase {
    private VipCenterActivity vip;
    private ListView plans;

    @After
    public void unlock() {
        // Resetting the static lock after each test keeps one test's refused order from leaking
        // into the next.
        BaseActivityForPrivacy.mIsPauseLock = false; // static: a refused order leaves it set
    }

    @Test
    public void plansAndUnpaidPayment() throws Exception {
        open();
        assertEquals(5, plans.getAdapter().getCount()); // header, 3 plans, footer
        assertTrue(checked(2)); // the server's DefaultID 1
        ImageView header = (ImageView) vip.findViewById(R.id.acvch_iv_big_image);
        waitFor(() -> header.getDrawable() != null);
        assertTrue(((TextView) vip.findViewById(R.id.acvcf_tv_desc)).getText().toString().startsWith("VIP members"));
        // Row 3 is the last plan after the header at row 0; choosing it unchecks row 2.
        plans.performItemClick(null, 3, 3);
        assertTrue(checked(3));
        assertFalse(checked(2));

        PopupWindow popup = pay();
        popup.getContentView().findViewById(R.id.ppptr_tv_wx_pay).performClick();
        // The lock is set while the payment is open, and cleared when the answer posted on the
        // main looper comes back.
        assertTrue(BaseActivityForPrivacy.mIsPauseLock);
        waitFor(() -> !BaseActivityForPrivacy.mIsPauseLock); // the payer answered: unpaid
        assertFalse(vip.isFinishing());
    }

    @Test
    public void orderWithWrongPriceTokenIsRefused() throws Exception {
        open();
        // The next order's MoneyToken then signs 0.01 instead of the plan's price, which the app
        // refuses with expired_tips.
        server.tamperNextOrder();
        pay().getContentView().findViewById(R.id.ppptr_tv_alipay_pay).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.expired_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
    }

    private void open() throws Exception {
        login("13800138004");
        vip = Robolectric.buildActivity(VipCenterActivity.class, new Intent(app, VipCenterActivity.class)).setup().get();
        plans = (ListView) vip.findViewById(R.id.activity_vip_center_lv);
        // More than two rows means plans have arrived besides the header and footer.
        waitFor(() -> plans.getAdapter().getCount() > 2);
    }

    private PopupWindow pay() {
        vip.findViewById(R.id.acvcf_tv_pay).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.ppptr_tv_wx_pay).getVisibility()); // WXPay 1
        return popup;
    }

    private boolean checked(int position) {
        // A null convertView makes the adapter build a fresh row, so the radio button shows the
        // adapter's choice rather than a recycled view's.
        View row = plans.getAdapter().getView(position, null, plans);
        return ((RadioButton) row.findViewById(R.id.ivb_rb_selected)).isChecked();
    }
}
