/*
 * Click handler in AdviceActivity that starts MyAdviceActivity with a plain intent; it passes no
 * extras and waits for no result.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class AdviceOpenMyAdviceListener implements View.OnClickListener {
    final AdviceActivity activity;

    AdviceOpenMyAdviceListener(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.mContext, MyAdviceActivity.class);
        this.activity.startActivity(intent);
    }
}
