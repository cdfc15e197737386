/*
 * Shows the details of one voucher or gift card, read from local storage using the id and type
 * passed in the launching intent. onCreate sets up the toolbar and presenter, then getIDs binds
 * the views, sets up the horizontal "valid at" list and calls handleIntent to fill them before
 * wiring the barcode bottom sheet. The sheet starts fully hidden. While it opens, the backdrop
 * fades in. While it is expanded, the window runs at full brightness, and the original brightness
 * comes back when it leaves that state. Back, the toolbar up arrow and the close button all go
 * through hideBarcodeDialog, which collapses an open sheet before it will finish the screen.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.vouchergiftusage.VoucherGiftUsageModel;
import com.calrolia.mobile.cards.vouchergiftusage.VoucherGiftUsageRenderer;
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
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VoucherGiftEntityManager;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.VoucherGift;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftValidAt;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;
import com.calrolia.mobile.presenter.HomePresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.calrolia.mobile.views.mask.PorterShapeImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements HomeContract.View so it can be passed into the HomePresenter constructor. Most of the
 * view callbacks below have empty bodies.
 */
public class VoucherGiftDetailActivity extends BaseActivity implements HomeContract.View {
    public static final int MAX_SPAN_COUNT = 3;

    private CalroliaHeaderView toolbarHeaderView;
    private Toolbar toolbar;

    // presenter
    private HomePresenter presenter;

    //bottomsheet
    private BottomSheetBehaviorv2 mBottomSheetBehavior;

    //component
    private CoordinatorLayout layoutParent;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    private CoordinatorLayout parentBottomSheet;

    private TextView txtBarcodeCode;
    private ImageView imgBarcode;
    private CalroliaPrimaryButton btnClose, btnShowBarcode;

    private TextView txtTitle, txtDate, lblNumber, txtNumber, txtUsedFor, txtDesc, lblVoucherUsage, txtVoucherUsageSeeAll, txtTos;
    private ConstraintLayout layoutUsedFor, layoutDesc, layoutTos, layoutVoucherUsage, layoutButton;
    private ImageView bgBanner;
    private PorterShapeImageView bgBannerShape;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before getIDs, because every findViewById call there depends
        // on this layout being inflated.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voucher_gift_detail);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The presenter is built from the repository singletons, with the local and server data
        // sources as inputs and this activity as its view.
        presenter = new HomePresenter(HomeRepository.getINSTANCE(HomeLocalDataSource.getINSTANCE(this),
                HomeServerDataSource.getINSTANCE(this)), this);

        getIDs();

    }

    /**
     * Besides binding views, this sets up the adapter and list, fills the screen from the intent,
     * and then configures the bottom sheet and the close button, in that order.
     */
    private void getIDs() {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // The renderer is registered before handleDataUsage sets any items, so the adapter can
        // already draw the usage models when they arrive.
        mRecyclerViewAdapter.registerRenderer(new VoucherGiftUsageRenderer(VoucherGiftUsageModel.TYPE_CARD, this));
        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        layoutParent = findViewById(R.id.layout_parent);
        // Top padding equal to the status bar height keeps the content below the status bar.
        layoutParent.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        parentBottomSheet = findViewById(R.id.parent_bottomsheet);
        nestedScrollView = findViewById(R.id.nested_scrollview);
        txtBarcodeCode = findViewById(R.id.txt_code);

        imgBarcode = findViewById(R.id.img_barcode);
        btnClose = findViewById(R.id.btn_close);


        layoutButton = findViewById(R.id.layout_button);
        btnShowBarcode = findViewById(R.id.btn_barcode);
        txtTitle = findViewById(R.id.txt_title);
        txtDate = findViewById(R.id.txt_date);
        lblNumber = findViewById(R.id.lbl_number);
        txtNumber = findViewById(R.id.txt_number);
        layoutUsedFor = findViewById(R.id.layout_used_for);
        txtUsedFor = findViewById(R.id.txt_used_for);
        layoutDesc = findViewById(R.id.layout_desc);
        txtDesc = findViewById(R.id.txt_desc);
        layoutVoucherUsage = findViewById(R.id.layout_voucher_usage);
        lblVoucherUsage = findViewById(R.id.lbl_voucher_usage);
        txtVoucherUsageSeeAll = findViewById(R.id.txt_voucher_usage_see_all);
        layoutTos = findViewById(R.id.layout_tos);
        txtTos = findViewById(R.id.txt_tos);
        bgBanner = findViewById(R.id.bg_voucher);
        bgBannerShape = findViewById(R.id.bg_voucher_shape);

        // recyclerview
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView = findViewById(R.id.recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when setItems changes the
        // adapter contents.
        mRecyclerView.setHasFixedSize(true);


        // Keeps up to 20 off-screen item views attached so that scrolling back does not rebind
        // them.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new BetweenSpacesItemDecoration(0, 0));

        //load data from intent
        handleIntent();


        // mBottomSheetBehavior is read at click time, and by then it has been assigned further
        // down in this method.
        btnShowBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // expand the barcode bottom sheet
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // The sheet view is looked up inside layoutParent rather than through the activity.
        mBottomSheetBehavior = BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
        // With a peek height of zero, the collapsed sheet is entirely off screen, so it only
        // appears when expanded.
        mBottomSheetBehavior.setPeekHeight(0);
        // The backdrop starts fully transparent; onSlide raises its alpha as the sheet opens.
        parentBottomSheet.getBackground().setAlpha(0);
        // The window attributes and the starting brightness are captured once, so every later
        // state change can restore the same value. If no override was set, this is the platform's
        // "no override" value, so restoring it hands brightness back to the system setting.
        final WindowManager.LayoutParams layout = getWindow().getAttributes();
        final float currentBrightness = layout.screenBrightness;

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 3 = expanded
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    // Only while expanded does the backdrop take taps, and a tap collapses the
                    // sheet. Each expansion installs a fresh listener that replaces the previous
                    // one.
                    parentBottomSheet.setClickable(true);
                    parentBottomSheet.setFocusable(true);
                    parentBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // collapse the bottom sheet
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });

                    // Forces the window to maximum brightness while the code is shown.
                    layout.screenBrightness = 1.0f;
                    getWindow().setAttributes(layout);
                } else {
                    // Every state other than expanded lands here, including dragging and settling.
                    // So brightness drops back as soon as the user starts dragging the sheet, and
                    // the backdrop stops taking taps.
                    layout.screenBrightness = currentBrightness;
                    getWindow().setAttributes(layout);

                    parentBottomSheet.setClickable(false);
                    parentBottomSheet.setFocusable(false);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Maps the slide offset linearly onto backdrop alpha.
                float startAlpha = 0.0f;
                float endAlpha = 1.0f;
                float distance = endAlpha - startAlpha;
                // The offset is clamped to the range 0 to 1 first, so negative offsets give 0 and
                // values above 1 give 1. For example, an offset of 0.5 gives 0.5.
                float relativeValue = startAlpha + Math.min(endAlpha, Math.max(startAlpha, slideOffset)) * distance;
                // Scales to the 0 to 255 alpha range and truncates: 0.5 becomes 127.5, which is
                // stored as 127.
                int resultAlpha = (int) (relativeValue * 255.0f);
                parentBottomSheet.getBackground().setAlpha(resultAlpha);
            }
        });


        // The close button uses the same rule as back: collapse an open sheet, otherwise finish.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBarcodeDialog();
            }
        });
    }

    /**
     * Converts each valid-at record into one usage model, keeping list order, and replaces the
     * adapter's items with the result. The only caller passes a non-empty list.
     */
    private void handleDataUsage(ArrayList<VoucherGiftValidAt> voucherGiftValidAt) {
        ArrayList<Object> models = new ArrayList<>();
        for (VoucherGiftValidAt item : voucherGiftValidAt) {
            models.add(new VoucherGiftUsageModel(61, item.getValid_at_id(), item.getTitle(), item.getImage_url(), item.getCategory(), item.getType(), item.getExperience_category()));
        }

        mRecyclerViewAdapter.setItems(models);
    }


    /**
     * If the intent has no extras, or no stored record matches the id and type, nothing is filled
     * and the views keep their layout defaults.
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String voucherGiftId = bundle.getString(Constants.ID_KEY);
            String voucherGiftType = bundle.getString(Constants.TYPE_KEY);
            VoucherGift voucherGift = VoucherGiftEntityManager.getInstance(this).getAllVoucherGiftById(voucherGiftId, voucherGiftType);
            if (voucherGift != null) {

                // record matomo voucher detail page
                String locationId = SharedPref.read("location_id", "1");
                Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
                if (location != null) {
                    MatomoHelper.init(this).mainVoucherDetailPage(location.getName(), voucherGift.getId(), voucherGift.getTitle());
                }


                // check type either Gift Card or Voucher

                if ("voucher".equalsIgnoreCase(voucherGiftType)) {
                    toolbarHeaderView.bindTo(getResources().getString(R.string.voucherdetail_title_voucherdetail));
                    // A voucher shows its image in the shaped banner view and hides the plain one;
                    // the gift card branch does the reverse.
                    bgBannerShape.setVisibility(View.VISIBLE);
                    bgBanner.setVisibility(View.GONE);
                    setImage(bgBannerShape, voucherGift.getImage_url());
                    lblNumber.setText(getResources().getString(R.string.voucherdetail_section_vouchernumber));
                    txtNumber.setText(voucherGift.getVoucher_code());
                    lblVoucherUsage.setText(getResources().getString(R.string.voucherdetail_section_voucherusage));
                } else {
                    toolbarHeaderView.bindTo(getResources().getString(R.string.giftcarddetail_title_giftcarddetail));
                    bgBannerShape.setVisibility(View.GONE);
                    bgBanner.setVisibility(View.VISIBLE);
                    setImage(bgBanner, voucherGift.getImage_url());
                    lblNumber.setText(getResources().getString(R.string.giftcarddetail_section_giftcardnumber));
                    txtNumber.setText(voucherGift.getVoucher_code());
                    lblVoucherUsage.setText(getResources().getString(R.string.voucherdetail_section_voucherusage));
                }


                // check category

                if ("history".equalsIgnoreCase(voucherGift.getCategory())) {


                    nestedScrollView.setPadding(0, 0, 0, 0);
                    layoutButton.setVisibility(View.GONE);
                    // A "used" status shows where the item was used and its used date. Every other
                    // status in history shows the expiry date instead.
                    if ("used".equalsIgnoreCase(voucherGift.getStatus())) {
                        layoutUsedFor.setVisibility(View.VISIBLE);
                        txtUsedFor.setText(voucherGift.getUsed_location());
                        Date date = AppUtils.parseStringToDate(voucherGift.getUsed_at());
                        // If the date string does not parse, the date text stays empty. The status
                        // is still formatted into the string.
                        String dateText = "";
                        if (date != null) {
                            dateText = createDate(date);
                        }
                        // The formatted resource string goes through Html.fromHtml, so any markup
                        // in it is rendered rather than shown as text.
                        txtDate.setText(Html.fromHtml(getResources().getString(R.string.voucher_giftcard_detail_status_date_used, voucherGift.getStatus(), dateText)));
                    } else {
                        Date date = AppUtils.parseStringToDate(voucherGift.getExpired_at());
                        String dateText = "";
                        if (date != null) {
                            dateText = createDate(date);
                        }
                        txtDate.setText(Html.fromHtml(getResources().getString(R.string.voucher_giftcard_detail_status_date_expired, voucherGift.getStatus(), dateText)));
                    }

                } else {
                    nestedScrollView.setPadding(0, 0, 0, AppUtils.dpToPixels(86.0f));
                    layoutButton.setVisibility(View.VISIBLE);
                    // Items that are not in history show their validity text as stored, without
                    // date parsing.
                    txtDate.setText(voucherGift.getValidity());
                    ArrayList<VoucherGiftValidAt> voucherGiftValidAts = VoucherGiftEntityManager.getInstance(this).getVoucherGiftValidAt(voucherGiftId, voucherGiftType);
                    // The usage section and its "see all" link are set only when at least one
                    // valid-at record exists. Otherwise the section keeps its layout default.
                    if (!voucherGiftValidAts.isEmpty()) {
                        layoutVoucherUsage.setVisibility(View.VISIBLE);
                        handleDataUsage(voucherGiftValidAts);
                        txtVoucherUsageSeeAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full usage list with the same id and type extras that
                                // this screen received.
                                Intent intent = new Intent(VoucherGiftDetailActivity.this, VoucherGiftUsageActivity.class);
                                intent.putExtra(Constants.ID_KEY, voucherGiftId);
                                intent.putExtra(Constants.TYPE_KEY, voucherGiftType);
                                startActivity(intent);
                            }
                        });
                    }
                }

                txtTitle.setText(voucherGift.getTitle());

                // The description section is shown only for a non-null, non-empty value. A value
                // made only of whitespace is still shown.
                if (voucherGift.getDescription() != null && !"".equalsIgnoreCase(voucherGift.getDescription())) {
                    layoutDesc.setVisibility(View.VISIBLE);
                    txtDesc.setText(voucherGift.getDescription());
                }

                // The terms section follows the same non-null, non-empty rule as the description.
                if ((voucherGift.getTos() != null) && !"".equalsIgnoreCase(voucherGift.getTos())) {
                    layoutTos.setVisibility(View.VISIBLE);
                    txtTos.setText(voucherGift.getTos());
                }

                // The barcode sheet gets the voucher code as text and an image loaded from the QR
                // code URL, cropped to fill its view.
                txtBarcodeCode.setText(voucherGift.getVoucher_code());
                Picasso.get()
                        .load(voucherGift.getQr_code())
                        .fit()
                        .centerCrop()
                        .into(imgBarcode);

            }
        }
    }


    /**
     * Loads a banner image with a placeholder while it loads. No error drawable is set, so
     * failures are handled in the callback below.
     */
    private void setImage(final ImageView imageView, String url) {
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.ph_gallery_detail)
                .fit()
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure, the placeholder drawable is loaded into the same view with
                        // the same fit and crop, so a broken URL leaves the placeholder showing.
                        Picasso.get()
                                .load(R.drawable.ph_gallery_detail)
                                .fit()
                                .centerCrop()
                                .into(imageView);
                    }
                });
    }

    /**
     * The cast means any presenter that is not a HomePresenter throws a ClassCastException here.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenterV) {
        this.presenter = (HomePresenter) presenterV;
    }

    /**
     * This screen fills itself from the local entity managers in handleIntent, so this and the
     * following contract callbacks have nothing to do.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGeneralError(String errorCode, String message) {

    }

    @Override
    public void onUnathorized() {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGetNotifSummary(NotifSummaryResponse notifSummaryResponse) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse body) {

    }

    @Override
    public void showFetchingDataView(boolean isFetchingData) {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void loadWhatsonData() {

    }

    @Override
    public void loadPromotionData() {

    }

    @Override
    public void loadRoomServiceData() {

    }

    @Override
    public void loadReservationData() {

    }

    @Override
    public void onGetWeather(WeatherResponse body) {

    }

    @Override
    public void onGetStaySuccess() {

    }

    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackResponse body) {

    }

    @Override
    public void onGetHomeRoomSuccess(SelectRoomResponse body) {

    }

    @Override
    public void onShareReservationSuccess() {

    }

    @Override
    public void onGetVoucherGiftSuccess() {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse body) {

    }

    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams submitFeedbackParams, SubmitFeedbackResponse body) {

    }

    /**
     * super is not called; when the sheet is not expanded, hideBarcodeDialog finishes the activity
     * itself.
     */
    @Override
    public void onBackPressed() {
        hideBarcodeDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow follows the same collapse-or-finish rule as back before passing the
        // item on to super.
        if (item.getItemId() == android.R.id.home) {
            hideBarcodeDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the exact expanded state counts as open. In any other state, including dragging or
     * settling, the screen is finished.
     */
    public void hideBarcodeDialog() {

        // collapse the barcode sheet if expanded (3), otherwise close the screen
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            finish();
        }
    }

    /**
     * Formats as a two-digit day, a three-letter English month abbreviation and a four-digit year.
     * The US locale is used whatever the device language, and the default time zone applies.
     */
    private String createDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        return simpleDateFormat.format(date);
    }

}
