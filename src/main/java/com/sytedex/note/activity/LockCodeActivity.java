/*
 * Four-digit lock code screen with two modes taken from intent extra intent_type: 0 sets a code, 1
 * unlocks. onCreate reads the mode, looks up the views, then attaches listeners. Most fields are
 * package-private because separate listener classes read and reset them, e.g.
 * ClearLockCodeListener clears confirming and the digit views. Each dialog routes its buttons to
 * one of these listener classes.
 */
package com.sytedex.note.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

/**
 * 数字密码
 */
public class LockCodeActivity extends BaseActivity {
    /** 界面包裹布局 */
    private FrameLayout lockCodePanel;
    /** 密码输入框 */
    EditText lockCodeInput;
    /** 密码提示信息 */
    TextView lockCodeDescription;
    /** 密码组成 */
    TextView firstDigitView;
    TextView secondDigitView;
    TextView thirdDigitView;
    TextView fourthDigitView;
    /**
     * 0 shows the back arrow and lets back go back; 1 hides the arrow and back opens the home
     * screen. Any other value gets the mode-1 toolbar, and back does nothing.
     */
    int lockMode;
    String firstCode = "";
    String secondCode = "";
    /** 是否处于确认密码状态 */
    boolean confirming = false;
    int attemptCount = 0;

    /**
     * 初始化界面
     */
    private void findById() {
        toolbar_tv_right.setText(R.string.lock_code_forget);
        // The title and the back arrow depend on lockMode, so it must be read before this method
        // runs.
        if (lockMode == 0) {
            toolbar_iv_left.setVisibility(View.VISIBLE);
            toolbar_title.setText(R.string.set_lock_code);
        } else {
            toolbar_iv_left.setVisibility(View.GONE);
            toolbar_title.setText(R.string.str_lock_code);
        }

        lockCodePanel = (FrameLayout) findViewById(R.id.fl_lockcode_panel);
        lockCodeInput = (EditText) findViewById(R.id.et_lock_code);
        lockCodeDescription = (TextView) findViewById(R.id.tv_lock_code_des);
        firstDigitView = (TextView) findViewById(R.id.tv_lockcode1);
        secondDigitView = (TextView) findViewById(R.id.tv_lockcode2);
        thirdDigitView = (TextView) findViewById(R.id.tv_lockcode3);
        fourthDigitView = (TextView) findViewById(R.id.tv_lockcode4);

        // Focus and the soft keyboard are requested at start, so digits can be typed right away.
        lockCodeInput.requestFocus();
        CommonUtils.showSoftInput(lockCodeInput);
    }

    /**
     * 事件监听
     */
    private void onClickListener() {
        // Must run after findById, because every listener target here is a view that method
        // assigns.
        lockCodePanel.setOnClickListener(new LockCodeClickListener(this));
        lockCodeInput.addTextChangedListener(new LockCodeTextWatcher(this));
        fourthDigitView.addTextChangedListener(new LastDigitWatcher(this));
        toolbar_tv_left.setOnClickListener(new BackKeyClickListener(this));
        toolbar_tv_right.setOnClickListener(new LockCodeButtonClickListener(this));
    }

    @Override
    protected void onBack() {
        // In unlock mode back launches the home screen instead of closing, so this activity stays
        // in place.
        if (lockMode == 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } else if (lockMode == 0) {
            super.onBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockcode);
        lockMode = getIntent().getIntExtra("intent_type", 0);
        findById();
        onClickListener();
    }

    /**
     * 显示密码不一致的弹框
     */
    final void showMismatchDialog() {
        // Not cancelable, so the only way out is the confirm button, which resets the input
        // through ClearLockCodeListener.
        AlertDialog.Builder builder = CommonUtils.createDialogBuilder(mContext);
        builder.setMessage(R.string.lock_code_different)
                .setPositiveButton(R.string.str_confirm, new ClearLockCodeListener(this))
                .setCancelable(false);
        builder.create().show();
    }

    /**
     * 显示忘记密码的弹框
     */
    final void showForgetDialog() {
        // Confirm clears the user data and opens the start screen; cancel only closes the dialog.
        AlertDialog.Builder builder = CommonUtils.createDialogBuilder(mContext);
        builder.setMessage(R.string.dialog_lock_code_forget)
                .setPositiveButton(R.string.str_confirm, new LogoutClickListener(this))
                .setNegativeButton(R.string.str_cancel, new DismissClickListener(this));
        builder.create().show();
    }

    /**
     * 显示密码设置成功的弹框
     */
    final void showSuccessDialog() {
        AlertDialog.Builder builder = CommonUtils.createDialogBuilder(mContext);
        // Not cancelable, so the user must confirm, which finishes with RESULT_OK.
        builder.setMessage(R.string.lock_code_success)
                .setPositiveButton(R.string.str_confirm, new FinishOnClickListener(this))
                .setCancelable(false);
        builder.create().show();
    }
}
