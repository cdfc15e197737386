/*
 * Shows the signed-out landing screen: a looping slideshow of background images with a
 * cross-fading caption, sign-in and register buttons, and a bottom sheet offering two booking
 * paths. onCreate builds a SettingsPresenter over the settings repository and wires every view.
 * The activity receives results as a SettingsContract.View, where only loadData,
 * onCheckVersionSuccess and setPresenter do anything. loadData applies a stored or device
 * language, and onCheckVersionSuccess may raise a forced or recommended update dialog. The bottom
 * sheet's state drives both its dimmed backdrop and the back button, and a leftover temporary auth
 * token is sent for logout on each creation.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.Language;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSecondaryButton;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LandingPageActivity extends BaseActivity implements SettingsContract.View {

    private ConstraintLayout layoutParent;
    private ImageView imgLanding1;
    private ImageView imgLanding2;
    private CalroliaPrimaryButton btnSignIn;
    private CalroliaSecondaryButton btnRegister;
    private TextView txtBookNow;
    /**
     * Set inside the TextSwitcher factory, which is invoked once per child view, so it ends up
     * holding only the last TextView made.
     */
    private TextView txt;

    private CoordinatorLayout parentBottomSheet;
    /**
     * Its state decides whether the backdrop takes clicks and whether back collapses the sheet or
     * closes the activity.
     */
    private BottomSheetBehaviorv2 mBottomSheetBehavior;

    private SettingsPresenter settingsPresenter;

    private TransitionDrawable transitionDrawable;
    /**
     * Created at most once by showUpdateAppsDialog; while it is non-null, later version results
     * build no new dialog.
     */
    private CalroliaAlertDialog builder;
    private TextSwitcher txtProperty;

    private View lineLeft, lineRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);

        // getLanguage is requested before any view is looked up; loadData, the matching callback
        // in this class, reads only SharedPref and the presenter, not any view field.
        settingsPresenter = new SettingsPresenter(
                SettingsRepository.getINSTANCE(
                        SettingsLocalDataSource.getINSTANCE(this),
                        SettingsServerDataSource.getINSTANCE(this)
                ), this);
        settingsPresenter.getLanguage();

        layoutParent = findViewById(R.id.layout_parent);
        imgLanding1 = findViewById(R.id.img_landing1);
        imgLanding2 = findViewById(R.id.img_landing2);

        parentBottomSheet = findViewById(R.id.parent_bottomsheet);

        btnSignIn = findViewById(R.id.btn_sign_in);
        btnRegister = findViewById(R.id.btn_register);
        txtBookNow = findViewById(R.id.txt_book);
        txtProperty = findViewById(R.id.txt_property);
        lineLeft = findViewById(R.id.line_left);
        lineRight = findViewById(R.id.line_right);

        // Each of the switcher's two children comes from this factory and is styled identically,
        // so the cross-fade between captions shows no jump in font, size or colour.
        txtProperty.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                txt = new TextView(LandingPageActivity.this);
                txt.setTypeface(TypefaceUtils.load(getResources()
                        .getAssets(), "fonts/Roboto-Medium.ttf"));
                txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.text_history_status));
                txt.setTextColor(getResources().getColor(R.color.white));
                txt.setGravity(Gravity.CENTER_HORIZONTAL);
                return txt;
            }
        });

        // 800 ms caption fades: the outgoing name accelerates away while the incoming one
        // decelerates in, and both run together on each setText made in animate.
        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setInterpolator(new AccelerateInterpolator());
        out.setDuration(800);

        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setInterpolator(new DecelerateInterpolator());
        in.setDuration(800);

        txtProperty.setInAnimation(in);
        txtProperty.setOutAnimation(out);

        animateBgLanding();

        // Peek height 0 makes the collapsed state fully hidden, and the backdrop starts at alpha
        // 0, so nothing of the sheet shows until txtBookNow expands it.
        mBottomSheetBehavior = BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
        mBottomSheetBehavior.setPeekHeight(0);
        parentBottomSheet.getBackground().setAlpha(0);

        AnalyticHelper.init(this);
        MatomoHelper.init(this).authLandingPage();

        // Read once here and captured by the click lambdas below, so a guest stored after onCreate
        // is not seen by them; a null guest only skips the analytics event, never the navigation.
        Guest guest = GuestEntityManager.getInstance(this).getGuest();

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 3 = expanded: tapping the dimmed background collapses the sheet (state 4)
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    parentBottomSheet.setClickable(true);
                    parentBottomSheet.setFocusable(true);
                    parentBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });
                } else {
                    // Outside the expanded state the backdrop stops taking clicks and focus, so
                    // touches reach the landing buttons underneath.
                    parentBottomSheet.setClickable(false);
                    parentBottomSheet.setFocusable(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Animate translucency value
                float translucency = 0.0f + (Math.min(1.0f, Math.max(0.0f, slideOffset)) - 0.0f) * (1.0f - 0.0f) / (1.0f - 0.0f);
                // The clamp keeps the offset in 0..1 and the rest of the arithmetic is the
                // identity, so alpha is 255 times the offset: halfway open gives 127, fully open
                // 255, and offsets below collapsed give 0.
                int translucency255 = (int) (255 * translucency);

                parentBottomSheet.getBackground().setAlpha(translucency255);
            }
        });

        RelativeLayout layoutHotel = layoutParent.findViewById(R.id.layout_hotel);
        layoutHotel.setOnClickListener(v -> {
            MatomoHelper.init(LandingPageActivity.this).bookHotelChooseEvent();
            if (guest != null) {
                AnalyticHelper.init(LandingPageActivity.this);
                AnalyticHelper.logEventPopupMenuDetail("bookNow", "hotel", "1", guest.getGuest_id());
            }
            gotoBook();
        });

        RelativeLayout layoutHotelFlight = layoutParent.findViewById(R.id.layout_hotel_flight);
        // Give both booking options the same height, taken from the taller one
        layoutHotel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightHotel = layoutHotel.getMeasuredHeight();
                int heightHotelFlight = layoutHotelFlight.getMeasuredHeight();
                // Heights are 0 before the first measure pass. The listener is never removed, so
                // it runs on every layout; equal heights change nothing, so the layout settles.
                // The casts require both views to sit in a RelativeLayout.
                if (heightHotel > 0 && heightHotelFlight > 0) {
                    if (heightHotel > heightHotelFlight) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutHotelFlight.getLayoutParams();
                        layoutParams.height = heightHotel;
                        layoutHotelFlight.setLayoutParams(layoutParams);
                    } else if (heightHotel < heightHotelFlight) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutHotel.getLayoutParams();
                        layoutParams.height = heightHotelFlight;
                        layoutHotel.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        // Same pattern as the hotel option: analytics is logged only with a known guest, then
        // gotoPickProperty opens property selection and collapses the sheet.
        layoutHotelFlight.setOnClickListener(v -> {
            MatomoHelper.init(LandingPageActivity.this).bookHotelFlightChooseEvent();
            if (guest != null) {
                AnalyticHelper.init(LandingPageActivity.this);
                AnalyticHelper.logEventPopupMenuDetail("bookNow", "flightHotel", "2", guest.getGuest_id());
            }
            gotoPickProperty();
        });

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The "-dev" suffix is stripped so development builds are checked as their release
            // version, e.g. "2.3.1-dev" becomes "2.3.1"; if the package lookup fails the error is
            // only printed and no version check is made.
            String version = pInfo.versionName.replace("-dev", "");
            settingsPresenter.checkVersion(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        btnSignIn.setOnClickListener(v -> gotoLogin());

        btnRegister.setOnClickListener(v -> {
            gotoRegister();
        });

        txtBookNow.setOnClickListener(v -> {
            MatomoHelper.init(LandingPageActivity.this).bookStayPage();
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        // A stored temporary auth token triggers a logout with it on every creation of this
        // screen; logoutSuccess and onLogoutFailed are empty here, so the outcome is not handled
        // by this activity.
        String tmpAuthToken = SharedPref.read("tmp_auth_token", null);
        if (tmpAuthToken != null) {
            settingsPresenter.logout(tmpAuthToken);
        }
    }

    /**
     * Starts booking first, then collapses the sheet so it is hidden when the user returns to this
     * screen.
     */
    private void gotoBook() {
        startActivity(new Intent(this, BookActivity.class));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called: hideBookDialog either collapses an expanded sheet or
        // finishes the activity.
        hideBookDialog();
    }

    @Override
    public void loadData() {
        // A saved non-empty language code wins; otherwise the device locale is used, but only if
        // its language appears in the presenter's list. Both paths post setLanguage with
        // runOnUiThread, so it runs on the main thread whichever thread delivered this callback.
        String langCode = SharedPref.read("language_code", null);

        if (langCode != null && !"".equalsIgnoreCase(langCode)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLanguage(langCode);
                }
            });
        } else {
            // Resources.getSystem() reads the device configuration rather than this activity's, so
            // a locale already overridden inside the app does not affect the match.
            Locale locale = Resources.getSystem().getConfiguration().locale;
            String deviceLangCode = locale.getLanguage();
            ArrayList<Language> languages = settingsPresenter.getLanguages();

            if (languages != null && !languages.isEmpty()) {
                // Matching is by language code only and ignores case, e.g. device "en" matches an
                // entry coded "EN"; setLanguage is posted once per matching entry, and with no
                // match or a null or empty list nothing changes.
                for (Language language : languages) {
                    if (deviceLangCode.equalsIgnoreCase(language.getCode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLanguage(locale);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {
        // 0 means no "not now" dismissal has been stored yet.
        Long date = SharedPref.read("version_date", 0L);
        if (response != null && response.data != null && response.data.versionState != null) {
            // "force" gives a dialog with no dismiss button; "recommended" is shown only when the
            // last dismissal was yesterday or none was stored, so a dismissal made today, or two
            // or more days ago, shows nothing. Any other state or a missing field is ignored.
            if (response.data.versionState.equalsIgnoreCase("force")) {
                showUpdateAppsDialog(false,
                        getResources().getString(R.string.popup_label_force_upgradeavailable),
                        getResources().getString(R.string.popup_label_force_messages));
            } else if (response.data.versionState.equalsIgnoreCase("recommended")) {
                if (isYesterday(new Date(date))) {
                    showUpdateAppsDialog(true,
                            getResources().getString(R.string.popup_label_recommendation_upgradeavailable),
                            getResources().getString(R.string.popup_label_recommendation_messages));
                } else if (date.intValue() == 0) {
                    // A stored 0 is the epoch, which isYesterday rejects, so the never-dismissed
                    // case needs this separate branch.
                    showUpdateAppsDialog(true,
                            getResources().getString(R.string.popup_label_recommendation_upgradeavailable),
                            getResources().getString(R.string.popup_label_recommendation_messages));
                }
            }
        }
    }

    private boolean isYesterday(Date date) {
        // Shifts the time forward one day and asks whether that lands on today in the device's
        // time zone: a dismissal yesterday at 10:00 becomes today at 10:00 and returns true, while
        // one from today becomes tomorrow and returns false.
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }

    private void showUpdateAppsDialog(boolean isRecommendation, String header, String content) {
        // Built only on the first call; a later call, even with other text or mode, leaves the
        // existing dialog unchanged.
        if (builder == null) {
            builder = AppUtils.createAlertDialog(LandingPageActivity.this, header, content);
            builder.setButtonPositive(getResources().getString(R.string.popup_button_recommendation_update), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the app's store page through an ACTION_VIEW market URI; the dialog is
                    // not dismissed here, only by the negative button.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.calrolia.mobile"));
                    startActivity(intent);
                }
            });

            if (isRecommendation) {
                builder.setButtonNegative(getResources().getString(R.string.popup_button_recommendation_notnow), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismissal time is stored before closing; onCheckVersionSuccess later
                        // compares it to decide whether to ask again.
                        SharedPref.write("version_date", System.currentTimeMillis());
                        builder.dismissDialog();
                    }
                });
            }
            builder.setCancel(false);
        }
    }

    /**
     * Left empty, like the other callbacks below with empty bodies; this screen shows no loading
     * indicator, errors or results for reservations, notifications, logout or language changes.
     */
    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {

    }

    @Override
    public void loadUpcomingRes() {

    }

    @Override
    public void loadHistoryRes() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void onChangesLanguageSuccess(String langCode) {

    }

    @Override
    public void onGeneralError(String code, String message) {

    }

    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse hotelFlightResponse) {

    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse notifCenterListResponse) {

    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse languageResponse) {

    }

    @Override
    public void onLogoutFailed(String code, String messgae) {

    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse readNotifResponse) {

    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {

    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        // The cast assumes a SettingsPresenter; any other Presenter implementation throws
        // ClassCastException.
        settingsPresenter = (SettingsPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showSuccessDialog(String message) {

    }

    @Override
    public void updateGuestInfo(UpdateGuestResponse updateGuestResponse) {

    }

    /**
     * Mirrors gotoBook for the hotel-and-flight option: navigate first, then collapse the sheet.
     */
    private void gotoPickProperty() {
        startActivity(new Intent(this, BookPickPropertyActivity.class));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void animateBgLanding(){
        // The two arrays are read by the same index, so they must stay equal in length and order:
        // the name at position i is the caption shown with image i.
        int[] images = {
                R.drawable.bg_landing_lakodia,
                R.drawable.bg_landing_komodo,
                R.drawable.bg_landing_villas,
                R.drawable.bg_landing_ayanaresort,
                R.drawable.bg_landing_rimba,
                R.drawable.bg_landing_midplaza
        };

        String[] nameProperty = {
                "CALROLIA Lako Di\u2019a",
                "CALROLIA Komodo Resort, Waecicu Beach",
                "The Villas at CALROLIA Resort, BALI",
                "CALROLIA Resort and Spa, BALI",
                "RIMBA Jimbaran, BALI by CALROLIA",
                "CALROLIA Midplaza JAKARTA"
        };
        // Starts the cycle at the first image; animate reschedules itself from its animation
        // listener with no end condition.
        animate(imgLanding1, imgLanding2, images, 0, txtProperty, nameProperty);
    }

    private void animate(final ImageView imgLanding1, final ImageView imgLanding2, final int []image, final int imageIndex, final TextSwitcher txtProperty, final String[] nameProperty) {
        // imgLanding1 is the animated front image, and setting the caption at the same time
        // triggers the 800 ms caption cross-fade.
        imgLanding1.setImageResource(image[imageIndex]);
        txtProperty.setText(nameProperty[imageIndex]);

        // One cycle: the image zooms to 115 percent about its centre over 5000 ms while the
        // fade-out waits 4200 ms and runs 1500 ms, ending at 5700 ms; AnimationSet(false) lets
        // each child keep its own interpolator.
        Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setInterpolator(new AccelerateInterpolator());
        fadeOutAnim.setStartOffset(4200);
        int durationMills = 1500;
        fadeOutAnim.setDuration(durationMills);

        ScaleAnimation scale = new ScaleAnimation(
                1, 1.15f,
                1, 1.15f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f
        );

        scale.setDuration(5000);
        AnimationSet mAnimationSet = new AnimationSet(false);
        mAnimationSet.addAnimation(scale);
        mAnimationSet.addAnimation(fadeOutAnim);
        imgLanding1.setAnimation(mAnimationSet);

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        // Used by the listener below to bring the next image in on imgLanding2, with the same 1500
        // ms as the fade-out.
        fadeIn.setDuration(durationMills);

        // Cross-fade to the next image, then restart the cycle with it (wrapping to the first)
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // With six images, indexes 0 to 4 advance by one and 5 wraps to 0. Each call is
                // made from an animation-end callback rather than from this stack frame, so the
                // chain never deepens the call stack.
                if ((image.length - 1) > imageIndex) {
                    animate(imgLanding1, imgLanding2, image, imageIndex + 1, txtProperty, nameProperty);
                } else {
                    animate(imgLanding1, imgLanding2, image, 0, txtProperty, nameProperty);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                // Uses the same wrap rule as onAnimationEnd, so imgLanding2 already shows the
                // image that imgLanding1 receives on the next call.
                if ((image.length - 1) > imageIndex) {
                    imgLanding2.setImageResource(image[imageIndex + 1]);
                    imgLanding2.startAnimation(fadeIn);
                } else {
                    imgLanding2.setImageResource(image[0]);
                    imgLanding2.startAnimation(fadeIn);
                }
            }
        });
    }

    public void hideBookDialog() {
        // An expanded sheet is collapsed; any other state, collapsed or mid-drag, finishes the
        // activity.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            finish();
        }
    }

    private void gotoRegister() {
        // With CLEAR_TOP, if RegisterActivity is already in the task the activities above it are
        // closed rather than a second copy being stacked on top.
        Intent registerIntent = new Intent(LandingPageActivity.this, RegisterActivity.class);
        registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(registerIntent);
    }
}
