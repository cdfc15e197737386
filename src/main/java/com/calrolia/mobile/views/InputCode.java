package com.calrolia.mobile.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;

/**
 * Entry for the 6-digit verification code sent by e-mail; tells its listener once all digits are
 * typed.
 */
public class InputCode extends LinearLayout {

    private static final int CODE_LENGTH = 6;
    private final EditText editText;
    private InputCodeListener listener;

    public InputCode(Context context) {
        this(context, null);
    }

    public InputCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter drops characters past six, so the field never holds more and the check
        // below sees at most six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        // Letter spacing is measured in ems, so 0.5 adds half the text size between digits.
        editText.setLetterSpacing(0.5f);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        editText.setTextColor(ContextCompat.getColor(context, R.color.edittext_text));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly six characters; deleting the last
                // digit and typing it again calls the listener a second time. With no listener
                // set, the change is ignored.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onCodeEntered(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputCodeListener(InputCodeListener listener) {
        // A listener set after six digits are already in does not get that code until the text
        // changes again.
        this.listener = listener;
    }

    public String getCodeText() {
        // Returns whatever is typed, complete or not.
        return editText.getText().toString();
    }
}
