/*
 * Toggles the lock setting. When the lock is on, it is turned off at once by clearing the stored
 * lock code and flag in the user-info preferences. When it is off, LockCodeActivity is started for
 * a result with request code 105 and intent_type 0, so enabling waits for that screen.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class MyInfoLockToggleListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoLockToggleListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.lockEnabled) {
            this.activity.lockEnabled = false;
            // Two separate commit() calls write synchronously, clearing the code before storing
            // the flag as false.
            this.activity.mPreferences_userinfo.edit().putString("key_lock_code", "").commit();
            this.activity.mPreferences_userinfo.edit().putBoolean("key_is_lock", this.activity.lockEnabled).commit();
            this.activity.updateLockIcon();
        } else {
            Intent intent = new Intent(this.activity.mContext, LockCodeActivity.class);
            intent.putExtra("intent_type", 0);
            this.activity.startActivityForResult(intent, 105);
        }

    }
}
