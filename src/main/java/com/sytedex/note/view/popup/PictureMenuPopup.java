/*
 * A full-width, focusable menu popup for a picture. It has a delete row and, for server pictures,
 * a save row. Both rows report to the same listener, which has to tell them apart by the clicked
 * view.
 */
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
 * 图片菜单：删除，图片在服务器上时还可保存（ll_del、ll_load）
 */
public class PictureMenuPopup extends PopupWindow {

    /**
     * @param isUrl true when the picture is on the server: only then the save row shows
     */
    public PictureMenuPopup(Context context, boolean isUrl, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_picture_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = getContentView();
        contentView.findViewById(R.id.ll_del).setOnClickListener(listener);
        View loadView = contentView.findViewById(R.id.ll_load);
        if (isUrl) {
            loadView.setOnClickListener(listener);
        } else {
            // The hidden row gets no listener.
            loadView.setVisibility(View.GONE);
        }
        // A background is set, and outside touches are enabled, so that a touch outside the popup
        // dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
