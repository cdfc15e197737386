/*
 * Builds an operating-hours alert from a layout resource. The constructor inflates the view,
 * creates the AlertDialog right away and gives its window a transparent background. It then adds a
 * name/value row and a dotted separator to the hours container for each entry. The positive button
 * dismisses the dialog, and the remaining methods act on that one created dialog, returning this
 * so calls can be chained.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calrolia.mobile.R;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

public class CalroliaOperatingHoursDialog extends AlertDialog.Builder {
    private final Context mContext;
    /**
     * Created once in the constructor; each public method acts on this instance rather than
     * building a new dialog through the builder.
     */
    private AlertDialog alertDialog;
    private LinearLayout layoutOperatingHours;
    private TextView txtTitle;
    private TextView txtMessage;
    private ImageView imgIcon;
    private Button btnPositive;

    public CalroliaOperatingHoursDialog(Context context, ArrayList<OperatingHours> operatingHours) {
        super(context);
        mContext = context;
        View view = View.inflate(mContext, R.layout.dialog_operating_hours, null);
        txtTitle = view.findViewById(R.id.alert_title);
        imgIcon = view.findViewById(R.id.icon);
        txtMessage = view.findViewById(R.id.message);
        btnPositive = view.findViewById(R.id.btn_positive);
        layoutOperatingHours = view.findViewById(R.id.layout_operating_hours);
        // This drawable is the visible background; making the window background transparent below
        // keeps the window's own background from showing behind it.
        view.setBackgroundResource(R.drawable.bg_calrolia_alert_dialog);
        // setView must come before create so that the dialog is built with this view.
        setView(view);
        alertDialog = create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Rows added after create still appear because they go into the same inflated view. A null
        // list throws NullPointerException here, and an empty list leaves the container without
        // rows.
        for (OperatingHours opHours: operatingHours) {
            createOperatingHours(opHours.getName(), opHours.getValue());
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * Sets both outside-touch dismissal and cancelling the dialog to the given value.
     */
    public CalroliaOperatingHoursDialog setCancel(Boolean mCancel) {
        // A null Boolean counts as false; for example, setCancel(null) makes the dialog neither
        // cancellable nor dismissable by touching outside it.
        boolean cancel = Boolean.TRUE.equals(mCancel);
        alertDialog.setCanceledOnTouchOutside(cancel);
        alertDialog.setCancelable(cancel);
        return this;
    }

    public CalroliaOperatingHoursDialog dismissDialog() {
        alertDialog.dismiss();
        return this;
    }

    public CalroliaOperatingHoursDialog showDialog() {
        alertDialog.show();
        return this;
    }

    public boolean isShown() {
        return alertDialog != null ? alertDialog.isShowing() : false;
    }

    public CalroliaOperatingHoursDialog setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        alertDialog.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * Each row is a full-width RelativeLayout with the name pinned to the left edge and the value
     * to the right, both in the same font, size and colour, with 4 dp below. Every row, including
     * the last, is followed by a 3 dp separator with 8 dp above and below it.
     */
    private void createOperatingHours(String name, String value) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.setMargins(0, 0, 0, AppUtils.dpToPixels(4));
        relativeLayout.setLayoutParams(relativeLayoutParams);
        TextView txtLeft = new TextView(mContext);
        txtLeft.setTypeface(TypefaceUtils.load(mContext.getAssets(), "fonts/Roboto-Regular.ttf"));
        txtLeft.setText(name);
        txtLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        txtLeft.setTextColor(mContext.getResources().getColor(R.color.calrolia_text_dark_grey));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        txtLeft.setLayoutParams(leftParams);
        TextView txtRight = new TextView(mContext);
        txtRight.setTypeface(TypefaceUtils.load(mContext.getAssets(), "fonts/Roboto-Regular.ttf"));
        txtRight.setText(value);
        txtRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        txtRight.setTextColor(mContext.getResources().getColor(R.color.calrolia_text_dark_grey));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txtRight.setLayoutParams(rightParams);

        relativeLayout.addView(txtLeft);
        relativeLayout.addView(txtRight);

        View lineBreak = new View(mContext);
        RelativeLayout.LayoutParams lineBreakParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPixels(3));
        lineBreakParams.setMargins(0, AppUtils.dpToPixels(8), 0, AppUtils.dpToPixels(8));
        lineBreak.setLayoutParams(lineBreakParams);
        lineBreak.setBackgroundResource(R.drawable.dotted_separator);
        // The software layer makes the separator draw its background drawable without hardware
        // acceleration.
        lineBreak.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        layoutOperatingHours.addView(relativeLayout);
        layoutOperatingHours.addView(lineBreak);
    }
}
