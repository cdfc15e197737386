/*
 * Wraps a LinearLayout whose child TextView with id name is looked up once inflation finishes;
 * bindToName then sets that TextView's text.
 */
package com.calrolia.mobile.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolia.mobile.R;

public class CalroliaHeaderIRDView extends LinearLayout {

    public CalroliaHeaderIRDView(Context context) {
        super(context);
    }

    public CalroliaHeaderIRDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalroliaHeaderIRDView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalroliaHeaderIRDView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle)
    {
    }

    /**
     * Stays null until onFinishInflate runs, so bindToName needs an instance inflated from XML
     * with such a child; otherwise the call throws NullPointerException.
     */
    TextView name;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Searches this view's descendants after all XML children have been added.
        name = (TextView) findViewById(R.id.name);

    }

    public void bindToName(String text){
        name.setText(text);
    }
}
