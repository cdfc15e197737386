/*
 * Builds a styled alert dialog from a custom layout and then works on the created dialog directly.
 * The constructor inflates the layout, keeps its title, icon, message and button views, installs
 * it with setView and calls create() at once. Every later setter therefore writes into those views
 * instead of the builder's own fields. Callers chain the setters and then call showDialog. The
 * buttons are plain views, so closing is left to dismissDialog or to cancellation.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calrolia.mobile.R;

public class CalroliaAlertDialog extends AlertDialog.Builder {

    private final Context mContext;
    /**
     * Created once in the constructor and used by every later method, so the settings made through
     * the setters apply to the dialog that showDialog displays.
     */
    private AlertDialog alertDialog;
    private Button btnNegative, btnPositive;
    private TextView txtTitle;
    private LinearLayout titleTemplate;
    private ImageView imgIcon;
    private TextView txtMessage;
    private ScrollView messageLayout;

    public CalroliaAlertDialog(Context context) {
        super(context);
        mContext = context;

        View view = View.inflate(mContext, R.layout.alert_dialog_calrolia, null);

        txtTitle = view.findViewById(R.id.alert_title);
        titleTemplate = view.findViewById(R.id.title_template);
        messageLayout = view.findViewById(R.id.scrollView);
        imgIcon = view.findViewById(R.id.icon);
        txtMessage = view.findViewById(R.id.message);

        btnPositive = view.findViewById(R.id.btn_positive);
        btnNegative = view.findViewById(R.id.btn_negative);

        view.setBackgroundResource(R.drawable.bg_calrolia_alert_dialog);
        // setView has to come before create() so the built dialog holds the custom layout.
        this.setView(view);

        // Creating the dialog now lets the window background below, and setCancel later, act on a
        // real dialog before it is shown.
        alertDialog = this.create();

        // Remove default background
        alertDialog
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Controls whether outside taps and the back key can close the dialog.
     */
    public CalroliaAlertDialog setCancel(Boolean condition) {
        // Both flags take the same value; a null Boolean throws NullPointerException when it is
        // unboxed.
        alertDialog.setCanceledOnTouchOutside(condition);
        alertDialog.setCancelable(condition);
        return this;
    }

    @Override
    public CalroliaAlertDialog setTitle(int title) {
        // Each setter makes its section visible before filling it, so a section that is never set
        // keeps the visibility the layout gives it.
        titleTemplate.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    @Override
    public CalroliaAlertDialog setTitle(CharSequence title) {
        titleTemplate.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    @Override
    public CalroliaAlertDialog setMessage(int message) {
        messageLayout.setVisibility(View.VISIBLE);
        txtMessage.setText(message);
        return this;
    }

    @Override
    public CalroliaAlertDialog setMessage(CharSequence message) {
        messageLayout.setVisibility(View.VISIBLE);
        txtMessage.setText(message);
        return this;
    }

    /**
     * Parses the string as HTML into styled text, for example "<b>Note</b>" is shown as Note in
     * bold.
     */
    public CalroliaAlertDialog setMessageHtml(String message) {
        messageLayout.setVisibility(View.VISIBLE);
        txtMessage.setText(Html.fromHtml(message));
        return this;
    }

    @Override
    public CalroliaAlertDialog setIcon(int icon) {
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(icon);
        return this;
    }

    @Override
    public CalroliaAlertDialog setIcon(Drawable drawable) {
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageDrawable(drawable);
        return this;
    }

    public CalroliaAlertDialog setButtonPositive(CharSequence text, View.OnClickListener listener) {
        // A click runs only the given listener and does not close the dialog, so the listener must
        // call dismissDialog if needed. A later call replaces the text and the listener.
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText(text);
        btnPositive.setOnClickListener(listener);

        return this;
    }

    public CalroliaAlertDialog setButtonNegative(CharSequence text, View.OnClickListener listener) {
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText(text);
        btnNegative.setOnClickListener(listener);

        return this;
    }

    public CalroliaAlertDialog dismissDialog() {
        alertDialog.dismiss();
        return this;
    }

    public CalroliaAlertDialog showDialog() {
        alertDialog.show();
        return this;
    }

    public boolean isShown() {
        if (alertDialog != null) {
            return alertDialog.isShowing();
        }
        return false;
    }

    /**
     * Replaces any earlier dismiss listener; it runs after dismissDialog and after a back-key or
     * outside-tap cancel that setCancel allowed.
     */
    public CalroliaAlertDialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        alertDialog.setOnDismissListener(dismissListener);
        return this;
    }

}
