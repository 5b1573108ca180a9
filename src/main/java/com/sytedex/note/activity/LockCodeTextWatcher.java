/*
 * Mirrors the length of the lock code input onto four digit views. It fills one bullet per typed
 * character from the left and blanks the rest, and the typed text itself is never shown.
 */
package com.sytedex.note.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LockCodeTextWatcher implements TextWatcher {
    final LockCodeActivity activity;

    LockCodeTextWatcher(LockCodeActivity lockCodeActivity) {
        activity = lockCodeActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // The checks run from longest to shortest, so any length above three fills all four views.
        // For example, "12" has length 2: it fails > 3 and > 2, passes > 1, and shows two bullets.
        if(text.length() > 3) {
            activity.firstDigitView.setText("\u2022");
            activity.secondDigitView.setText("\u2022");
            activity.thirdDigitView.setText("\u2022");
            activity.fourthDigitView.setText("\u2022");
        }
        else if(text.length() > 2) {
            activity.firstDigitView.setText("\u2022");
            activity.secondDigitView.setText("\u2022");
            activity.thirdDigitView.setText("\u2022");
            activity.fourthDigitView.setText("");
        }
        else if(text.length() > 1) {
            activity.firstDigitView.setText("\u2022");
            activity.secondDigitView.setText("\u2022");
            activity.thirdDigitView.setText("");
            activity.fourthDigitView.setText("");
        }
        else if(text.length() > 0) {
            activity.firstDigitView.setText("\u2022");
            activity.secondDigitView.setText("");
            activity.thirdDigitView.setText("");
            activity.fourthDigitView.setText("");
        }
        else {
            // Empty input, such as after a first-pass entry or a failed attempt clears the field,
            // blanks all four views.
            activity.firstDigitView.setText("");
            activity.secondDigitView.setText("");
            activity.thirdDigitView.setText("");
            activity.fourthDigitView.setText("");
        }
    }

    /**
     * Only the final text matters, so the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
