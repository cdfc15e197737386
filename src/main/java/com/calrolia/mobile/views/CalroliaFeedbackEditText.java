/*
 * Builds one multi-line EditText in code, gives it padding and a rounded, stroked background, and
 * lets it fill the layout's width. The text and text-watcher methods pass straight through to that
 * inner field, which callers never reach directly.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

/**
 * Multi-line free-text box (feedback note, address) in a bordered frame.
 */
public class CalroliaFeedbackEditText extends LinearLayout {

    private final EditText editText;

    public CalroliaFeedbackEditText(Context context) {
        this(context, null);
    }

    public CalroliaFeedbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // The multi-line flag lets Enter insert new lines, and sentence caps capitalise the first
        // letter of each sentence.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // At least four lines tall even when empty; it grows with more text because its height is
        // WRAP_CONTENT.
        editText.setMinLines(4);
        editText.setTextColor(ContextCompat.getColor(context, R.color.edittext_text));
        int padding = AppUtils.dpToPixels(12);
        editText.setPadding(padding, padding, padding, padding);
        // The frame is a GradientDrawable with a fill, a stroke in the secondary colour and
        // rounded corners; it is set on the EditText itself, replacing the field's default
        // underline background.
        GradientDrawable border = new GradientDrawable();
        border.setColor(ContextCompat.getColor(context, R.color.edittext_background));
        border.setStroke(AppUtils.dpToPixels(1), ContextCompat.getColor(context, R.color.edittext_secondary));
        border.setCornerRadius(AppUtils.dpToPixels(4));
        editText.setBackground(border);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        // An empty field gives an empty string.
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void addTextChangeListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
