package com.jalriria.sdk.utils;

import android.text.TextWatcher;

/**
 * A {@link TextWatcher} trimmed down to afterTextChanged: the other two callbacks do nothing.
 */
public abstract class TrimmedTextWatcher implements TextWatcher {

    /**
     * Empty on purpose: subclasses implement only afterTextChanged, which is still abstract here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
