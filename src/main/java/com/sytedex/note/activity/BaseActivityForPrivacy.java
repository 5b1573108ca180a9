/*
 * Overrides the foreground hook. Unless the static mIsPauseLock is set, a user with an id above 0
 * whose key_is_lock preference is true is sent to LockCodeActivity with intent_type 1.
 */
package com.sytedex.note.activity;

import android.content.Intent;

public class BaseActivityForPrivacy extends BaseActivity {
    public static boolean mIsPauseLock = false;
    public void forPrivact() {
        super.forPrivact();
        if (mIsPauseLock) {
            return;
        } else if (this.mUserId > 0) {
            boolean IsOpenPrivacy = this.mPreferences_userinfo.getBoolean("key_is_lock", false);
            if (IsOpenPrivacy) {
                Intent i = new Intent(this.mContext, LockCodeActivity.class);
                i.putExtra("intent_type", 1);
                startActivity(i);
            }
        }
    }
}
