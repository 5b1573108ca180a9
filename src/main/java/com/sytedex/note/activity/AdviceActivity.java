/*
 * Collects feedback text and a contact value and posts them to the server. onCreate inflates the
 * layout, binds the views, then attaches listeners: a text watcher on the content field, one on
 * the submit button, and one on the right toolbar text labelled str_my_advice. Each listener holds
 * this activity and can call submitAdvice or showMessageDialog. submitAdvice sends whatever
 * content and phone hold when it runs; this class itself never changes them from their empty
 * defaults.
 */
package com.sytedex.note.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.openudid.DeviceIdProvider;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.EncryptUtil;
import com.sytedex.note.util.SignatureUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdviceActivity extends BaseActivityForPrivacy {
    EditText contactEdit;
    EditText contentEdit;
    /**
     * Both start empty and are read by submitAdvice at call time, so they must be filled before it
     * runs.
     */
    String content = "";
    String phone = "";
    TextView submitButton;

    private void findById() {
        toolbar_iv_left.setVisibility(View.VISIBLE);
        this.toolbar_tv_right.setText(R.string.str_my_advice);
        this.toolbar_tv_right.setTextColor(mContext.getResources().getColor(R.color.btn_main_normal_color));
        this.toolbar_tv_right.setVisibility(View.VISIBLE);

        this.contentEdit = (EditText) findViewById(R.id.et_content);
        this.contactEdit = (EditText) findViewById(R.id.et_contact);
        this.submitButton = (TextView) findViewById(R.id.tv_submit);

        this.toolbar_title.setText(R.string.str_advice);
        this.contentEdit.setHint(R.string.advice_hint);
    }

    private void onClickListener() {
        this.contentEdit.addTextChangedListener(new AdviceTextWatcher(this));
        this.submitButton.setOnClickListener(new AdviceSubmitClickListener(this));
        this.toolbar_tv_right.setOnClickListener(new AdviceOpenMyAdviceListener(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        findById();
        onClickListener();
    }

    /**
     * First closes any dialogs CommonUtils tracks for this activity, then shows a message that
     * can't be cancelled by back or an outside tap. Its only way out is the confirm button,
     * handled by AdviceDialogExitListener.
     */
    final void showMessageDialog(String msg) {
        CommonUtils.dismissDialogs(this);
        AlertDialog.Builder mDialog = CommonUtils.createAlertBuilder(mContext);
        mDialog.setMessage(msg).setPositiveButton(R.string.str_confirm, new AdviceDialogExitListener(this)).setCancelable(false);
        mDialog.create().show();
    }

    final void submitAdvice() {
        // One millisecond timestamp goes both into the parameters and into the token signature, so
        // the two must use this same value.
        long timestamp = new Date().getTime();
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + this.mUserId);
        params.put("timestamp", "" + timestamp);
        // Content and phone are encrypted with EncryptUtil, while userid and timestamp are sent as
        // plain strings.
        params.put("content", EncryptUtil.encrypt(this.content));
        params.put("phone", EncryptUtil.encrypt(this.phone));
        // The token signs the user id, the timestamp and the device id from DeviceIdProvider.
        params.put("token", SignatureUtil.signParamsWithDeviceId(this.mUserId, timestamp, DeviceIdProvider.getDeviceId()));
        // The server's reply is handled by AdviceRequestCallback, which holds this activity.
        ApiClient.post(this.mContext, "NTAddUserAdvice.ashx", params, new AdviceRequestCallback(this));
    }
}
