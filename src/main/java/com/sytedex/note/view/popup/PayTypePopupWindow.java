package com.sytedex.note.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sytedex.note.R;

/**
 * Pay type choice: the Alipay row, and the WeChat Pay row only when wxPayFlag is 1. Rows report
 * their clicks to the listener; a touch outside dismisses it.
 */
public class PayTypePopupWindow extends PopupWindow {

    public PayTypePopupWindow(Context context, int wxPayFlag, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_pay_type, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = getContentView();
        contentView.findViewById(R.id.ppptr_tv_alipay_pay).setOnClickListener(listener);
        View wxPayView = contentView.findViewById(R.id.ppptr_tv_wx_pay);
        if (wxPayFlag == 1) {
            wxPayView.setOnClickListener(listener);
        } else {
            wxPayView.setVisibility(View.GONE);
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
