/*
 * A wrap-content popup that shows upload progress as a circle and a text line. Callers update both
 * together through setProgress.
 */
package com.sytedex.note.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.view.CircleProgressView;

/**
 * 上传进度框：圆形进度和一行文字
 */
public class PanelPopupWindow extends PopupWindow {
    private final CircleProgressView progressView;
    private final TextView progressText;

    public PanelPopupWindow(Context context) {
        // The layout is inflated without a parent, so the popup's own width and height settings
        // decide its size rather than the root's layout attributes.
        super(LayoutInflater.from(context).inflate(R.layout.popup_panel, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These casts fail if the layout's ids belong to other view types.
        progressView = (CircleProgressView) getContentView().findViewById(R.id.circle_progress);
        progressText = (TextView) getContentView().findViewById(R.id.tv_progress);
    }

    /**
     * @param fraction the part done, 0 to 1
     */
    public void setProgress(String text, float fraction) {
        progressText.setText(text);
        progressView.setProgress(fraction);
    }
}
