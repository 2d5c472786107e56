// Stand-in for CodeEditText (not served): an input for a fixed-length verification code that reports changes and completion.
package com.lwjfork.code;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A numeric input capped at four digits that hands each change to its one listener and reports
 * completion at exactly four; with no listener set, nothing is reported.
 */
public class CodeEditText extends AppCompatEditText {
    public interface OnTextChangedListener {
        void onCodeChanged(CharSequence s);

        void onInputCompleted(CharSequence s);
    }

    private static final int CODE_LENGTH = 4;
    private OnTextChangedListener listener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onCodeChanged(s);
                if (s.length() == CODE_LENGTH) listener.onInputCompleted(s);
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }
}
