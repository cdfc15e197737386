/*
 * Lays out a fixed-size search icon and a borderless one-line EditText side by side, with the
 * field taking all remaining width. Text, hint and text-watcher calls go to the field. setEnabled
 * updates both the layout and the field, focus listeners go only to the field, and click listeners
 * go to both.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

/**
 * Search field of the list screens: a search icon and a one-line text field. Focus and click
 * listeners set on this view are set on the text field.
 */
public class CalroliaSearchEditText extends LinearLayout {

    private final EditText editText;

    public CalroliaSearchEditText(Context context) {
        this(context, null);
    }

    public CalroliaSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        int size = AppUtils.dpToPixels(24);
        // The icon is a fixed square; the field below gets width 0 with weight 1, so it takes
        // whatever width is left.
        addView(icon, new LayoutParams(size, size));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Shows a search action key on the keyboard; no editor-action listener is set here.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A null background removes the EditText's default underline so the field blends into the
        // row.
        editText.setBackground(null);
        editText.setTextColor(ContextCompat.getColor(context, R.color.edittext_text));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.edittext_placeholder));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextPlaceHolder(String placeHolder) {
        editText.setHint(placeHolder);
    }

    public void addTextChangeListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner EditText keeps its own enabled state, so disabling only the layout would still
        // let the user type.
        editText.setEnabled(enabled);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // The layout itself never gets this listener; callers only hear about focus changes of the
        // field.
        editText.setOnFocusChangeListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Set on both because the EditText is clickable and takes taps on itself; with the
        // listener only on the layout, taps on the field would never reach it.
        super.setOnClickListener(listener);
        editText.setOnClickListener(listener);
    }
}
