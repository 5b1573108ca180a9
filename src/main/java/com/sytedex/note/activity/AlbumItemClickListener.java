/*
 * Handles taps on pictures in AlbumImageFileActivity's grid. In select-picture mode a tap returns
 * one path at once. Otherwise the tap toggles the picture in the activity's selection, which is
 * held in three places: the selectedPictures list, the selectedViews map from path to thumbnail,
 * and the thumbnail strip in selectedImageLayout. Adding a picture inflates a thumbnail, scrolls
 * the strip after a short delay, loads the image with Glide, and wires the thumbnail so tapping it
 * removes the picture again.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.sytedex.note.R;
import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.util.CommonUtils;

class AlbumItemClickListener implements note.ui.list.adapter.OnItemChildClickListener {
    final AlbumImageFileActivity activity;

    AlbumItemClickListener(AlbumImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(View view, View itemView, Integer position, Object item) {
        PicInfo info = this.activity.adapter.getData().get(position);
        // In selectPicMode no selection state is kept. The path goes back under "intent_image"
        // with RESULT_OK, and the screen closes.
        if (this.activity.selectPicMode) {
            // Single pick: return the chosen path right away
            Intent intent = new Intent();
            this.activity.extras.putString("intent_image", info.getPath());
            intent.putExtras(this.activity.extras);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            // Single-picture mode caps the selection at one, whatever pictureLimit is.
            if (this.activity.singlePicMode) {
                if (this.activity.selectedPictures.size() >= 1) {
                    // When the selection is full, a tap can only remove. The limit toast appears
                    // only if removeSelectedPicture reports false for this path. For example, with
                    // pictureLimit 9 and 9 pictures chosen, tapping an unchosen picture shows the
                    // toast, and tapping a chosen one removes it.
                    if (!this.activity.removeSelectedPicture(info.getPath())) {
                        CommonUtils.showToast(this.activity.mContext, this.activity.getResources().getString(R.string.pic_select_count_limit, 1));
                    }

                    return;
                }
            } else if (this.activity.selectedPictures.size() >= this.activity.pictureLimit) {
                if (!this.activity.removeSelectedPicture(info.getPath())) {
                    CommonUtils.showToast(this.activity.mContext, this.activity.getResources().getString(R.string.pic_select_count_limit, this.activity.pictureLimit));
                }

                return;
            }

            // Below the limit, the item view's selected state decides whether the tap removes or
            // adds.
            if (itemView.isSelected()) {
                this.activity.removeSelectedPicture(info.getPath());
            } else if (!this.activity.selectedViews.containsKey(info.getPath())) {
                ImageView thumbnail = (ImageView) LayoutInflater.from(this.activity.mContext).inflate(R.layout.view_choosed_img, this.activity.selectedImageLayout, false);
                this.activity.selectedImageLayout.addView(thumbnail);
                // Delayed 100 ms so the strip has measured the new child before
                // AlbumScrollRunnable reads its width.
                thumbnail.postDelayed(new AlbumScrollRunnable(this), 100L);
                this.activity.selectedViews.put(info.getPath(), thumbnail);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.selectedPictures.add(info);
                this.activity.updateOkButton();
                // Skipped once the activity is finishing, which leaves the thumbnail with no image
                // loaded.
                if (!this.activity.isFinishing()) {
                    DrawableTypeRequest request = Glide.with(this.activity.mContext).load(info.getPath());
                    request.fitCenter();
                    request.placeholder(R.drawable.img_placeholder);
                    request.into(thumbnail);
                }

                thumbnail.setOnClickListener(new AlbumPickedImageClickListener(this, info));
                // Shows the selected count over pictureLimit, so 3 chosen with a limit of 9 reads
                // "3/9"; single mode uses the same format.
                this.activity.selectedCountView.setText(this.activity.selectedPictures.size() + "/" + this.activity.pictureLimit);
            }
        }

    }
}
