/*
 * Adapts TextWatcher to a one-method interface. The two earlier callbacks do nothing, and
 * afterTextChanged passes the edited text to the listener given at construction.
 */
package cn.drasavia.pro.postcourier.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that only reports afterTextChanged, so callers can pass a lambda.
 */
public class SimpleTextWatch implements TextWatcher {

    private final OnAfterTextChangedListener listener;

    public SimpleTextWatch(OnAfterTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With a null listener the watcher does nothing instead of throwing.
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }

    public interface OnAfterTextChangedListener {
        void afterTextChanged(Editable editable);
    }
}
