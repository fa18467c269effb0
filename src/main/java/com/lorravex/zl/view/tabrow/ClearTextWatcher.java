/*
 * onTextChanged updates the clear icon while the field is focused. afterTextChanged trims extra
 * decimals, caches the space-free text and hands it to the listener.
 */
package com.lorravex.zl.view.tabrow;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps ClearEditText's clear icon in step with its text, cuts decimals beyond maxPointLength and
 * reports each change to the text-change listener.
 */
class ClearTextWatcher implements TextWatcher {

    private final ClearEditText editText;

    ClearTextWatcher(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.focused) {
            editText.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int point = s.toString().indexOf('.');
        // A negative maxPointLength turns the limit off. With a limit of 2, "12.345" has its point
        // at 2 and 6-2-1=3 decimals, so everything from index 5 is deleted, leaving "12.34".
        if (editText.maxPointLength >= 0 && point >= 0 && s.length() - point - 1 > editText.maxPointLength) {
            // Deleting inside afterTextChanged fires this watcher again; the second pass finds the
            // decimals within the limit and deletes nothing.
            s.delete(point + 1 + editText.maxPointLength, s.length());
        }
        // Recomputed on every change, so noSpaceText and the listener always see the current text.
        editText.noSpaceText = editText.getNoSpaceText();
        if (editText.textChangeListener != null) {
            editText.textChangeListener.onTextChangeListener(editText.noSpaceText);
        }
    }
}
