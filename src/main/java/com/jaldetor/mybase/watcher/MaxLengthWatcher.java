/*
 * Keeps an EditText's text within mMaxLength characters and writes the count as length/max into an
 * optional counter view. The constructor shows the starting count. afterTextChanged cuts any
 * excess text, and the callback that the cut itself causes then refreshes the count.
 */
package com.jaldetor.mybase.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 限制输入框的最大字数，并在计数控件显示“已输入/最大”，例如 12/120
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int mMaxLength;
    private final EditText mEditText;
    private final TextView mCountView;

    public MaxLengthWatcher(int maxLength, EditText editText, TextView countView) {
        mMaxLength = maxLength;
        mEditText = editText;
        mCountView = countView;
        showCount(editText.getText() == null ? 0 : editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > mMaxLength) {
            // Deleting changes the text again and calls back here with the cut text.
            int selection = Math.min(mEditText.getSelectionEnd(), mMaxLength);
            // For example, with a maximum of 120 and 125 characters after a paste, characters 120
            // to 124 are removed and the cursor lands at 120 or earlier.
            s.delete(mMaxLength, s.length());
            // Math.max stops a selection end of -1, which means there is no selection, from
            // reaching setSelection.
            mEditText.setSelection(Math.max(selection, 0));
            return;
        }
        showCount(s.length());
    }

    private void showCount(int length) {
        if (mCountView != null) {
            mCountView.setText(length + "/" + mMaxLength);
        }
    }
}
