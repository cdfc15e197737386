/*
 * Shows a scrollable map picture with a pin and label for each stored destination, plus a
 * bottom-sheet detail panel for one marker passed in the intent. onCreate builds the presenter and
 * calls getIDs, which wires the views and sheet and then calls getData. getData draws all markers
 * through loadMapData and, if a marker was passed, fills the sheet, scrolls the map to the pin and
 * expands the sheet. The sheet's state ends the screen, because reaching STATE_COLLAPSED through
 * drag, the back icon or back press sets RESULT_OK and finishes with no transition. Most
 * MapsContract.View callbacks are empty here.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.MapsContract;
import com.calrolia.mobile.data.datamanager.MapsRepository;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.source.local.MapsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.DestinationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Destination;
import com.calrolia.mobile.data.source.server.MapsServerDataSource;
import com.calrolia.mobile.models.MarkerDestination;
import com.calrolia.mobile.presenter.MapsPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BottomSheetBehaviorRecyclerManager;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.calrolia.mobile.views.MapLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

public class DestinationActivity extends BaseActivity implements MapsContract.View {

    /**
     * private attribute
     */
    private NestedScrollView nestedScrollView;
    private ConstraintLayout layoutParent;
    /**
     * Detail sheet behavior with peek height 0, so its collapsed state hides it entirely; the
     * collapsed state is what finishes the activity.
     */
    private BottomSheetBehaviorv2 mBottomSheetBehaviorDetail;
    /**
     * Container of the detail sheet; its measured width is also used to keep the map scroll from
     * overshooting the right edge.
     */
    private CoordinatorLayout parentBottomSheetDetail;
    /**
     * Map container sized to the background bitmap's pixel dimensions; marker views are added to
     * it at pixel margins.
     */
    private MapLayout bgMap;
    private TextView txtFilter;
    private ImageView icMapBack, imgDetail, thumb360, icThumb360;
    private View thumb360Overlay;
    private TextView txtTitle, txtType, txtDesc;

    private MapsPresenter mapsPresenter;

    /**
     * override method
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_destination);

        // The presenter gets a repository of local and server map sources, with this activity as
        // its view.
        mapsPresenter = new MapsPresenter(
                MapsRepository.getINSTANCE(
                        MapsLocalDataSource.getINSTANCE(this),
                        MapsServerDataSource.getINSTANCE(this)),
                this);

        // getIDs finishes by calling getData, so data is only applied after every view reference
        // and the sheet behavior are set.
        getIDs();
    }

    /**
     * private method
     */
    private void getData() {
        // Markers are drawn in both modes, before checking whether a single marker was passed.
        loadMapData();
        final MarkerDestination mrk = getIntent().getParcelableExtra("marker");
        // Optional horizontal pixel offset added to the marker's pinX when scrolling; it defaults
        // to 0 when absent.
        final int adjustmentX = getIntent().getIntExtra("adjustment", 0);

        // With a marker the screen is in detail mode: the filter label is hidden and the back icon
        // is shown. Without one it is in browse mode, and the reverse applies.
        if (mrk != null) {
            txtFilter.setVisibility(View.GONE);
            icMapBack.setVisibility(View.VISIBLE);
            fillData(mrk, adjustmentX);

            // Expansion is posted with a 300 ms delay on a Handler for the current (main) thread
            // instead of being applied at once; until then the sheet stays hidden at peek height
            // 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }, 300);
        } else {
            txtFilter.setVisibility(View.VISIBLE);
            icMapBack.setVisibility(View.GONE);
        }
    }

    private void fillData(final MarkerDestination marker, final int adjustmentX) {
        AppUtils.loadImage(marker.thumbnailUrl,
                imgDetail,
                R.drawable.ph_whatson_thumb,
                6,
                true,
                true);

        txtTitle.setText(marker.title);

        // Known categories map to localized labels, and any other value is shown raw. The category
        // must be non-null, because a switch on a null String throws NullPointerException.
        switch (marker.category){
            case "dinner":
                txtType.setText(getResources().getString(R.string.map_label_choice_dining));
                break;
            case "hotel":
                txtType.setText(getResources().getString(R.string.map_label_choice_hotel));
                break;
            case "sightseeing":
                txtType.setText(getResources().getString(R.string.map_label_choice_sight));
                break;
            case "diving":
                txtType.setText(getResources().getString(R.string.map_label_choice_diving));
                break;
            case "trekking":
                txtType.setText(getResources().getString(R.string.map_label_choice_trekking));
                break;
            default:
                txtType.setText(marker.category);
        }

        txtDesc.setText(marker.desc);

        // Measured sizes are zero before layout, so the scroll waits for the first global layout.
        // The listener removes itself, so the scroll happens once.
        bgMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bgMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The right-edge clamp works like this: with pinX 900 plus adjustment 0, map width
                // 1000 and sheet width 400 (half is 200), 900 + 200 > 1000, so x scrolls to 800
                // instead of 900. In both branches y is pinY minus 48 dp converted to pixels.
                int pinX = marker.pinX + adjustmentX;
                int bgWidth = bgMap.getMeasuredWidth();
                int rightMarginAdjustment = parentBottomSheetDetail.getMeasuredWidth() / 2;

                if ((pinX + rightMarginAdjustment) > bgWidth) {
                    bgMap.scrollToCoordinates(bgWidth - rightMarginAdjustment, (marker.pinY - AppUtils.dpToPixels(48.0F)));
                } else {
                    bgMap.scrollToCoordinates(pinX, (marker.pinY - AppUtils.dpToPixels(48.0F)));
                }
            }
        });

        // The 360 preview appears only for a non-null, non-empty URL; otherwise its three views
        // stay GONE as set in getIDs.
        if (marker.thumbnailUrl360 != null && !"".equalsIgnoreCase(marker.thumbnailUrl360)) {
            thumb360.setVisibility(View.VISIBLE);
            thumb360Overlay.setVisibility(View.VISIBLE);
            icThumb360.setVisibility(View.VISIBLE);

            AppUtils.loadImage(marker.thumbnailUrl360,
                    thumb360,
                    R.drawable.ph_item_car,
                    4,
                    true,
                    true);

            thumb360.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives the 360 image URL under Constants.ID_KEY and the marker
                    // title under Constants.TITLE_KEY.
                    Intent intent = new Intent(DestinationActivity.this, Image360ViewerActivity.class);
                    intent.putExtra(Constants.ID_KEY, marker.thumbnailUrl360);
                    intent.putExtra(Constants.TITLE_KEY, marker.title);
                    startActivity(intent);
                }
            });
        }
    }

    private void getIDs() {

        nestedScrollView = findViewById(R.id.nested_scrollview);
        layoutParent = findViewById(R.id.layout_parent);

        RelativeLayout layoutBottomSheetDetail = findViewById(R.id.layout_bottomsheet_detail);
        parentBottomSheetDetail = findViewById(R.id.parent_bottomsheet_detail);

        CalroliaPrimaryButton btnApply = findViewById(R.id.btn_apply);

        icMapBack = findViewById(R.id.ic_map_back);
        txtFilter = findViewById(R.id.txt_filter);
        ConstraintLayout.LayoutParams layoutFilterParam = (ConstraintLayout.LayoutParams) txtFilter.getLayoutParams();
        // The top margin adds the status bar height to 16 dp so the filter label sits below the
        // status bar; the back icon gets the same margins below.
        layoutFilterParam.setMargins(
                AppUtils.dpToPixels(16.0F),
                AppUtils.getStatusBarHeight(this) + AppUtils.dpToPixels(16.0F),
                AppUtils.dpToPixels(16.0F),
                0);
        txtFilter.setLayoutParams(layoutFilterParam);

        ConstraintLayout.LayoutParams layoutMapBackParam = (ConstraintLayout.LayoutParams) icMapBack.getLayoutParams();
        layoutMapBackParam.setMargins(
                AppUtils.dpToPixels(16.0F),
                AppUtils.getStatusBarHeight(this) + AppUtils.dpToPixels(16.0F),
                AppUtils.dpToPixels(16.0F),
                0);
        icMapBack.setLayoutParams(layoutMapBackParam);

        txtTitle = findViewById(R.id.txt_title);
        txtType = findViewById(R.id.txt_type);
        txtDesc = findViewById(R.id.txt_desc);

        imgDetail = findViewById(R.id.img_detail);
        thumb360 = findViewById(R.id.thumbnail_360);
        thumb360Overlay = findViewById(R.id.thumbnail_360_overlay);
        icThumb360 = findViewById(R.id.ic_thumbnail_360);

        thumb360.setVisibility(View.GONE);
        thumb360Overlay.setVisibility(View.GONE);
        icThumb360.setVisibility(View.GONE);

        bgMap = findViewById(R.id.bg_map);
        // The map drawable is decoded at full size, and bgMap is given exactly its width and
        // height. Markers placed at pixel margins therefore line up with the image's pixels, and
        // CENTER scale type keeps the bitmap unscaled.
        Bitmap imgBitmapBg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_map_lbj);
        ImageView imgMap = new ImageView(this);

        bgMap.setLayoutParams(new ConstraintLayout.LayoutParams(imgBitmapBg.getWidth(), imgBitmapBg.getHeight()));
        imgMap.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        imgMap.setScaleType(ImageView.ScaleType.CENTER);
        imgMap.setAdjustViewBounds(true);
        imgMap.setImageBitmap(imgBitmapBg);

        bgMap.addView(imgMap);

        mBottomSheetBehaviorDetail = BottomSheetBehaviorv2.from(layoutBottomSheetDetail);
        // Peek height 0 means the collapsed sheet takes no space, and the collapsed state doubles
        // as the exit signal.
        mBottomSheetBehaviorDetail.setPeekHeight(0);

        BottomSheetBehaviorRecyclerManager manager = new BottomSheetBehaviorRecyclerManager(parentBottomSheetDetail, mBottomSheetBehaviorDetail, layoutBottomSheetDetail);
        // The nested scroll view is registered as a control with the manager before create is
        // called.
        manager.addControl(nestedScrollView);
        manager.create();

        //set callback for changes
        mBottomSheetBehaviorDetail.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // Expanded and every state other than collapsed make the sheet's parent neither
                // clickable nor focusable. Collapsed returns RESULT_OK with an empty intent and
                // closes without animation.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    parentBottomSheetDetail.setClickable(false);
                    parentBottomSheetDetail.setFocusable(false);

                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);

                    finish();
                    overridePendingTransition(0, 0);
                } else {

                    parentBottomSheetDetail.setClickable(false);
                    parentBottomSheetDetail.setFocusable(false);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        icMapBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon never finishes directly; it collapses the sheet, and the callback
                // above does the finishing.
                mBottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


        getData();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back press only collapses the sheet and leaves closing to the
        // sheet callback.
        mBottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Builds one marker as a vertical stack of pin icon over title, then positions it on the map.
     * The label is tagged with its MarkerDestination.
     */
    private void createMarker(MarkerDestination mrkPoint) {
        LinearLayout layoutMarker = new LinearLayout(this);
        layoutMarker.setOrientation(LinearLayout.VERTICAL);
        layoutMarker.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView txtnamePick = new TextView(this);
        txtnamePick.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        txtnamePick.setTag(mrkPoint);
        txtnamePick.setText(mrkPoint.title);
        txtnamePick.setTypeface(TypefaceUtils.load(getResources().getAssets(), "fonts/Roboto-Medium.ttf"));
        txtnamePick.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_content_my_reservation));
        txtnamePick.setShadowLayer(1.5f, 2f, 2f, getResources().getColor(R.color.white));
        // The marker's color field holds a color resource id, which is resolved here.
        txtnamePick.setTextColor(getResources().getColor(mrkPoint.color));
        txtnamePick.measure(0, 0);

        ImageView imgPin = new ImageView(this);
        imgPin.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        imgPin.setImageResource(mrkPoint.iconMarker);
        layoutMarker.addView(imgPin);
        layoutMarker.addView(txtnamePick);
        // Measuring with 0, 0 (unspecified) gives the stack its natural size before it is
        // attached, which the margin below needs.
        layoutMarker.measure(0, 0);

        RelativeLayout.LayoutParams relativeLayoutParamsMarker =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This centres the stack horizontally on the pin: pinX 500 with a measured width of 120
        // gives a left margin of 440. The top of the pin icon sits at pinY.
        relativeLayoutParamsMarker.leftMargin = (mrkPoint.pinX) - (layoutMarker.getMeasuredWidth() / 2);
        relativeLayoutParamsMarker.topMargin = mrkPoint.pinY;
        layoutMarker.setLayoutParams(relativeLayoutParamsMarker);

        bgMap.addView(layoutMarker);
        bgMap.postInvalidate();
    }

    @Override
    public void onRatingSuccess() {

    }

    @Override
    public void onRatingFailed(String errorMessage) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void loadMapStyle() {

    }

    @Override
    public void loadMapData() {
        // runOnUiThread runs the block at once when already on the main thread, as it is from
        // getData, and posts it otherwise; createMarker adds views, which must happen on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DestinationEntityManager cManager = DestinationEntityManager.getInstance(DestinationActivity.this);
                ArrayList<Destination> allDestination = cManager.getAllDestination();

                if (allDestination != null && !allDestination.isEmpty()) {
                    for (Destination destinationObj : allDestination) {
                        // Destinations with null, zero or negative coordinates are skipped and get
                        // no marker.
                        if (destinationObj.getData_x() != null && destinationObj.getData_x() > 0L &&
                                destinationObj.getData_y() != null && destinationObj.getData_y() > 0L) {
                            MarkerDestination mrkDestination = new MarkerDestination();

                            // Category picks the pin icon and label color, and unknown categories
                            // fall back to the hotel pair. A null category throws
                            // NullPointerException in this String switch.
                            switch (destinationObj.getCategory()) {
                                case "dinner":
                                    mrkDestination.iconMarker = R.drawable.ic_marker_destination_dining;
                                    mrkDestination.color = R.color.color_pin_restaurant;
                                    break;
                                case "sightseeing":
                                    mrkDestination.iconMarker = R.drawable.ic_marker_destination_sight;
                                    mrkDestination.color = R.color.color_pin_flora_fauna;
                                    break;
                                case "hotel":
                                    mrkDestination.iconMarker = R.drawable.ic_marker_destination_hotel;
                                    mrkDestination.color = R.color.color_pin_villa;
                                    break;
                                case "diving":
                                    mrkDestination.iconMarker = R.drawable.ic_marker_destination_diving;
                                    mrkDestination.color = R.color.color_pin_pool;
                                    break;
                                case "trekking":
                                    mrkDestination.iconMarker = R.drawable.ic_marker_destination_trekking;
                                    mrkDestination.color = R.color.color_pin_atm;
                                    break;
                                default:
                                    mrkDestination.iconMarker = R.drawable.ic_marker_destination_hotel;
                                    mrkDestination.color = R.color.color_pin_villa;
                            }

                            mrkDestination.markerId = destinationObj.getId();
                            mrkDestination.category = destinationObj.getCategory();
                            mrkDestination.markerType = destinationObj.getMarker_type();
                            mrkDestination.title = destinationObj.getTitle();
                            mrkDestination.desc = destinationObj.getIntroduction();
                            mrkDestination.thumbnailUrl = destinationObj.getThumbnail_url();
                            mrkDestination.thumbnailUrl360 = destinationObj.getThumbnail_url_360();

                            // Stored coordinates are treated as dp and converted to pixels,
                            // matching the pixel margins used in createMarker.
                            mrkDestination.pinX = AppUtils.dpToPixels(destinationObj.getData_x().longValue());
                            mrkDestination.pinY = AppUtils.dpToPixels(destinationObj.getData_y().longValue());

                            createMarker(mrkDestination);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadTramStation() {

    }

    @Override
    public void setPresenter(MapsContract.Presenter presenter) {
        // The cast requires the presenter to be a MapsPresenter, otherwise ClassCastException is
        // thrown.
        mapsPresenter = (MapsPresenter) presenter;
    }

    /**
     * implement method of view interface
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGeneralError(String code, String message) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {

    }

    @Override
    public void onGetMapsOperatingHoursSuccess(String openTIme, String closeTIme) {

    }

    @Override
    public void onGetTramScheduleSuccess(TramScheduleResponse tramScheduleResponse) {

    }
}
