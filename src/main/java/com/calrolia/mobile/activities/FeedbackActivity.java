/*
 * Collects a one-to-five face rating and an optional note after a transaction, and hands them to
 * HomePresenter. Tapping a face swaps its icon to the active version, animates it and stores it in
 * currentFeedback. That field alone decides whether the submit button is enabled and which rate is
 * sent. The presenter answers through the HomeContract.View callbacks below. On a failed or empty
 * answer, the feedback is saved locally as one pending record before the screen closes.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.HomeContract;
import com.calrolia.mobile.data.datamanager.HomeRepository;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.HomeLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.FeedbackEntityManager;
import com.calrolia.mobile.data.source.local.generated.GuestFeedback;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;
import com.calrolia.mobile.presenter.HomePresenter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaFeedbackEditText;
import com.calrolia.mobile.views.CalroliaPrimaryButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FeedbackActivity extends BaseActivity implements HomeContract.View {

    private Toolbar toolbar;
    private CalroliaFeedbackEditText feedbackEditText;
    private ImageView icSatisfied, icHappy, icNeutral, icMeh, icSad;
    private CalroliaPrimaryButton submitButton;
    /**
     * Built in onCreate around singleton repository and data sources, and can be swapped by
     * setPresenter.
     */
    private HomePresenter homePresenter;
    private ProgressDialog progress;
    /**
     * The selected face, or null until the first tap; it is compared by identity against the five
     * icon fields.
     */
    private ImageView currentFeedback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.feedback_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_close_black);
        }
        // Created before initView so the submit listener wired there always has a presenter to
        // call.
        homePresenter = new HomePresenter(HomeRepository.getINSTANCE(
                HomeLocalDataSource.getINSTANCE(this),
                HomeServerDataSource.getINSTANCE(this)), this);
        initView();
    }

    private void initView (){
        icSad = (ImageView) findViewById(R.id.feedback_sad);
        icMeh = (ImageView) findViewById(R.id.feedback_meh);
        icNeutral = (ImageView) findViewById(R.id.feedback_neutral);
        icHappy = (ImageView) findViewById(R.id.feedback_happy);
        icSatisfied = (ImageView) findViewById(R.id.feedback_satisfied);
        feedbackEditText = (CalroliaFeedbackEditText) findViewById(R.id.txt_feedback);
        submitButton = (CalroliaPrimaryButton) findViewById(R.id.btn_submit);

        // Starts with the button disabled, since currentFeedback is still null here.
        checkButtonSubmit();

        icSad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewAnimatedChange(icSad, getResources().getDrawable(R.drawable.ic_feedback_sad_active));
            }
        });
        icMeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewAnimatedChange(icMeh, getResources().getDrawable(R.drawable.ic_feedback_meh_active));
            }
        });
        icNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewAnimatedChange(icNeutral, getResources().getDrawable(R.drawable.ic_feedback_neutral_active));
            }
        });
        icHappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewAnimatedChange(icHappy, getResources().getDrawable(R.drawable.ic_feedback_happy_active));
            }
        });
        icSatisfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewAnimatedChange(icSatisfied, getResources().getDrawable(R.drawable.ic_feedback_satisfied_active));
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });
        feedbackEditText.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing does not change the button state on its own: checkButtonSubmit looks only
                // at the rating, so a note without a face still leaves submit disabled.
                checkButtonSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submitFeedback() {
        SubmitFeedbackParams feedback = new SubmitFeedbackParams();
        feedback.os = "android";
        try {
            // Falls back to an empty version string if the package lookup fails, so the request is
            // still sent.
            feedback.versionApp = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            feedback.versionApp = "";
        }
        feedback.reference = "after_transaction";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The period id comes from the launching intent; with no extras it is left unset on
            // the params.
            feedback.feedbackPeriodId = bundle.getString(Constants.RESPONSE_KEY);
        }
        feedback.note = feedbackEditText.getText();
        if (currentFeedback != null) {
            // Maps faces from sad to satisfied onto "1" to "5". If no face is selected, rate stays
            // unset, but the disabled button normally prevents that path.
            if (currentFeedback == icSad) {
                feedback.rate = "1";
            } else if (currentFeedback == icMeh) {
                feedback.rate = "2";
            } else if (currentFeedback == icNeutral) {
                feedback.rate = "3";
            } else if (currentFeedback == icHappy) {
                feedback.rate = "4";
            } else if (currentFeedback == icSatisfied) {
                feedback.rate = "5";
            }
        }
        homePresenter.submitFeedback(feedback);
    }

    private void checkButtonSubmit(){
        if (currentFeedback != null) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Clears the stored feedback flag in SharedPref, closes the screen and plays the slide-down
     * exit transition.
     */
    private void finishActivity() {
        SharedPref.clearFeedback();
        this.finish();
        this.overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag again here, so it is also reset when the activity is destroyed without
        // going through finishActivity.
        SharedPref.clearFeedback();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so the SharedPref clean-up and the exit transition
        // still apply.
        finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button shows the close icon set in onCreate and exits the same way as back.
            // The superclass result is still returned.
            finishActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves the selection to imageView. The previous face gets its inactive icon and shrinks from
     * 1.2x to 1x over 200 ms. The new face then grows from 1x to 1.3x over 200 ms, and finally
     * settles from 1.25x to 1.2x over 100 ms. fillAfter holds that end scale, so the selected face
     * rests at 1.2x, the same scale the deselect animation starts from. Tapping the selected face
     * again briefly deactivates it, then reactivates it.
     */
    public void ImageViewAnimatedChange(final ImageView imageView, final Drawable attr) {

        if (currentFeedback != null) {
            if (currentFeedback == icSad) {
                currentFeedback.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_sad_inactive));
            } else if (currentFeedback == icMeh) {
                currentFeedback.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_meh_inactive));
            } else if (currentFeedback == icNeutral) {
                currentFeedback.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_neutral_inactive));
            } else if (currentFeedback == icHappy) {
                currentFeedback.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_happy_inactive));
            } else if (currentFeedback == icSatisfied) {
                currentFeedback.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_satisfied_inactive));
            }
            ScaleAnimation scale = new ScaleAnimation(1.2f, 1, 1.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(200);
            scale.setFillAfter(true);
            currentFeedback.startAnimation(scale);
        }
        currentFeedback = imageView;

        final ScaleAnimation scale = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The active icon is set when the grow animation starts rather than before it, so
                // the swap and the growth show together.
                imageView.setImageDrawable(attr);
            }
            @Override
            public void onAnimationEnd(Animation animation2) {
                ScaleAnimation scale2 = new ScaleAnimation(1.25f, 1.2f, 1.25f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale2.setDuration(100);
                scale2.setFillAfter(true);
                imageView.startAnimation(scale2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scale.setDuration(200);
        scale.setFillAfter(true);
        imageView.startAnimation(scale);
        // Re-evaluated after currentFeedback is updated, so the first tap enables submit.
        checkButtonSubmit();
    }

    /**
     * The HomeContract.View callbacks with empty bodies are not used by this screen. Only the
     * feedback result, the loading dialog and setPresenter do anything here.
     */
    @Override
    public void onGetStaySuccess() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetHomeRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams feedbackParams, SubmitFeedbackResponse response) {
        // A null response or one with success false keeps the feedback for later. In every case
        // the screen closes afterwards, even when feedbackParams is null.
        if (feedbackParams != null) {
            if (response != null) {
                if (!response.success) {
                    insertTmpFeedback(feedbackParams);
                }
            } else {
                insertTmpFeedback(feedbackParams);
            }
        }
        finishActivity();
    }

    private void insertTmpFeedback(SubmitFeedbackParams params)
    {
        GuestFeedback feedback = new GuestFeedback();
        // The fixed id of 1 combined with insertOrReplace means at most one pending feedback
        // exists. A newer failure overwrites the older one.
        feedback.setId((long) 1);
        feedback.setNote(params.note);
        feedback.setOs(params.os);
        feedback.setVersion_app(params.versionApp);
        feedback.setRate(params.rate);
        feedback.setReference(params.reference);
        feedback.setFeedback_period_id(params.feedbackPeriodId);
        feedback.setDate(createDate());
        FeedbackEntityManager.getInstance(this).insertOrReplace(feedback);
    }

    @Override
    public void onGetVoucherGiftSuccess() {

    }

    @Override
    public void onShareReservationSuccess() {

    }

    @Override
    public void onGetNotifSummary(NotifSummaryResponse response) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {

    }

    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackResponse response) {

    }

    @Override
    public void onGetWeather(WeatherResponse response) {

    }

    @Override
    public void onUnathorized() {

    }

    @Override
    public void loadReservationData() {

    }

    @Override
    public void loadPromotionData() {

    }

    @Override
    public void loadWhatsonData() {

    }

    @Override
    public void loadRoomServiceData() {

    }

    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void showLoadingDialog() {
        // Creates a new non-cancelable dialog on each call. hideLoadingDialog dismisses only the
        // most recent one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void showFetchingDataView(boolean isMainData) {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a HomePresenter.
        homePresenter = (HomePresenter  ) presenter;
    }

    private String createDate()
    {
        // Returns the day three calendar days from now, in the default time zone, as yyyy-MM-dd.
        // Calendar.add rolls the date over month and year ends.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 3);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c.getTime());
    }
}
