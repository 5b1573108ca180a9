/*
 * An EditText that keeps a phone number displayed in 3-4-4 digit groups while the user types.
 * After each edit, a TextWatcher rebuilds the whole text from its digits, keeping at most eleven.
 * It puts the space separators back and returns the cursor to its place after the same number of
 * digits. A guard flag stops the watcher's own rewrite from setting off another pass, and
 * getPhoneCode strips the separators again.
 */
package com.sytedex.note.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框：输入时按 3-4-4 分组显示，如 "138 0013 8000"
 */
public class SeparatorPhoneEditView extends EditText {
    private static final char SEPARATOR = ' ';

    public SeparatorPhoneEditView(Context context) {
        this(context, null);
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new SeparatorWatcher());
    }

    /**
     * The number without separators, e.g. "13800138000".
     */
    public String getPhoneCode() {
        return getText().toString().replaceAll("[^0-9]", "");
    }

    private class SeparatorWatcher implements TextWatcher {
        /**
         * True while afterTextChanged is rewriting the text. The replace and delete calls fire
         * this watcher again, and those nested calls must do nothing.
         */
        private boolean formatting;
        /**
         * Set in beforeTextChanged and read in the following afterTextChanged, so the flag only
         * ever describes the edit in progress.
         */
        private boolean separatorDeleted;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A backspace that only removes a separator should remove the digit before it too,
            // otherwise the separator comes straight back.
            separatorDeleted = !formatting && count == 1 && after == 0 && s.charAt(start) == SEPARATOR;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            formatting = true;
            int cursor = getSelectionEnd();
            // The separator is already gone and the cursor sits where it was, so removing the
            // character before the cursor drops the digit. Example: backspace right after the
            // space in "138 0" leaves "1380" with the cursor at 3, and deleting index 2 gives
            // "130".
            if (separatorDeleted && cursor > 0) {
                s.delete(cursor - 1, cursor);
                cursor--;
            }
            int digitsBeforeCursor = 0;
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Anything that is not a digit, and every digit after the eleventh, is dropped.
                // Only the digits that are kept count toward the cursor position.
                if (c >= '0' && c <= '9' && digits.length() < 11) {
                    digits.append(c);
                    if (i < cursor) {
                        digitsBeforeCursor++;
                    }
                }
            }
            // 3-4-4: separators go before the 4th and the 8th digit.
            StringBuilder formatted = new StringBuilder(digits);
            // The separator at 7 goes in first so that the insert at 3 does not shift it:
            // "13800138000" becomes "1380013 8000" and then "138 0013 8000".
            if (formatted.length() > 7) {
                formatted.insert(7, SEPARATOR);
            }
            if (formatted.length() > 3) {
                formatted.insert(3, SEPARATOR);
            }
            // The text is replaced only when it differs, which skips an extra edit when the input
            // was already formatted.
            if (!formatted.toString().equals(s.toString())) {
                s.replace(0, s.length(), formatted);
            }
            // The cursor goes after the same count of digits plus the separators that come before
            // them. Example: 5 digits before the cursor gives 5 + 1 = 6, which places it after
            // "138 00".
            int position = digitsBeforeCursor
                    + (digitsBeforeCursor > 3 ? 1 : 0)
                    + (digitsBeforeCursor > 7 ? 1 : 0);
            // The clamp keeps the selection inside the text.
            setSelection(Math.min(position, s.length()));
            formatting = false;
        }
    }
}
