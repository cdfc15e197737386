/*
 * Static helpers shared by screens: dp and pixel conversion, toasts, snackbars and alert dialogs,
 * keyboard control, Picasso image loading with placeholders and rounded corners, time-slot and
 * date-list generation, price formatting, rounding and a network check. The methods keep no state
 * of their own. The dialog helpers show the dialog before returning it, so callers attach buttons
 * and listeners to a dialog already on screen. The error-dialog helpers build on
 * createAlertDialog. The rounded loadImage variants and the no-GPS snackbar convert dp through
 * dpToPixels. Both time-slot generators rely on getInterval, which formats a Calendar and then
 * advances it, and that advance is what drives their loops.
 */
package com.calrolia.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.androidadvance.topsnackbar.TSnackbar;
import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.RoundedTransformation;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and no fields, so nothing carries over between calls and the methods
 * can be called in any order.
 */
public class AppUtils {

    /**
     * Converts with the system display density and truncates toward zero: 10dp at density 2.75 is
     * 27.5 and returns 27. It uses the system Resources rather than a Context's.
     */
    public static int dpToPixels(float dp) {
        Resources r = Resources.getSystem();
        return (int) (dp * r.getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPixels with the same truncation, so a round trip can lose a unit: 27px at
     * density 2.75 is about 9.8 and returns 9.
     */
    public static int pixelsToDp(float px) {
        Resources r = Resources.getSystem();
        return (int) (px / r.getDisplayMetrics().density);
    }

    /**
     * Looks up the text before delegating, so messageId must name a string resource.
     */
    public static void showToast(Context context, int messageId, boolean isLong) {
        showToast(context, context.getString(messageId), isLong);
    }

    public static void showToast(Context context, String message, boolean isLong) {
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the snackbar but does not show it. With LENGTH_INDEFINITE it stays until the caller
     * dismisses it. message is a string resource id; the action text is red and the message text
     * yellow.
     */
    public static Snackbar getSnackbar(View view, int message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.RED);
        View snackbarLayout = snackbar.getView();
        TextView snackTv = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        snackTv.setTextColor(Color.YELLOW);
        return snackbar;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension by name. getIdentifier returns 0 when the platform has
        // none, and then the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Each createAlertDialog variant calls showDialog before returning, so any buttons and
     * listeners the caller sets go onto a dialog that is already visible.
     */
    public static CalroliaAlertDialog createAlertDialog(Context context, int iconId, String title, String message) {
        CalroliaAlertDialog calroliaAlertDialog = new CalroliaAlertDialog(context);
        calroliaAlertDialog.setTitle(title);
        calroliaAlertDialog.setIcon(iconId);
        calroliaAlertDialog.setMessage(message);
        calroliaAlertDialog.showDialog();
        return calroliaAlertDialog;
    }

    public static CalroliaAlertDialog createAlertDialogHtml(Context context, int iconId, String title, String message) {
        CalroliaAlertDialog calroliaAlertDialog = new CalroliaAlertDialog(context);
        calroliaAlertDialog.setTitle(title);
        calroliaAlertDialog.setIcon(iconId);
        // The only difference from createAlertDialog: the message goes through setMessageHtml
        // instead of setMessage.
        calroliaAlertDialog.setMessageHtml(message);
        calroliaAlertDialog.showDialog();
        return calroliaAlertDialog;
    }

    /**
     * Message-only form; the title and icon are left at the dialog's defaults.
     */
    public static CalroliaAlertDialog createAlertDialog(Context context, String message) {
        CalroliaAlertDialog calroliaAlertDialog = new CalroliaAlertDialog(context);
        calroliaAlertDialog.setMessage(message);
        calroliaAlertDialog.showDialog();
        return calroliaAlertDialog;
    }

    public static CalroliaAlertDialog createAlertDialog(Context context, String title, String message) {
        CalroliaAlertDialog calroliaAlertDialog = new CalroliaAlertDialog(context);
        calroliaAlertDialog.setTitle(title);
        calroliaAlertDialog.setMessage(message);
        calroliaAlertDialog.showDialog();
        return calroliaAlertDialog;
    }

    public static void createGeneralErrorDialog(Context context, String message) {
        // Precondition: context must be an Activity, or the cast throws ClassCastException.
        // Nothing is shown while the activity is finishing.
        if (!((Activity)context).isFinishing() ) {
            // Uses map_gps_outside_bound_title as the title and the no-internet dialog's button
            // label. The button only dismisses the dialog.
            final CalroliaAlertDialog builder = AppUtils.createAlertDialog(context, context.getResources().getString(R.string.map_gps_outside_bound_title), message);
            builder.setButtonPositive(context.getResources().getString(R.string.popup_no_internet_connection_positive_button), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.dismissDialog();
                }
            });
        }
    }

    public static void createGeneralErrorDialog(Context context) {
        if (!((Activity)context).isFinishing() ) {
            // Same title as the message overload, with the general error text and the general
            // error button label.
            final CalroliaAlertDialog builder = AppUtils.createAlertDialog(context, context.getResources().getString(R.string.map_gps_outside_bound_title), context.getResources().getString(R.string.popup_general_error_text));
            builder.setButtonPositive(context.getResources().getString(R.string.popup_general_error_positive_button), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.dismissDialog();
                }
            });
        }
    }

    public static void createNoConnectionErrorDialog(Context context) {
        // Same Activity cast precondition as above, written as an early return.
        if (((Activity) context).isFinishing()) return;
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(context,
                context.getResources().getString(R.string.popup_no_internet_connection_title),
                context.getResources().getString(R.string.popup_no_internet_connection_text));
        builder.setButtonPositive(context.getResources().getString(R.string.popup_no_internet_connection_positive_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismissDialog();
                    }
                });
    }

    /**
     * Activity overload. It returns the shown dialog, or null when the activity is already
     * finishing, so callers must check for null before using the result.
     */
    public static CalroliaAlertDialog createGeneralErrorDialog (final Activity activity, final boolean doFinish) {
        if (!activity.isFinishing() ) {
            final CalroliaAlertDialog calroliaAlertDialog = AppUtils.createAlertDialog(activity, activity.getResources().getString(R.string.popup_general_error_title), activity.getResources().getString(R.string.popup_general_error_text));
            calroliaAlertDialog.setButtonPositive(activity.getResources().getString(R.string.popup_general_error_positive_button),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            calroliaAlertDialog.dismissDialog();
                            // With doFinish, the button closes the activity as well as the dialog.
                            if (doFinish) {
                                activity.finish();
                            }
                        }
                    });
            // Runs on every dismissal, not only the button press, so with doFinish the activity
            // also finishes when the dialog is closed another way.
            calroliaAlertDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (doFinish) {
                        activity.finish();
                    }
                }
            });
            return calroliaAlertDialog;
        }
        return null;
    }

    /**
     * Same flow as createGeneralErrorDialog(Activity, boolean), with the no-internet title, text
     * and button label. It returns null when the activity is finishing.
     */
    public static CalroliaAlertDialog createNoConnectionErrorDialog (final Activity activity, final boolean doFinish) {
        if (!activity.isFinishing() ) {
            final CalroliaAlertDialog calroliaAlertDialog = AppUtils.createAlertDialog(activity, activity.getResources().getString(R.string.popup_no_internet_connection_title), activity.getResources().getString(R.string.popup_no_internet_connection_text));
            calroliaAlertDialog.setButtonPositive(activity.getResources().getString(R.string.popup_no_internet_connection_positive_button),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            calroliaAlertDialog.dismissDialog();
                            if (doFinish) {
                                activity.finish();
                            }
                        }
                    });
            calroliaAlertDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (doFinish) {
                        activity.finish();
                    }
                }
            });
            return calroliaAlertDialog;
        }
        return null;
    }

    /**
     * Shows a snackbar at the top that stays until the user taps it. The snackbar is returned so
     * the caller can dismiss it later.
     */
    public static TSnackbar createSnackBarNoGps (Context context, View parentLayout, int statusBarHeight) {
        final TSnackbar snackbar = TSnackbar.make(parentLayout, context.getString(R.string.map_no_gps_text), TSnackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        snackbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        // The cast assumes the snackbar view's parent is a CoordinatorLayout. The params are
        // edited in place, before show() lays the view out.
        CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams)snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.snackbar_background));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(context.getResources().getColor(R.color.snackbar_text_color));
        float pixel = AppUtils.dpToPixels(24);
        // The top margin clears the status bar plus 24dp. With a 63px status bar at density 2.75,
        // 24dp is 66px and the margin is 129px.
        params.setMargins(0, (statusBarHeight + (int) pixel), 0, 0);
        snackbar.show();
        return snackbar;
    }

    public static void createSnackBarNoConnection (Context context,View parentLayout) {
        // Unlike the no-GPS snackbar, this one uses LENGTH_LONG, keeps the default position, has
        // no tap handler and is not returned.
        TSnackbar snackbar = TSnackbar.make(parentLayout, context.getString(R.string.map_no_connection_text), TSnackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.snackbar_background));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(context.getResources().getColor(R.color.snackbar_text_color));
        snackbar.show();
    }

    public static void hideKeyboard(Activity activity) {
        // The root content view supplies the window token; if that view is missing, nothing
        // happens.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imh = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imh.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager inm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so calling this while the keyboard is already shown hides it.
        inm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * radius is in dp and is converted to pixels for RoundedTransformation. With a null or empty
     * url nothing is loaded, and the view keeps whatever it showed before.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int radius, boolean isTopCorner, boolean isLeftCorner) {
        // The equalsIgnoreCase check against an empty literal matches only the empty string, so a
        // URL made of spaces still goes to Picasso.
        if (url != null && !"".equalsIgnoreCase(url)) {
            // fit() waits until the ImageView has a measured size and scales the image to it.
            // centerCrop() fills that size and crops the overflow.
            Picasso.get()
                    .load(url)
                    .transform(new RoundedTransformation(AppUtils.dpToPixels(radius), 0, isTopCorner, isLeftCorner))
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Plain variant with no transform and no placeholder; a null or empty url leaves the view
     * unchanged.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (url != null && !"".equalsIgnoreCase(url)) {
            Picasso.get()
                    .load(url)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * placeholder serves as the loading image and the error image. For a null or empty url it is
     * set on the view directly.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (url != null && !"".equalsIgnoreCase(url)) {
            Picasso.get()
                    .load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    /**
     * Rounded variant whose error path reloads placeHolder through the same transform, so the
     * fallback image gets the same corners. A null or empty url goes straight to that rounded
     * placeholder.
     */
    public static void loadImage(String url, ImageView imageView, final int placeHolder, final int rounded, final boolean topCorner, final boolean bottomCorner) {

        if (url != null && !"".equalsIgnoreCase(url)) {
            Picasso.get()
                    .load(url)
                    .transform(new RoundedTransformation(AppUtils.dpToPixels(rounded), 0, topCorner, bottomCorner))
                    .placeholder(placeHolder)
                    .fit()
                    .centerCrop()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            // Runs only after the URL load fails, and reloads placeHolder with the
                            // rounding transform applied.
                            Picasso.get().load(placeHolder)
                                    .transform(new RoundedTransformation(AppUtils.dpToPixels(rounded), 0, topCorner, bottomCorner))
                                    .fit()
                                    .centerCrop()
                                    .into(imageView);
                        }
                    });
        } else {
            Picasso.get().load(placeHolder)
                    .transform(new RoundedTransformation(AppUtils.dpToPixels(rounded), 0, topCorner, bottomCorner))
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Loads a drawable resource rather than a URL, with the same dp radius conversion and crop as
     * the URL variants.
     */
    public static void loadImage(int resId, ImageView imageView, int radius, boolean isTopCorner, boolean isLeftCorner) {

        Picasso.get().load(resId)
                .transform(new RoundedTransformation(AppUtils.dpToPixels(radius), 0, isTopCorner, isLeftCorner))
                .fit()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Like the placeHolder variant but with fixed drawables: bg_image_placeholder while loading,
     * and ph_item_car after a failure or for a null or empty url. The failure and empty-url images
     * are rounded.
     */
    public static void loadImage(String url, ImageView imageView, final int rounded,  final boolean topCorner, final boolean bottomCorner) {
        if (url != null && !"".equalsIgnoreCase(url)) {
            Picasso.get()
                    .load(url)
                    .transform(new RoundedTransformation(AppUtils.dpToPixels(rounded), 0, topCorner, bottomCorner))
                    .placeholder(R.drawable.bg_image_placeholder)
                    .fit()
                    .centerCrop()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso.get()
                                    .load(R.drawable.ph_item_car)
                                    .transform(new RoundedTransformation(AppUtils.dpToPixels(rounded), 0, topCorner, bottomCorner))
                                    .fit()
                                    .centerCrop()
                                    .into(imageView);
                        }
                    });
        } else {
            Picasso.get().load(R.drawable.ph_item_car)
                    .transform(new RoundedTransformation(AppUtils.dpToPixels(rounded), 0, topCorner, bottomCorner))
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * The loading image is always bg_image_placeholder. placeHolder is used on error and for a
     * null or empty url.
     */
    public static void loadImage(String url, ImageView imageView, int placeHolder) {
        if (url != null && !"".equalsIgnoreCase(url)) {
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(placeHolder)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        } else {
            imageView.setImageResource(placeHolder);
        }
    }

    /**
     * Uses bg_image_placeholder both while loading and for a null or empty url, with no separate
     * error image.
     */
    public static void loadImage(String url, ImageView imageView) {
        if (url != null && !"".equalsIgnoreCase(url)) {
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.bg_image_placeholder)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.bg_image_placeholder);
        }
    }

    /**
     * Lists slots from startHour:00, one every interval minutes, up to and including the first
     * slot inside endHour. With start 9, end 17 and interval 30, it gives 09:00, 09:30 … 16:30,
     * then 17:00, for 17 entries.
     */
    public static ArrayList<String> generateTimeInterval(int startHour, int endHour, int interval) {
        ArrayList<String> timeslots = new ArrayList<String>();

        Calendar dateStart = Calendar.getInstance();
        dateStart.set(Calendar.HOUR_OF_DAY, startHour);
        dateStart.set(Calendar.MINUTE, 0);
        dateStart.set(Calendar.SECOND, 0);
        dateStart.set(Calendar.MILLISECOND, 0);

        // An endHour of 12 is treated as midnight. With start 20, end 12 and interval 60, the
        // slots run from 20:00 to 23:00; hour 0 then stops the loop, and the last slot prints as
        // 12:00.
        if(endHour==12)endHour=0;

        // getInterval advances dateStart on each call, which moves the loop forward. The loop ends
        // only when the hour equals endHour exactly; an interval of at most 60 minutes passes
        // through every hour.
        while (dateStart.get(Calendar.HOUR_OF_DAY) != endHour) {
            timeslots.add(getInterval(dateStart, interval));
        }

        // Adds the first slot inside endHour, which the loop condition stops before.
        timeslots.add(getInterval(dateStart, interval));

        return timeslots;
    }

    /**
     * Same as generateTimeInterval, but the slots start at half past. With start 8, end 10 and
     * interval 60, it gives 08:30, 09:30, 10:30.
     */
    public static ArrayList<String> generateTimeIntervalLaundry(int startHour, int endHour, int interval) {
        ArrayList<String> timeslots = new ArrayList<String>();

        Calendar dateStart = Calendar.getInstance();
        dateStart.set(Calendar.HOUR_OF_DAY, startHour);
        dateStart.set(Calendar.MINUTE, 30);
        dateStart.set(Calendar.SECOND, 0);
        dateStart.set(Calendar.MILLISECOND, 0);

        if(endHour==12)endHour=0;

        while (dateStart.get(Calendar.HOUR_OF_DAY) != endHour) {
            timeslots.add(getInterval(dateStart, interval));
        }

        timeslots.add(getInterval(dateStart, interval));

        return timeslots;
    }

    /**
     * Formats the calendar's current time and then advances it by interval minutes, so each call
     * returns one slot and sets up the next. Hour 0 prints as 12; other hours print as they are,
     * so 13:15 stays 13:15.
     */
    private static String getInterval(Calendar dateStart,int interval){
        String slot = String.format(Locale.US,"%02d:%02d", dateStart.get(Calendar.HOUR_OF_DAY)!=0?dateStart.get(Calendar.HOUR_OF_DAY):12, dateStart.get(Calendar.MINUTE));
        dateStart.add(Calendar.MINUTE, interval);
        return slot;

    }

    /**
     * Lists every quarter hour of the current day in HH:mm, from 00:00 to 23:45, which is 96
     * entries on a day without a clock change.
     */
    public static ArrayList<String> generateInterval() {

        ArrayList<String> items = new ArrayList<String>();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");

        // get a calendar instance, which defaults to "now"
        Calendar calendar = Calendar.getInstance();

        // reset hour, minutes and seconds
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // get current day
        int day = calendar.get(Calendar.DATE);

        // loop while they are in the same day
        while (calendar.get(Calendar.DATE) == day) {
            items.add(df.format(calendar.getTime()));
            // next quarter hour
            calendar.add(Calendar.MINUTE, 15);
        }

        return items;
    }

    /**
     * Parses both bounds as yyyy-MM-dd HH:mm:ss and lists each day as yyyy-MM-dd, from start
     * through end inclusive. Steps keep start's time of day: from 10:00 to two days later at 09:00
     * gives two days, because the third step at 10:00 is after end.
     */
    public static List<String> getDates(String startDate, String endDate) {
        List<String> dates = new ArrayList<>();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat formatterHour = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        Date start = null;
        Date end = null;

        try {
            // Parse failures are printed, not rethrown.
            start = formatterHour.parse(startDate);
            end = formatterHour.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(start);
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.setTime(end);

        while (!beginCalendar.after(finishCalendar)) {
            String date = formatter.format(beginCalendar.getTime());
            dates.add(date);
            // add one day to date
            beginCalendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Like getDates, but the list opens with today's date and then keeps only the steps whose
     * moment is not earlier than now.
     */
    public static List<String> getDatesWithFilter(String startDate, String endDate) {
        List<String> dates = new ArrayList<>();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat formatterHour = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        Date start = null;
        Date end = null;
        Date now; now = new Date();

        try {
            start = formatterHour.parse(startDate);
            end = formatterHour.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(start);
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.setTime(end);
        // Today is added unconditionally, so it appears a second time when a step lands later
        // today, for example a start at 23:00 when now is 10:00 the same day.
        dates.add(formatter.format(now.getTime()));

        while (!beginCalendar.after(finishCalendar)) {
            // Keeps a step when now is not after it. Steps keep start's time of day, so a step
            // earlier today than now is dropped.
            if(!now.after(beginCalendar.getTime())) {
                String date = formatter.format(beginCalendar.getTime());
                dates.add(date);
            }
            // add one day to date
            beginCalendar.add(Calendar.DATE, 1);
        }
        return dates;
    }
    /**
     * Date-only variant: both bounds parse as yyyy-MM-dd, so every step falls at midnight. The
     * first entry is the localized today placeholder text instead of a date.
     */
    public static List<String> getDatesWithFilterWithToday(Context context,String startDate, String endDate) {
        List<String> dates = new ArrayList<>();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat formatterHour = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date start = null;
        Date end = null;
        Date now; now = new Date();

        try {
            start = formatterHour.parse(startDate);
            end = formatterHour.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(start);
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.setTime(end);
        dates.add(context.getResources().getString(R.string.room_service_cart_date_today_dropdown_placeholder));

        while (!beginCalendar.after(finishCalendar)) {
            // Today's midnight step is before now, except at exactly midnight, so it is dropped.
            // The list is the placeholder followed by tomorrow onward, up to endDate.
            if(!now.after(beginCalendar.getTime())) {
                String date = formatter.format(beginCalendar.getTime());
                dates.add(date);
            }
            // add one day to date
            beginCalendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Returns the today placeholder text once if the range from startDate to endDate covers today,
     * and otherwise an empty list. No actual dates are added.
     */
    public static List<String> getDatesOnlyToday(Context context,String startDate, String endDate) {
        List<String> dates = new ArrayList<>();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date start = null;
        Date end = null;

        try {
            start = formatter.parse(startDate);
            end = formatter.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(start);
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.setTime(end);


        while (!beginCalendar.after(finishCalendar)) {
            // Steps fall at midnight one day apart, so at most one step can satisfy
            // DateUtils.isToday.
            boolean isToday = DateUtils.isToday(beginCalendar.getTime().getTime());
            if(isToday){
                String date = context.getResources().getString(R.string.room_service_cart_date_today_dropdown_placeholder);
                dates.add(date);
            }
            // add one day to date
            beginCalendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device time zone, and returns null when the text does not
     * match.
     */
    public static Date parseStringToDate(String value) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = simpleDateFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats with grouping and no decimals. The separator comes from the default locale: 1234567
     * gives 1,234,567 in an English locale.
     */
    public static String maskingPrice(int value) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(value);
    }

    /**
     * Fractions are removed with DecimalFormat's default HALF_EVEN rounding: 1234.5 gives 1,234
     * and 1235.5 gives 1,236.
     */
    public static String maskingPrice(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(value);
    }

    /**
     * An int has no fractional part, so the result is value as a double whatever places is: 5
     * gives 5.0. A negative places throws IllegalArgumentException.
     */
    public static double round(int value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.UP);
        return bd.doubleValue();
    }

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 is treated as 0.1
        // rather than as its binary expansion.
        BigDecimal bd = BigDecimal.valueOf(value);
        // RoundingMode.UP rounds away from zero whenever digits are dropped. To 2 places, 2.341
        // gives 2.35 and -2.341 gives -2.35, while 2.340 stays 2.34.
        bd = bd.setScale(places, RoundingMode.UP);
        return bd.doubleValue();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The result depends only on getActiveNetworkInfo returning non-null; no other state of
        // that network is checked.
        return activeNetworkInfo != null;
    }
}
