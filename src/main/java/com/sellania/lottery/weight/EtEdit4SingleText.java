/*
 * An EditText that passes its full current text to a replaceable listener on every text change;
 * the listener starts as a no-op.
 */
package com.sellania.lottery.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EtEdit4SingleText extends EditText {
    private OnTextChangedListener onTextChangedListener = new OnTextChangedListener() {
        @Override
        public void onTextChanged(CharSequence text) {

        }
    };

    public EtEdit4SingleText(Context context) {
        super(context);
    }

    public EtEdit4SingleText(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The null check matters because the superclass constructor can report text before field
        // initializers run; passing null to the setter also turns forwarding off.
        if (text != null && onTextChangedListener != null) {
            onTextChangedListener.onTextChanged(text);
        }
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    public interface OnTextChangedListener {
        public void onTextChanged(CharSequence text);
    }
}
