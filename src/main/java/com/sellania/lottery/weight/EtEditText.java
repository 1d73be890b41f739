/*
 * An EditText that reports its full text to a listener when it loses focus, rather than on each
 * edit.
 */
package com.sellania.lottery.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class EtEditText extends EditText {

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public interface OnTextChangedListener {
        public void onTextChanged(CharSequence text);
    }

    private OnTextChangedListener onTextChangedListener;

    public OnTextChangedListener getOnTextChangedListener() {
        return onTextChangedListener;
    }

    /**
     * This constructor installs no focus listener, so the text listener is never called for a view
     * built with it; only the AttributeSet constructor below wires it.
     */
    public EtEditText(Context context) {
        super(context);
    }

    public EtEditText(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires only on focus loss and only once a listener is set; getText() passes the
                // live Editable.
                if (!hasFocus && onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(getText());
                }
            }
        });
    }
}
