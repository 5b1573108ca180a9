/*
 * Click handler on the personal info screen that starts AdviceActivity with a plain intent built
 * from the activity's context.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class MyInfoAdviceClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoAdviceClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.mContext, AdviceActivity.class);
        this.activity.startActivity(intent);
    }
}
