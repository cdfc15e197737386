/*
 * Runs a sign-up screen that collects first name, last name, email, password and a newsletter
 * choice, and enables the register button once the three required fields hold text. On tap it
 * checks the input and hands a RegisterParams to a RegisterPresenter built over local and server
 * data sources. The presenter answers through this activity's view callbacks: a loading dialog, an
 * error or email-taken dialog, or a jump to email verification. A link in the terms text asks the
 * presenter for reward info, which fills labels and a card list inside a bottom sheet that slides
 * up over a dimmed background. Back and the sheet's dismiss button collapse an open sheet first
 * and only close the screen when the sheet is already down.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.rewardinfo.RewardInfoModel;
import com.calrolia.mobile.cards.rewardinfo.RewardInfoRenderer;
import com.calrolia.mobile.contract.RegisterContract;
import com.calrolia.mobile.data.datamanager.RegisterRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.RegisterParams;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.model.RewardInfoResponse;
import com.calrolia.mobile.data.source.local.RegisterLocalDataSource;
import com.calrolia.mobile.data.source.server.RegisterServerDataSource;
import com.calrolia.mobile.presenter.RegisterPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BottomSheetBehaviorRecyclerManager;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the register view for the presenter, as click listener for the register button, and as
 * offset listener for the collapsing app bar that shows or hides the header view.
 */
public class RegisterActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, RegisterContract.View {
    /**
     * Column count of the reward grid; the span lookup gives every item all three spans, so each
     * card takes a full row.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private BottomSheetBehaviorv2 mBottomSheetBehavior;
    private CoordinatorLayout parentBottomSheet;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private TextView lblTitle;
    private TextView lblDesc;
    private TextView lblFooter;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CalroliaHeaderView toolbarHeaderView;
    private CalroliaEditText txtFirstname;
    private CalroliaEditText txtLastname;
    private CalroliaEditText txtEmail;
    private CalroliaEditText txtPassword;
    private TextView txtTerms;
    /**
     * True while the header view is hidden. It starts false, so the first callback with the app
     * bar not fully collapsed hides the header.
     */
    private boolean isHideToolbarView = false;
    private RegisterPresenter registerPresenter;
    private ProgressDialog progress;
    private RelativeLayout layoutParent;
    private CalroliaPrimaryButton btnRegister;
    /**
     * Set by the password watcher when the field has any text; the six-character rule is checked
     * only in doRegister.
     */
    private boolean isPasswordFilled = false;
    private AppCompatCheckBox cbNewsletter;
    /**
     * Together with isPasswordFilled these are the only inputs to checkRegisterButton; last name
     * has no flag and is never required.
     */
    private boolean isFirstnameFilled, isEmailFilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        //initialize and set the toolbar as the activity's app bar
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it and before the Up button reaches onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is hidden because the header view shows the screen title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        initView();
    }

    private void initView() {
        // Records the register page view with the analytics helper once per creation of the
        // screen.
        MatomoHelper.init(this).authRegisterPage();
        layoutParent = findViewById(R.id.layout_parent);
        parentBottomSheet = findViewById(R.id.parent_bottomsheet);
        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        txtFirstname = findViewById(R.id.txt_firstname);
        txtLastname = findViewById(R.id.txt_lastname);
        txtEmail = findViewById(R.id.txt_email);
        txtPassword = findViewById(R.id.txt_password);
        cbNewsletter = findViewById(R.id.cb_newsletter);
        txtTerms = findViewById(R.id.txt_terms);
        lblTitle = layoutParent.findViewById(R.id.lbl_title);
        lblDesc = layoutParent.findViewById(R.id.lbl_desc);
        lblFooter = layoutParent.findViewById(R.id.lbl_footer);
        btnRegister = findViewById(R.id.btn_sign_up);

        // The adapter draws items through registered renderers; only the reward info card renderer
        // is registered, so it shows only RewardInfoModel items of that card type.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        RewardInfoRenderer rewardInfoRenderer = new RewardInfoRenderer(RewardInfoModel.TYPE_CARD, this);
        mRecyclerViewAdapter.registerRenderer(rewardInfoRenderer);
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        // Fixed size lets the list skip re-measuring itself when items change; up to 20 off-screen
        // item views are kept for reuse.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        MyItemDecoration dividerItemDecoration = new MyItemDecoration();
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        RelativeLayout bottomSheet = layoutParent.findViewById(R.id.layout_bottomsheet);
        mBottomSheetBehavior = BottomSheetBehaviorv2.from(bottomSheet);
        // A peek height of zero means the collapsed state shows none of the sheet, so collapsing
        // it hides it fully.
        mBottomSheetBehavior.setPeekHeight(0);
        // The dimming background starts fully transparent and is faded in by onSlide as the sheet
        // rises.
        parentBottomSheet.getBackground().setAlpha(0);
        // The manager is given the parent, the behavior and the sheet, and the recycler is added
        // as a control before create is called.
        BottomSheetBehaviorRecyclerManager behaviorRecyclerManager = new BottomSheetBehaviorRecyclerManager(parentBottomSheet, mBottomSheetBehavior, bottomSheet);
        behaviorRecyclerManager.addControl(mRecyclerView);
        behaviorRecyclerManager.create();
        // The sheet's apply button runs the same logic as back: it collapses an expanded sheet,
        // otherwise it closes the activity.
        CalroliaPrimaryButton btnDismiss = layoutParent.findViewById(R.id.btn_apply);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomDialog();
            }
        });

        btnRegister.setOnClickListener(RegisterActivity.this);
        // Disabled until all three required fields have text; checkRegisterButton re-evaluates it
        // on every edit.
        btnRegister.setEnabled(false);
        // The presenter gets this activity as its view, so later results come back through the
        // callbacks below.
        registerPresenter = new RegisterPresenter(RegisterRepository.getINSTANCE(
                RegisterLocalDataSource.getINSTANCE(this),
                RegisterServerDataSource.getINSTANCE(this)), this);

        // LinkMovementMethod is needed for the ClickableSpans in the terms text to receive taps.
        txtTerms.setMovementMethod(LinkMovementMethod.getInstance());
        txtTerms.setText(addActionText(), TextView.BufferType.SPANNABLE);

        toolbarHeaderView.bindTo(getString(R.string.register_title));

        // Each field watcher does the same three steps: record whether the field is non-empty,
        // switch the field to active mode once its own rule holds, then refresh the register
        // button.
        txtFirstname.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    isFirstnameFilled = true;
                } else {
                    isFirstnameFilled = false;
                }
                if (txtFirstname.getText().length() < 1) {
                } else {
                    txtFirstname.showActiveMode();
                }
                checkRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Email counts as filled as soon as it has one character; only a value that passes
        // isEmailValid turns on active mode.
        txtEmail.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    isEmailFilled = true;
                } else {
                    isEmailFilled = false;
                }

                if (!txtEmail.isEmailValid(txtEmail.getText())) {
                } else {
                    txtEmail.showActiveMode();
                }
                checkRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Password needs at least six characters for active mode, yet any text counts as filled,
        // so "abc" enables the button and doRegister then shows the length error without sending.
        txtPassword.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    isPasswordFilled = true;
                } else {
                    isPasswordFilled = false;
                }
                if (txtPassword.getText().length() < 6) {
                } else {
                    txtPassword.showActiveMode();
                }
                checkRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // While expanded, the parent layer takes taps and collapses the sheet, acting as a
                // tap-outside-to-close area.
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
                    // In every other state the parent drops its listener and stops being clickable
                    // or focusable, so it does not consume taps on the form behind it.
                    parentBottomSheet.setOnClickListener(null);
                    parentBottomSheet.setClickable(false);
                    parentBottomSheet.setFocusable(false);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                // Animate the alpha
                float minAlpha = 0f;
                float maxAlpha = 1.0f;
                // Clamps the offset to 0..1 and scales it to a 0..255 alpha; an offset of 0.5
                // gives 127 after the int cast, and negative offsets give 0.
                int alpha = (int) ((Math.min(maxAlpha, Math.max(minAlpha, slideOffset)) - minAlpha) * 255);
                parentBottomSheet.getBackground().setAlpha(alpha);
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Compares the current offset to the total scroll range. With a range of 200, an offset of
        // -200 gives 1.0 and shows the header if it was hidden; an offset of -100 gives 0.5 and
        // hides it if it was shown.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        // The flag check makes each branch act only on a change, so visibility is set once per
        // crossing, not on every scroll event.
        if (percentage == 1.0f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
        } else if (percentage < 1.0f && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
        }
    }

    private void updateItems(final ArrayList<BaseItemModel> data) {
        // Posts to the main thread so the adapter's items are replaced and redrawn only there,
        // whichever thread delivers the data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private ArrayList<BaseItemModel> getItems(ArrayList<RewardInfoResponse.Data.BenefitList> data) {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        for (RewardInfoResponse.Data.BenefitList item : data) {
            // Each benefit becomes one card from its label and icon; the list keeps the order of
            // the response.
            items.add(new RewardInfoModel(71, item.label, item.icon));
        }
        return items;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen directly instead of going through hideBottomDialog, so it
            // closes even when the sheet is open.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                doRegister();
                break;
        }
    }

    private void doRegister() {
        // All fields are read into the params first; the checks below decide whether they are
        // sent.
        RegisterParams params = new RegisterParams();
        params.firstname = txtFirstname.getText();
        params.lastname = txtLastname.getText();
        params.email = txtEmail.getText();
        params.password = txtPassword.getText();
        // Language comes from the system configuration, not the app's resources, for example "en"
        // on an English device.
        params.language = Resources.getSystem().getConfiguration().locale.getLanguage();
        if (cbNewsletter.isChecked()) {
            // The server receives the newsletter choice as the string "1" or "0".
            params.subscribe = "1";
        } else {
            params.subscribe = "0";
        }

        // The device data uses the push token stored under "token", or null when none has been
        // saved.
        params.device = params.generateDevice("en", SharedPref.read("token", null));
        // Each failing rule shows its own error, so several fields can show errors after one tap.
        if (!txtEmail.isEmailValid(txtEmail.getText()))
            txtEmail.showErrorInfo(getString(R.string.login_email_input_error));
        if (txtFirstname.getText().length() < 1)
            txtFirstname.showErrorInfo(getString(R.string.firstname_error_info_label));
        if (txtPassword.getText().length() < 6)
            txtPassword.showErrorInfo(getString(R.string.password_error_info_label));
        // The request goes out only when all three rules hold; the password field is cleared after
        // its value has been read into the params.
        if (txtEmail.isEmailValid(txtEmail.getText()) && txtFirstname.getText().length() >= 1 && txtPassword.getText().length() >= 6) {
            txtPassword.setText("");
            registerPresenter.doRegister(params);
        }
    }

    private void checkRegisterButton() {
        // The button is enabled only when email, first name and password all have text, and
        // disabled otherwise.
        if (isEmailFilled && isFirstnameFilled && isPasswordFilled) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }

    @Override
    public void goToVerificationEmail(RegisterResponse response) {
        // The token is stored under "tmp_auth_token" for the verification screen, and the response
        // plus the "is_register" marker go along in the intent. This screen is not finished here.
        SharedPref.write("tmp_auth_token", response.data.token);
        Intent intent = new Intent(this, EmailVerificationActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, response);
        intent.putExtra(Constants.ID_KEY, "is_register");
        startActivity(intent);
    }

    @Override
    public void showRegisterErrorDialog(String response) {
        // Shows the server's message in an alert whose single button only dismisses it.
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, response);
        dialog.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        // A new non-cancelable dialog is made on each call and replaces the reference, so
        // hideLoadingDialog dismisses only the latest one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // The null and showing checks let this run before any dialog was made or after it was
        // closed.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void showEmailHasBeenRegistered(String message, final String email) {
        // The title and text come from resources; the message argument is not shown.
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, getResources().getString(R.string.register_popup_title_emailexisted),
                getResources().getString(R.string.register_popup_desc_emilexisted));
        dialog.setButtonPositive(getString(R.string.popup_email_has_been_registered_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                // Going to login passes the entered email and clears the back stack above login,
                // then finishes this screen.
                Intent loginActivity = new Intent(RegisterActivity.this, LoginActivity.class);
                loginActivity.putExtra("email", email);
                loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginActivity);
                finish();
            }
        });
        dialog.setButtonNegative(getString(R.string.register_popup_button_changemail), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing email empties the field and focuses it so the user can type another
                // address.
                txtEmail.setText("");
                txtEmail.setFocus();

                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void onGetRewardInfoSuccess(RewardInfoResponse response) {
        // A null response or null data is ignored, and the sheet is not opened.
        if (response != null && response.data != null) {
            lblTitle.setText(response.data.benefitTitle);
            lblDesc.setText(response.data.benefitDesc);
            lblFooter.setText(response.data.benefitFooter);
            // A missing or empty benefit list keeps the current cards, and the sheet is still
            // opened with the new labels.
            if (response.data.benefitList != null && !response.data.benefitList.isEmpty()) {
                updateItems(getItems(response.data.benefitList));
            }
            // The handler posts to the thread that called this method; after 300 ms the sheet is
            // expanded so the labels and cards are set before it slides up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBottomDialog();
                }
            }, 300);
        }
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        // The presenter passed in must be a RegisterPresenter, or the cast throws
        // ClassCastException.
        registerPresenter = (RegisterPresenter) presenter;
    }

    @Override
    public void onGeneralError(String errorCode, String errorInfo) {
        // Returning on null is needed because a switch on a null String throws
        // NullPointerException.
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            // "900000" opens the general error dialog and "900001" the no-connection dialog; any
            // other code is ignored.
            case "900000":
                AppUtils.createGeneralErrorDialog(this);
                break;
            case "900001":
                AppUtils.createNoConnectionErrorDialog(this);
        }
    }

    private int getCountryPos(ArrayList<String> arrayList, String locCountry) {
        // Returns the first index of the country in the list, or -1 when it is absent.
        return arrayList.indexOf(locCountry);
    }

    /**
     * Finds a lower-case two-letter country code for the device, or null when none can be read.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            // The SIM country is tried first; only a value of exactly two letters is taken.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void gotoWebView(String url, String title) {
        // The URL is sent under the response key and the title under the title key for the web
        // view screen to read.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, url);
        intent.putExtra(Constants.TITLE_KEY, title);
        startActivity(intent);
    }

    private SpannableStringBuilder addActionText() {
        String term = getResources().getString(R.string.terms_of_service_with_ayanarewards_terms);
        String calroliaReward = getResources().getString(R.string.terms_of_service_with_ayanarewards_reward);
        // The full sentence is formatted from the two link phrases, so both are in it and indexOf
        // can find their ranges.
        String tosfull = getResources().getString(R.string.terms_of_service_with_ayanarewards, term, calroliaReward);

        SpannableStringBuilder ssb = new SpannableStringBuilder(tosfull);

        // indexOf finds the first occurrence, so each span covers the first place its phrase
        // appears in the sentence.
        int start = tosfull.indexOf(term);
        int end = start + term.length();

        int start2 = tosfull.indexOf(calroliaReward);
        int end2 = start2 + calroliaReward.length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The terms link opens the terms page in the in-app web view with the settings
                // terms title.
                gotoWebView(com.calrolia.mobile.dev.utils.Constants.TERMS_URL, getResources().getString(R.string.settings_terms_text));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both links use the app's base color and a medium font with no underline, instead
                // of the default link style.
                ds.setColor(getResources().getColor(R.color.calrolia_base_color));
                ds.setUnderlineText(false);
                ds.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf"));
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The reward link fetches reward info with default params; the result arrives in
                // onGetRewardInfoSuccess, which opens the sheet.
                registerPresenter.getRewardInfo(new BaseParams());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.calrolia_base_color));
                ds.setUnderlineText(false);
                ds.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf"));
            }
        };

        // Exclusive-exclusive spans do not grow over text inserted right at their edges.
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    public void showBottomDialog() {
        // Expanding fires the sheet callback, which makes the dim layer clickable.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideBottomDialog() {
        // Back and the dismiss button share this: an expanded sheet is collapsed, and from any
        // other state the activity finishes.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so an open sheet closes before the screen does.
        hideBottomDialog();
    }

    @Override
    public void isVerified() {
    }

    @Override
    public void resetCounterCheck() {
    }

    @Override
    public void showEmailHasBeenVerified(String moveWhere) {
    }

    @Override
    public void showAlreadyActivated(String moveWhere) {
    }

    @Override
    public void isActivated() {
    }

    @Override
    public void showResendEmailSuccess(String response) {
    }

    @Override
    public void showResendActivationSuccess(String response) {
    }

    @Override
    public void onCompleteRegisterSuccess(RegisterResponse response) {
    }
}
