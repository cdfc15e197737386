/*
 * Draws the Bajo destination map as a layer sized to its background bitmap and fills it with pins
 * read from the local DestinationEntityManager store. onViewCreated builds the MapsPresenter,
 * places the filter label and the image, then draws once. getDataDestination asks the presenter
 * for destinations, while applyFilter and loadMapData both end in the same full rebuild. Tapping a
 * pin hands its MarkerDestination to DestinationActivity. Of the MapsContract.View callbacks, only
 * loadMapData and setPresenter act here.
 */
package com.calrolia.mobile.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.DestinationActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.contract.MapsContract;
import com.calrolia.mobile.data.datamanager.MapsRepository;
import com.calrolia.mobile.data.model.BaseParams;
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
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.MapLayout;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The Map tab for Bajo (location "2"): the destination picture map with a pin per stored
 * destination, narrowed to the categories saved by MainActivity's filter sheet
 * ("filter_destination"). Tapping a pin opens DestinationActivity on that destination.
 */
public class DestinationFragment extends BaseFragment implements MapsContract.View {

    /**
     * Null until onViewCreated, and loadMapData draws nothing while it is null. Its first child is
     * the background image; each rebuild replaces all children after it.
     */
    private MapLayout bgMap;
    private TextView txtFilter;
    /**
     * Set in onViewCreated or by setPresenter. getDataDestination does nothing while it is still
     * null.
     */
    private MapsPresenter mapsPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited onCreateView gives no view, so the layout is inflated below. attachToRoot
        // is false because the fragment manager adds the returned view to container itself.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_destination, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The repositories are the shared instances built from the host activity, which is
        // attached while the view is being created.
        mapsPresenter = new MapsPresenter(MapsRepository.getINSTANCE(MapsLocalDataSource.getINSTANCE(getActivity()), MapsServerDataSource.getINSTANCE(getActivity())), this);

        txtFilter = view.findViewById(R.id.txt_filter);
        // This cast requires txt_filter's parent in fragment_destination to be a FrameLayout; any
        // other parent type throws ClassCastException here.
        FrameLayout.LayoutParams filterParams = (FrameLayout.LayoutParams) txtFilter.getLayoutParams();
        // Kept clear of the status bar, as on DestinationActivity.
        filterParams.setMargins(AppUtils.dpToPixels(16.0F), AppUtils.getStatusBarHeight(getActivity()) + AppUtils.dpToPixels(16.0F), AppUtils.dpToPixels(16.0F), 0);
        txtFilter.setLayoutParams(filterParams);
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet belongs to MainActivity; its Apply calls applyFilter back.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).fillDataFilter();
                }
            }
        });

        // The container takes the bitmap's pixel size so pin coordinates land on the image.
        bgMap = view.findViewById(R.id.bg_map);
        Bitmap imgBitmapBg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_map_lbj);
        bgMap.setLayoutParams(new FrameLayout.LayoutParams(imgBitmapBg.getWidth(), imgBitmapBg.getHeight()));
        ImageView imgMap = new ImageView(getActivity());
        imgMap.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // CENTER draws the bitmap unscaled. Since bgMap has exactly the bitmap's size, image pixel
        // (0,0) sits at the layer's top-left corner, which is the origin the pin margins count
        // from.
        imgMap.setScaleType(ImageView.ScaleType.CENTER);
        imgMap.setImageBitmap(imgBitmapBg);
        // The image is added before any pin so it becomes child 0, which loadMapData relies on
        // when it clears the pins.
        bgMap.addView(imgMap);

        // The first drawing uses what is already stored locally, without waiting for any request.
        loadMapData();
    }

    /**
     * Called by MainActivity when the tab is selected; the pins are redrawn once new destinations
     * are stored (or at once when nothing changed).
     */
    public void getDataDestination() {
        if (mapsPresenter != null) {
            // Only the BaseParams fields go with this request.
            mapsPresenter.getDestination(new BaseParams());
        }
    }

    /**
     * Called by MainActivity when its filter sheet closes.
     */
    public void applyFilter() {
        // Nothing is passed in, because loadMapData rereads the saved filter itself. The sheet
        // must therefore save the filter before calling this.
        loadMapData();
    }

    /**
     * Rebuilds every pin on the UI thread. An empty filter shows all destinations.
     */
    @Override
    public void loadMapData() {
        // Skips the rebuild when the fragment is detached or its view has not been built yet.
        if (getActivity() == null || bgMap == null) {
            return;
        }
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so this method may be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Child 0 is the map image; everything after it is a pin.
                if (bgMap.getChildCount() > 1) {
                    // For example, with the image and five pins the count is 6, so five views are
                    // removed starting at index 1.
                    bgMap.removeViews(1, bgMap.getChildCount() - 1);
                }
                Set<String> filter = SharedPref.readSet("filter_destination", new HashSet<String>());
                DestinationEntityManager manager = DestinationEntityManager.getInstance(getActivity());
                // A null or empty set loads every destination. A saved set such as {"diving"} is
                // copied into a list and passed to getAllDestinationWithFilter.
                ArrayList<Destination> destinations = filter == null || filter.isEmpty()
                        ? manager.getAllDestination() : manager.getAllDestinationWithFilter(new ArrayList<>(filter));

                for (Destination destination : destinations) {
                    // Destinations without a positive position get no pin.
                    if (destination.getData_x() != null && destination.getData_x() > 0L && destination.getData_y() != null && destination.getData_y() > 0L) {
                        createMarker(toMarker(destination));
                    }
                }
            }
        });
    }

    /**
     * Icon and colour by category, as DestinationActivity draws them; stored coordinates are dp.
     */
    private MarkerDestination toMarker(Destination destination) {
        MarkerDestination marker = new MarkerDestination();
        // A switch on a null String throws NullPointerException, so a missing category becomes "".
        // Like any unknown category, it then falls to the default icon.
        String category = destination.getCategory() != null ? destination.getCategory() : "";
        switch (category) {
            case "dinner":
                marker.iconMarker = R.drawable.ic_marker_destination_dining;
                marker.color = R.color.color_pin_restaurant;
                break;
            case "sightseeing":
                marker.iconMarker = R.drawable.ic_marker_destination_sight;
                marker.color = R.color.color_pin_flora_fauna;
                break;
            case "diving":
                marker.iconMarker = R.drawable.ic_marker_destination_diving;
                marker.color = R.color.color_pin_pool;
                break;
            case "trekking":
                marker.iconMarker = R.drawable.ic_marker_destination_trekking;
                marker.color = R.color.color_pin_atm;
                break;
            default:
                marker.iconMarker = R.drawable.ic_marker_destination_hotel;
                marker.color = R.color.color_pin_villa;
        }
        marker.markerId = destination.getId();
        // Keeps the raw category, null included, rather than the "" used for the switch.
        marker.category = destination.getCategory();
        marker.markerType = destination.getMarker_type();
        marker.title = destination.getTitle();
        marker.desc = destination.getIntroduction();
        marker.thumbnailUrl = destination.getThumbnail_url();
        marker.thumbnailUrl360 = destination.getThumbnail_url_360();
        // longValue() throws on a null coordinate, so toMarker must only receive destinations that
        // passed loadMapData's check for non-null, positive coordinates.
        marker.pinX = AppUtils.dpToPixels(destination.getData_x().longValue());
        marker.pinY = AppUtils.dpToPixels(destination.getData_y().longValue());
        return marker;
    }

    /**
     * A pin icon with the title below it, placed at the marker's pixel position on the map.
     */
    private void createMarker(final MarkerDestination marker) {
        LinearLayout layoutMarker = new LinearLayout(getActivity());
        layoutMarker.setOrientation(LinearLayout.VERTICAL);
        layoutMarker.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imgPin = new ImageView(getActivity());
        imgPin.setImageResource(marker.iconMarker);
        layoutMarker.addView(imgPin);

        TextView txtName = new TextView(getActivity());
        txtName.setText(marker.title);
        txtName.setTypeface(TypefaceUtils.load(getResources().getAssets(), "fonts/Roboto-Medium.ttf"));
        txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_content_my_reservation));
        txtName.setShadowLayer(1.5f, 2f, 2f, getResources().getColor(R.color.white));
        txtName.setTextColor(getResources().getColor(marker.color));
        layoutMarker.addView(txtName);

        // measure(0, 0) passes an UNSPECIFIED MeasureSpec for both sides, so the pin takes its
        // natural size before layout. Its width is needed now to centre it.
        layoutMarker.measure(0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the pin horizontally on its point and puts its top edge at the point. For
        // example, pinX 300 and a width of 80 give a leftMargin of 260.
        params.leftMargin = marker.pinX - (layoutMarker.getMeasuredWidth() / 2);
        params.topMargin = marker.pinY;
        layoutMarker.setLayoutParams(params);
        layoutMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DestinationActivity.class);
                intent.putExtra("marker", marker);
                startActivity(intent);
                // Passing zero for both animations opens DestinationActivity with no transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        bgMap.addView(layoutMarker);
    }

    @Override
    public void setPresenter(MapsContract.Presenter presenter) {
        // Any MapsContract.Presenter other than a MapsPresenter makes this cast throw
        // ClassCastException.
        mapsPresenter = (MapsPresenter) presenter;
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void loadMapStyle() {
    }

    @Override
    public void loadTramStation() {
    }

    @Override
    public void onGetTramScheduleSuccess(TramScheduleResponse response) {
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
    }

    @Override
    public void onGetMapsOperatingHoursSuccess(String title, String time) {
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {
    }

    @Override
    public void onRatingSuccess() {
    }

    @Override
    public void onRatingFailed(String message) {
    }
}
