/*
 * Shows the about screen: onCreate inflates the layout (which, through the base class, also binds
 * the toolbar), then fills in the version label and gives the license text a click listener.
 */
package com.sytedex.note.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

public class AboutActivity extends BaseActivityForPrivacy {
    private TextView licenseText;
    private TextView versionText;

    private void findById() {
        toolbar_title.setText(R.string.str_about);
        toolbar_iv_left.setVisibility(View.VISIBLE);
        this.versionText = (TextView) findViewById(R.id.tv_version);
        this.licenseText = (TextView) findViewById(R.id.tv_license_agreement);
        this.versionText.setText("V" + CommonUtils.getVersionName(mContext));
    }

    private void onClickListener() {
        this.licenseText.setOnClickListener(new AboutRuleClickListener(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before findById, because the overridden setContentView binds the toolbar
        // fields that findById uses.
        setContentView(R.layout.activity_about);
        findById();
        onClickListener();
    }
}
