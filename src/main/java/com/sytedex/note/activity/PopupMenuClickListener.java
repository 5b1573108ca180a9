/*
 * Handles items of the preview's picture menu, reaching the activity through
 * ShowMenuClickListener. Delete removes the current image and either returns the empty list or
 * rebuilds the pager. Save requests storage permission and leaves the actual save to
 * SavePermissionListener. Any click closes the popup first.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;
import com.sytedex.note.R;
import com.sytedex.note.util.PermissionGroups;

/**
 * 弹出菜单
 */
class PopupMenuClickListener implements View.OnClickListener {
    /** 显示菜单的监听处理 */
    final ShowMenuClickListener owner;

    PopupMenuClickListener(ShowMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.popupMenu != null) {
            owner.activity.popupMenu.dismiss();
        }
        switch (v.getId()) {
        case R.id.ll_del:
            // Removes by index, e.g. with three images at position 2 the third goes and position
            // becomes 1.
            owner.activity.images.remove(owner.activity.position);
            // 删除第一张时停留在新的第一张
            owner.activity.position = Math.max(owner.activity.position - 1, 0);
            // The counter is updated before the empty check, so it reflects the list after
            // removal.
            owner.activity.updateCount();
            // Deleting the last image returns the now empty list with RESULT_OK and closes the
            // preview.
            if (owner.activity.images.size() == 0) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("intent_images",
                        owner.activity.images);
                data.putExtras(bundle);
                owner.activity.setResult(Activity.RESULT_OK,
                        data);
                owner.activity.finish();
            } else {
                // A new adapter is built because the list changed, then the pager jumps to the
                // adjusted position.
                owner.activity.modified = true;
                owner.activity.adapter = owner.activity.new ImagePagerAdapter(
                        owner.activity.images, owner.activity);
                owner.activity.pager.setAdapter(owner.activity.adapter);
                owner.activity.pager.setCurrentItem(owner.activity.position);
            }
            break;
        case R.id.ll_load:
            // The request is asynchronous; saving starts only in onGranted.
            Acp acp = Acp.getInstance(
                    owner.activity.mContext);
            AcpOptions.Builder builder = new AcpOptions.Builder();
            builder.setPermissions(PermissionGroups.STORAGE);
            builder.setDeniedMessage(owner.activity.mContext.getString(R.string.denied_msg_storage));
            builder.setRationalMessage(owner.activity.mContext.getString(R.string.ration_msg_storage));
            acp.request(builder.build(), new SavePermissionListener(this));
            break;
        default:
            break;
        }
    }
}
