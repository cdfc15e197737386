/*
 * Builds the home screen: an auto-scrolling promotion banner and a one-column RecyclerView of
 * cards, all assembled from locally stored entities. The fragment acts as the presenter's view.
 * onViewCreated creates a HomePresenter over the home repository, and many of the presenter's
 * callbacks simply call fillItem, which rereads the local stores and replaces the whole card list
 * on the UI thread. A tap on a room-service item stores its key in rsType and requests the guest's
 * rooms; onGetRoomSuccess then uses rsType and the returned location ids to open either the room
 * picker or the matching service screen. Version prompts, feedback checks and two local broadcast
 * receivers are handled here as well.
 */
package com.calrolia.mobile.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.ChatActivity;
import com.calrolia.mobile.activities.FeedbackActivity;
import com.calrolia.mobile.activities.InsertReservationActivity;
import com.calrolia.mobile.activities.LandingPageActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.NoConnectionActivity;
import com.calrolia.mobile.activities.PickHotelLocationActivity;
import com.calrolia.mobile.activities.RoomServiceHistoryActivity;
import com.calrolia.mobile.activities.RsCarRentalActivity;
import com.calrolia.mobile.activities.RsCompendiumActivity;
import com.calrolia.mobile.activities.RsHouseKeepingActivity;
import com.calrolia.mobile.activities.RsInRoomDiningActivityV2;
import com.calrolia.mobile.activities.RsLaundryActivity;
import com.calrolia.mobile.activities.RsTurndowServiceActivity;
import com.calrolia.mobile.activities.RsWakeupCallActivity;
import com.calrolia.mobile.activities.SelectRoomActivity;
import com.calrolia.mobile.adapters.PromotionBannerAdapter;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.accommodation.AccommodationHomeModel;
import com.calrolia.mobile.cards.accommodation.AccommodationHomeRenderer;
import com.calrolia.mobile.cards.accommodation.ItemAccommodationHomeModel;
import com.calrolia.mobile.cards.accommodation.ItemAccommodationHomeRenderer;
import com.calrolia.mobile.cards.event.EventHomeModel;
import com.calrolia.mobile.cards.event.EventHomeRenderer;
import com.calrolia.mobile.cards.event.ItemEventHomeModel;
import com.calrolia.mobile.cards.event.ItemEventHomeRenderer;
import com.calrolia.mobile.cards.reservation.ItemReservationHomeModel;
import com.calrolia.mobile.cards.reservation.ItemReservationHomeRenderer;
import com.calrolia.mobile.cards.reservation.ReservationHomeModel;
import com.calrolia.mobile.cards.reservation.ReservationHomeRenderer;
import com.calrolia.mobile.cards.roomservice.ItemRoomServiceHomeModel;
import com.calrolia.mobile.cards.roomservice.ItemRoomServiceHomeRenderer;
import com.calrolia.mobile.cards.roomservice.RoomServiceHomeModel;
import com.calrolia.mobile.cards.roomservice.RoomServiceHomeRenderer;
import com.calrolia.mobile.cards.shop.CalroliaShopModel;
import com.calrolia.mobile.cards.shop.CalroliaShopRenderer;
import com.calrolia.mobile.cards.vouchergift.ItemVoucherGiftHomeModel;
import com.calrolia.mobile.cards.vouchergift.ItemVoucherGiftHomeRenderer;
import com.calrolia.mobile.cards.vouchergift.VoucherGiftHomeModel;
import com.calrolia.mobile.cards.vouchergift.VoucherGiftHomeRenderer;
import com.calrolia.mobile.cards.welcomeguest.ItemWelcomeGuestNoStayModel;
import com.calrolia.mobile.cards.welcomeguest.ItemWelcomeGuestNoStayRenderer;
import com.calrolia.mobile.cards.welcomeguest.ItemWelcomeGuestSeeAllModel;
import com.calrolia.mobile.cards.welcomeguest.ItemWelcomeGuestSeeAllRenderer;
import com.calrolia.mobile.cards.welcomeguest.ItemWelcomeGuestStayModel;
import com.calrolia.mobile.cards.welcomeguest.ItemWelcomeGuestStayRenderer;
import com.calrolia.mobile.cards.welcomeguest.ItemWelcomeGuestWheatherModel;
import com.calrolia.mobile.cards.welcomeguest.ItemWelcomeGuestWheatherRenderer;
import com.calrolia.mobile.cards.welcomeguest.WelcomeGuestModel;
import com.calrolia.mobile.cards.welcomeguest.WelcomeGuestRenderer;
import com.calrolia.mobile.contract.HomeContract;
import com.calrolia.mobile.data.datamanager.HomeRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckFeedbackParams;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.HomeInfoParams;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.HomeLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.FeedbackEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelAccommodationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.GuestFeedback;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodation;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.PromotionFeatured;
import com.calrolia.mobile.data.source.local.generated.PromotionOffers;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.VoucherGift;
import com.calrolia.mobile.data.source.local.generated.Whatson;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;
import com.calrolia.mobile.presenter.HomePresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.DialogHighlight;
import com.calrolia.mobile.views.DialogSwitchLocation;
import com.github.demono.AutoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

/**
 * Home tab fragment implementing HomeContract.View. Whichever presenter is current drives it: the
 * one built in onViewCreated, or the one later handed to setPresenter.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View {

    /**
     * Number of grid columns. The span lookup returns this same value for every position, so each
     * card fills a whole row and the grid lays out like a vertical list.
     */
    public static final int MAX_SPAN_COUNT = 3;

    /**
     * Top-level card adapter. Its renderers are registered once in onCreateView, and fillItem
     * swaps its entire item list on every rebuild.
     */
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    /**
     * Root view kept after the first inflation. onCreateView returns it on later calls instead of
     * inflating again, so the adapter, renderers and click listeners are created only once per
     * fragment instance.
     */
    private View view;
    private PromotionBannerAdapter bannerAdapter;
    private AutoScrollViewPager bannerPager;
    private CircleIndicator circleIndicator;
    private View bgHighlight;
    private AppBarLayout appBarLayout;
    /**
     * Built at most once by checkHighlight. While this is non-null the walkthrough overlay is
     * never constructed again for this fragment instance.
     */
    private DialogHighlight dialogHighlight;
    /**
     * Full-screen, non-cancelable progress dialog. showFetchingDataView(true) opens it and
     * hideFetchingDataView dismisses it.
     */
    private Dialog dialog;
    private DialogSwitchLocation dialogSwitchLocation;
    private TextView txtPickLocation;
    private ImageView icHeaderChat;
    /**
     * Location that matches the stored location_id, re-read on every fillItem.
     * showFetchingDataView(false) passes its id and name to the switch-location dialog.
     */
    private Location currentLocation;
    /**
     * Last non-null reply handed to onGetWeather. getItemsReservationStay reads it, so weather
     * only appears on a fillItem that runs after the reply has been stored.
     */
    private WeatherResponse weatherResponse;
    private ProgressDialog progress;
    private HomePresenter homePresenter;
    /**
     * Room-service key from the most recent Listener tap. onGetRoomSuccess matches it against the
     * seven service keys to choose a screen, and goToSelectRoom forwards it as an extra.
     */
    private String rsType;
    /**
     * Property location ids of the guest's rooms. onGetHomeRoomSuccess replaces the contents with
     * a de-duplicated set, while onGetRoomSuccess appends to whatever is already there.
     */
    private ArrayList<String> guestStayLocId = new ArrayList<>();

    /**
     * The redirect below only starts another activity on top of this one. The fragment still goes
     * on to create its view, and fillItem then falls back to location "1".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // If no location has been chosen yet, redirect to the select location screen
        String locId = SharedPref.read("location_id", null);
        if (locId == null) {
            Intent intent = new Intent(getActivity(), PickHotelLocationActivity.class);
            startActivity(intent);
            // The slide-up transition applies to the location picker that was just started.
            getActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
        }
    }

    /**
     * Inflates and wires the layout only while view is null. Later calls, such as after returning
     * from the back stack, reuse the same hierarchy, adapter and listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);

            appBarLayout = view.findViewById(R.id.appbar);
            // set padding at toolbar to account for the status bar
            appBarLayout.setPadding(0, AppUtils.getStatusBarHeight(getActivity()), 0, 0);
            // setOutlineProvider exists only from API 21. Clearing the provider removes the
            // elevation shadow under the app bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setOutlineProvider(null);
            }
            // Each card renderer registers the renderers of its own inner items, so one card's
            // nested list can mix item types. For example, the welcome card can hold weather,
            // stay, see-all or no-stay items. The room-service item renderer is given a Listener,
            // and its taps start the room lookup flow.
            mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
            //welcome guest
            mRecyclerViewAdapter.registerRenderer(
                    new WelcomeGuestRenderer(WelcomeGuestModel.TYPE_CARD, getActivity())
                            .registerRenderer(
                                    new ItemWelcomeGuestSeeAllRenderer(ItemWelcomeGuestSeeAllModel.TYPE_CARD, getActivity()))
                            .registerRenderer(
                                    new ItemWelcomeGuestStayRenderer(ItemWelcomeGuestStayModel.TYPE_CARD, getActivity()))
                            .registerRenderer(
                                    new ItemWelcomeGuestWheatherRenderer(ItemWelcomeGuestWheatherModel.TYPE_CARD,
                                            getActivity()))
                            .registerRenderer(new ItemWelcomeGuestNoStayRenderer(ItemWelcomeGuestNoStayModel.TYPE_CARD,
                                    getActivity())));

            //Shop
            mRecyclerViewAdapter.registerRenderer(
                    new CalroliaShopRenderer(CalroliaShopModel.TYPE_CARD, getActivity()));
            //reservation
            mRecyclerViewAdapter.registerRenderer(
                    new ReservationHomeRenderer(ReservationHomeModel.TYPE_CARD, getActivity())
                            .registerRenderer(new ItemReservationHomeRenderer(ItemReservationHomeModel.TYPE_CARD, getActivity())));
            //event
            mRecyclerViewAdapter.registerRenderer(
                    new EventHomeRenderer(EventHomeModel.TYPE_CARD, getActivity())
                            .registerRenderer(new ItemEventHomeRenderer(ItemEventHomeModel.TYPE_CARD, getActivity())));
            //voucher & gift
            mRecyclerViewAdapter.registerRenderer(
                    new VoucherGiftHomeRenderer(VoucherGiftHomeModel.TYPE_CARD, getActivity())
                            .registerRenderer(
                                    new ItemVoucherGiftHomeRenderer(ItemVoucherGiftHomeModel.TYPE_CARD, getActivity())));
            //roomservice
            mRecyclerViewAdapter.registerRenderer(
                    new RoomServiceHomeRenderer(RoomServiceHomeModel.TYPE_CARD, getActivity())
                            .registerRenderer(
                                    new ItemRoomServiceHomeRenderer(ItemRoomServiceHomeModel.TYPE_CARD, getActivity(),
                                            new Listener())));
            //accommodation
            mRecyclerViewAdapter.registerRenderer(
                    new AccommodationHomeRenderer(AccommodationHomeModel.TYPE_CARD, getActivity())
                            .registerRenderer(
                                    new ItemAccommodationHomeRenderer(AccommodationHomeModel.TYPE_CARD, getActivity())));

            // A vertical grid with MAX_SPAN_COUNT columns. Because of the span lookup below, every
            // card still takes the full width.
            mLayoutManager = new GridLayoutManager(getActivity(), MAX_SPAN_COUNT);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    mRecyclerViewAdapter.getItemViewType(position);
                    // every item takes the full row
                    return MAX_SPAN_COUNT;
                }
            });
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
            mRecyclerView.addItemDecoration(new MyItemDecoration());

            // The pager and indicator stay empty until fillItem gives the pager a
            // PromotionBannerAdapter and binds the indicator to it.
            bannerPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager);
            circleIndicator = (CircleIndicator) view.findViewById(R.id.indicator);

            // checkHighlight reads this view's bounds to position the walkthrough overlay.
            bgHighlight = (View) view.findViewById(R.id.bg_highlight);
            txtPickLocation = view.findViewById(R.id.txt_pick_location);

            // The chat icon's drawable switches between the badge and plain versions in onResume
            // and in mMessageReceiver, based on the show_badge_chat preference.
            icHeaderChat = view.findViewById(R.id.ic_menu_chat);
            icHeaderChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoChat();
                }
            });

            // The location picker opens only when AppUtils reports a network. Without one,
            // NoConnectionActivity opens instead and no location change can be started from here.
            txtPickLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                        Intent intent = new Intent(getContext(), NoConnectionActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), PickHotelLocationActivity.class);
                        getActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
                        startActivity(intent);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Creates the presenter before anything that uses it. checkVersion and fillItem both call
     * homePresenter, so moving them above its construction would throw a NullPointerException.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HomeLocalDataSource localDataSource = HomeLocalDataSource.getINSTANCE(getActivity());
        HomeServerDataSource serverDataSource = HomeServerDataSource.getINSTANCE(getActivity());
        // The repository is built from the local and server data-source singletons, so every
        // HomeFragment shares the same sources.
        HomeRepository repository = HomeRepository.getINSTANCE(localDataSource, serverDataSource);

        homePresenter = new HomePresenter(repository, this);

        // Check the Version
        try {
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            // A version name with a -dev suffix is sent with the suffix removed, so a development
            // build is checked under the same name as the matching release build.
            versionName = versionName.replace("-dev","");
            checkVersion(versionName);

        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be found, the failure is only logged and no
            // version check is sent.
            e.printStackTrace();
        }

        // Shows cached data first. The receivers are registered in onResume and removed again in
        // onPause.
        fillItem();
    }

    /**
     * Sends six presenter requests, each with a newly built parameter object. forceRefresh reaches
     * only getHotelInfo; the other five requests are issued the same way every time.
     */
    public void getData(boolean forceRefresh) {
        homePresenter.getProperty(new PropertyParams());
        homePresenter.getHomeInfo(new HomeInfoParams());
        homePresenter.getHotelInfo(new HotelInfoParams(), forceRefresh);
        homePresenter.getVoucherGift(new BaseParams());
        homePresenter.getWeather(new BaseParams());
        homePresenter.getHomeRoom(new BaseParams());
    }

    @Override
    public void onResume() {
        // The receivers registered here are removed in onPause, so broadcasts reach this fragment
        // only while it is resumed.
        super.onResume();

        // handle broadcast receiver
        // receive badge
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter(Constants.HANDLE_NOTIF));

        // hide the loading dialogs when the broadcast arrives
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dialogReceiver,
                new IntentFilter(Constants.HANDLE_BROADCAST));

        // The pager exists once onCreateView has run. Auto-scroll restarts on every resume,
        // alongside the start call made in fillItem.
        if (bannerPager != null)
            bannerPager.startAutoScroll();

        // Refreshes the chat icon on resume as well, because badge broadcasts sent while the
        // fragment was paused were not received.
        boolean showBadge = SharedPref.read("show_badge_chat", false);
        SharedPref.read("show_badge_notif", false);

        if (icHeaderChat != null) {
            if (showBadge) {
                icHeaderChat.setImageDrawable(getResources().getDrawable(R.drawable.ic_header_chat_badge_white));
            } else {
                icHeaderChat.setImageDrawable(getResources().getDrawable(R.drawable.ic_header_chat_white));
            }
        }
    }

    /**
     * Rebuilds the banner and every card from locally stored data; nothing here goes to the
     * network. It returns early when detached, because every step needs the activity. All view
     * work runs inside runOnUiThread, so presenter callbacks can call this from any thread.
     */
    private void fillItem() {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Guest guest = GuestEntityManager.getInstance(getActivity()).getGuest();

                // Five parallel lists describe the banners, one index per banner, with featured
                // promotions first and then offers. For example, two featured and one offer give
                // indices 0 and 1 with isFeatured true and image_url, and index 2 with false and
                // thumbnail_url.
                ArrayList<PromotionFeatured> featuredlist = homePresenter.getAllPromoFeatured();
                ArrayList<Boolean> isFeatured = new ArrayList<>();
                ArrayList<String> idBanner = new ArrayList<>();
                ArrayList<String> imgBanner = new ArrayList<>();
                ArrayList<String> titleBanner = new ArrayList<>();
                ArrayList<String> descriptionBanner = new ArrayList<>();

                if (!featuredlist.isEmpty()) {
                    for (PromotionFeatured data : featuredlist) {
                        isFeatured.add(true);
                        idBanner.add(data.getId());
                        imgBanner.add(data.getImage_url());
                        titleBanner.add(data.getTitle());
                        descriptionBanner.add(data.getDescription());
                    }
                }

                ArrayList<PromotionOffers> offerslist = homePresenter.getAllPromoOffers();
                if (!offerslist.isEmpty()) {
                    for (PromotionOffers data : offerslist) {
                        isFeatured.add(false);
                        idBanner.add(data.getId());
                        imgBanner.add(data.getThumbnail_url());
                        titleBanner.add(data.getTitle());
                        descriptionBanner.add(data.getDescription());
                    }
                }

                // When there are no featured promotions and no offers, one fixed string goes into
                // imgBanner so that list is never empty. The other four lists stay empty in that
                // case.
                if (imgBanner.isEmpty()) {
                    imgBanner.add("pancingan");
                }
                // A new adapter is built on every call. Rebinding the indicator to the pager keeps
                // the dot count in step with the new page count.
                bannerAdapter = new PromotionBannerAdapter(getActivity(), isFeatured, idBanner, imgBanner, titleBanner, descriptionBanner);

                bannerPager.setAdapter(bannerAdapter);
                bannerPager.startAutoScroll();
                bannerPager.setCycle(true);
                circleIndicator.setViewPager(bannerPager);

                // Defaults to "1" when nothing is stored, unlike onCreate, which tests for null.
                // The same value decides whether the shop card appears further down.
                String locId = SharedPref.read("location_id", "1");
                currentLocation = LocationEntityManager.getInstance(getActivity())
                        .getLocationById(locId);
                // The label changes only when the id matches a stored Location; otherwise it keeps
                // its previous text.
                if (currentLocation != null)
                    txtPickLocation.setText(currentLocation.getName());

                ArrayList<RoomService> roomservice = homePresenter.getRoomService();
                ArrayList<GuestReservation> guestReservations = homePresenter.getAllGuestReservation();
                GuestReservation stayingReservation = GuestReservationEntityManager.getInstance(getActivity())
                        .getViewStayingDetails();
                ArrayList<Whatson> whatsons = homePresenter.getAllWhatson();
                ArrayList<VoucherGift> voucherGifts = homePresenter.getVoucherGiftForHome();
                ArrayList<BaseItemModel> modelList = new ArrayList<>();

                // A non-null stayingReservation selects the staying layout: a welcome card with
                // stay items, then vouchers, then room service if the property allows it.
                // Otherwise the welcome card gets the no-stay item, and accommodations are listed
                // further down.
                if (stayingReservation != null) {
                    // With a stay, the welcome card holds weather, stay and see-all items from
                    // getItemsReservationStay. That list can be empty when no upcoming reservation
                    // is stored.
                    modelList.add(new WelcomeGuestModel(WelcomeGuestModel.TYPE_CARD, guest.getFullname(),
                            WelcomeGuestModel.TYPE_CARD, getItemsReservationStay(), true));

                    modelList.addAll(getItemsVoucher(voucherGifts));

                    // The room-service section appears only when the staying reservation's
                    // property is found and its flag is exactly Boolean true. A null or false flag
                    // omits the section.
                    CalroliaProperty property = PropertyEntityManager.getInstance(getActivity())
                            .getPropertyById(stayingReservation.getProperty_location_id());
                    if (property != null && property.getIs_room_service_available() != null && property.getIs_room_service_available()) {
                        modelList.addAll(getRoomService(roomservice));
                    }

                } else {
                    modelList.add(new WelcomeGuestModel(WelcomeGuestModel.TYPE_CARD, guest.getFullname(),
                            WelcomeGuestModel.TYPE_CARD, getItemsReservationNoStay(), false));

                    modelList.addAll(getItemsVoucher(voucherGifts));

                }

                // The resulting order with a stay is welcome, vouchers, room service,
                // reservations, shop, events. Without a stay it is welcome, vouchers,
                // reservations, accommodations, shop, events. Each helper returns an empty list
                // for empty input, so a section with no data adds nothing.
                if (guestReservations != null && !guestReservations.isEmpty()) {
                    modelList.addAll(getItemsReservation(guestReservations));
                }

                if (stayingReservation == null) {
                    ArrayList<HotelAccommodation> accommodationList =
                            HotelAccommodationEntityManager.getInstance(getActivity()).getHomeHotelAccommodation();
                    modelList.addAll(getItemsAccommodationNoStay(accommodationList));
                }

                // The shop card is left out only when the stored location id equals "2"
                // (case-insensitive). The 57 is passed to the model unchanged.
                if (!"2".equalsIgnoreCase(locId))
                    modelList.add(new CalroliaShopModel(57));

                modelList.addAll(getItemsWhatson(whatsons));

                // The list is replaced in full and every row is rebound. Each callback that ends
                // in fillItem therefore redraws all cards.
                mRecyclerViewAdapter.setItems(modelList);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns either an empty list or one room-service card. Only entries with is_active "1" and
     * one of seven known keys become items. For example, active laundry and spa entries plus an
     * inactive housekeeping entry yield a card with history and laundry items only.
     */
    private ArrayList<BaseItemModel> getRoomService(ArrayList<RoomService> roomservice) {
        ArrayList<BaseItemModel> data = new ArrayList<>();
        ArrayList<BaseItemModel> roomServiceItems = new ArrayList<>();

        if (!roomservice.isEmpty()) {

            for (RoomService roomservice1 : roomservice) {

                // is_active is compared as text. A null value or anything other than "1", such as
                // "0", skips the entry.
                if (roomservice1.getIs_active() != null && "1".equalsIgnoreCase(roomservice1.getIs_active())) {

                    if (roomservice1.getKey() != null) {
                        String type = roomservice1.getKey();
                        // The key also becomes the item's type string, which
                        // Listener.onItemClicked later receives and switches on. Keys outside
                        // these seven cases are dropped silently.
                        switch (type) {
                            case "compendium":
                                roomServiceItems.add(new ItemRoomServiceHomeModel(
                                        4, R.drawable.ic_home_rs_compendium, roomservice1.getName(),
                                        "compendium", 0));
                                break;

                            case "housekeeping":
                                roomServiceItems.add(new ItemRoomServiceHomeModel(
                                        4, R.drawable.ic_home_rs_housekeeping, roomservice1.getName(),
                                        "housekeeping", 0));

                                break;

                            case "in-room-dining":
                                roomServiceItems.add(new ItemRoomServiceHomeModel(
                                        4, R.drawable.ic_home_rs_inroomdining, roomservice1.getName(),
                                        "in-room-dining", 0));

                                break;

                            case "laundry":
                                roomServiceItems.add(new ItemRoomServiceHomeModel(
                                        4, R.drawable.ic_home_rs_laundry, roomservice1.getName(),
                                        "laundry", 0));

                                break;

                            case "car-rental":
                                roomServiceItems.add(new ItemRoomServiceHomeModel(
                                        4, R.drawable.ic_home_rs_car, roomservice1.getName(),
                                        "car-rental", 0));

                                break;

                            case "wake-up-call":
                                roomServiceItems.add(new ItemRoomServiceHomeModel(
                                        4, R.drawable.ic_home_rs_wakeup, roomservice1.getName(),
                                        "wake-up-call", 0));

                                break;

                            case "turndown-service":
                                roomServiceItems.add(new ItemRoomServiceHomeModel(
                                        4, R.drawable.ic_home_rs_turndown, roomservice1.getName(),
                                        "turndown-service", 0));
                                break;

                            default:
                                break;
                        }
                    }
                }
            }

            // The history item goes to index 0 only when at least one service matched. A property
            // with no active known services therefore shows no room-service card at all, rather
            // than a lone history entry.
            if (!roomServiceItems.isEmpty()) {
                roomServiceItems.add(0, new ItemRoomServiceHomeModel(
                        4, R.drawable.ic_home_rs_history,
                        getResources().getString(R.string.home_label_stay_section_roomservicehistory),
                        "rs-history", 0));

                data.add(new RoomServiceHomeModel(RoomServiceHomeModel.TYPE_CARD,
                        getString(R.string.home_stay_room_service_title), RoomServiceHomeModel.TYPE_CARD, roomServiceItems));
            }
        }

        return data;
    }

    /**
     * Wraps all events in one card titled from home_whatson_title, keeping their input order. An
     * empty list gives an empty result, so fillItem adds no event card.
     */
    private ArrayList<BaseItemModel> getItemsWhatson(ArrayList<Whatson> data) {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ArrayList<BaseItemModel> whatsonitems = new ArrayList<>();

        if (!data.isEmpty()) {
            //putting the data to recycler view
            for (Whatson wo : data) {
                whatsonitems.add(new ItemEventHomeModel(3, wo.getId(), wo.getThumbnail_url(),
                        wo.getTitle(), wo.getValid_on_short_formatted(), true));
            }
            items.add(new EventHomeModel(EventHomeModel.TYPE_CARD, getString(R.string.home_whatson_title),
                    EventHomeModel.TYPE_CARD, whatsonitems));
        }

        return items;
    }

    /**
     * Wraps every voucher or gift in one card with a title and a subtitle string. No vouchers
     * means an empty result and no card.
     */
    private ArrayList<BaseItemModel> getItemsVoucher(ArrayList<VoucherGift> voucherGifts) {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ArrayList<BaseItemModel> voucherGiftItems = new ArrayList<>();

        if (!voucherGifts.isEmpty()) {
            //putting the data to recycler view
            for (VoucherGift voucherGift : voucherGifts) {
                voucherGiftItems.add(new ItemVoucherGiftHomeModel(58, voucherGift.getId(),
                        voucherGift.getType(), voucherGift.getImage_url()));
            }
            items.add(new VoucherGiftHomeModel(VoucherGiftHomeModel.TYPE_CARD,
                    getResources().getString(R.string.home_sectiontitle_vouchergiftcard),
                    getResources().getString(R.string.home_sectionsubtitle_dontforgetprivileges),
                    VoucherGiftHomeModel.TYPE_CARD, voucherGiftItems));
        }

        return items;
    }

    /**
     * Builds the welcome card's inner items for a guest with a stay: an optional weather item, one
     * item per upcoming reservation, then a see-all item. When no upcoming reservation is stored,
     * it returns an empty list and the weather item is skipped as well.
     */
    private ArrayList<BaseItemModel> getItemsReservationStay() {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ArrayList<GuestReservation> guestReservationItems = GuestReservationEntityManager
                .getInstance(getActivity()).getAllHomeGuestReservationAccUpcoming();

        if (guestReservationItems != null && !guestReservationItems.isEmpty()) {
            // wheather item
            if (weatherResponse != null && weatherResponse.data != null
                    && weatherResponse.data.weather != null
                    && weatherResponse.data.weather.weathers != null &&
                    !weatherResponse.data.weather.weathers.isEmpty()) {
                items.add(new ItemWelcomeGuestWheatherModel(65,
                        weatherResponse.data.weather.weathers.get(0).main,
                        weatherResponse.data.weather.main.temp));
            }

            // One stay item per reservation, in the order the entity manager returns them, each
            // carrying the id, property name and image, and the start and end dates.
            for (GuestReservation guestReservation : guestReservationItems) {
                ItemWelcomeGuestStayModel stayItem = new ItemWelcomeGuestStayModel(63,
                        guestReservation.getId(),
                        guestReservation.getProperty_location_name(),
                        guestReservation.getStart_date(),
                        guestReservation.getEnd_date(), guestReservation.getProperty_location_image());
                items.add(stayItem);
            }

            // The see-all item is appended last and only when at least one stay item was added.
            items.add(new ItemWelcomeGuestSeeAllModel(64));
        }

        return items;
    }

    /**
     * Always returns exactly one no-stay item, so the welcome card is never empty when no stay is
     * in progress.
     */
    private ArrayList<BaseItemModel> getItemsReservationNoStay() {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ItemWelcomeGuestNoStayModel noStayModel = new ItemWelcomeGuestNoStayModel(66);

        items.add(noStayModel);
        return items;
    }

    /**
     * Wraps the home accommodations in one card. A null or empty list yields an empty result, so
     * no accommodation card appears.
     */
    private ArrayList<BaseItemModel> getItemsAccommodationNoStay(ArrayList<HotelAccommodation> accommodationList) {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ArrayList<BaseItemModel> accItems = new ArrayList<>();

        if (accommodationList != null && !accommodationList.isEmpty()) {
            for (HotelAccommodation ha : accommodationList) {
                accItems.add(new ItemAccommodationHomeModel(5,
                        ha.getId(), ha.getImage_url(), ha.getTitle(), ha.getProperty_name()));
            }
            items.add(new AccommodationHomeModel(AccommodationHomeModel.TYPE_CARD,
                    getString(R.string.accomodation_title),
                    AccommodationHomeModel.TYPE_CARD, accItems));
        }

        return items;
    }

    /**
     * Wraps every guest reservation in one reminder card. fillItem already checks for null and
     * empty input, and this method checks again and returns an empty list in that case.
     */
    private ArrayList<BaseItemModel> getItemsReservation(ArrayList<GuestReservation> guestReservations) {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ArrayList<BaseItemModel> reservationItems = new ArrayList<>();

        if (guestReservations != null && !guestReservations.isEmpty()) {
            //putting the data to recycler view
            for (GuestReservation guestReservation : guestReservations) {
                reservationItems.add(new ItemReservationHomeModel(
                        2, guestReservation));
            }

            items.add(new ReservationHomeModel(ReservationHomeModel.TYPE_CARD,
                    getString(R.string.home_stay_reservation_reminder_text),
                    ReservationHomeModel.TYPE_CARD, reservationItems));
        }

        return items;
    }

    /**
     * The cast requires the HomePresenter class itself; any other HomeContract.Presenter throws
     * ClassCastException. The new presenter replaces the one built in onViewCreated.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        homePresenter = (HomePresenter) presenter;
    }

    /**
     * Only status 900000, which shows the general error dialog, and 900001, which shows the
     * no-connection dialog, produce a dialog. A null status or any other code is ignored, and
     * message is not used.
     */
    @Override
    public void onGeneralError(String status, String message) {
        if (status != null) {
            switch (status) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(getActivity());
                    break;
                case "900001":
                    if (status
                            .equalsIgnoreCase("900001")) {
                        AppUtils.createNoConnectionErrorDialog(getActivity());
                    }
                    break;

            }
        }
    }

    /**
     * true opens a new full-screen blocking progress dialog on each call. false shows the
     * location-switch dialog for the current location instead.
     */
    @Override
    public void showFetchingDataView(boolean isShow) {
        if (isShow) {
            dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
            dialog.setContentView(R.layout.fullscreen_progress_dialog);
            dialog.setCancelable(false);
            dialog.show();


        } else {
            // A location with a null or empty name counts as missing, and the dialog then gets
            // empty strings for both its id and its name.
            if (currentLocation != null && currentLocation.getName() != null
                    && !"".equalsIgnoreCase(currentLocation.getName())) {
                dialogSwitchLocation = new DialogSwitchLocation(getActivity(),
                        currentLocation.getId(), currentLocation.getName());
                dialogSwitchLocation.showDialog();
            } else {
                dialogSwitchLocation = new DialogSwitchLocation(getActivity(), "", "");
                dialogSwitchLocation.showDialog();
            }
        }
    }

    /**
     * Called by the presenter and by dialogReceiver. It closes both fetching dialogs only while
     * the activity is alive, asks the host to check pending bundles, and then considers the
     * walkthrough.
     */
    @Override
    public void hideFetchingDataView() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialogSwitchLocation != null)
                dialogSwitchLocation.hideDialog();
        }

        if (getActivity() != null && !getActivity().isFinishing())
            if (dialog != null)
                dialog.dismiss();

        // checking for any available bundle
        if (getActivity() != null)
            ((MainActivity) getActivity()).checkAvailableBundle();

        // Runs only after the fetching dialogs are closed, so the overlay is not shown underneath
        // them.
        checkHighlight();


    }

    /**
     * Shows the home walkthrough overlay the first time it is needed while the show_highlight
     * preference is true (the default). It logs the walkthrough screen to analytics and builds the
     * overlay around bgHighlight.
     */
    private void checkHighlight() {
        boolean showHighlight = true;
        // When detached, showHighlight keeps its default of true, but the next check also requires
        // an activity, so nothing is shown.
        if (getActivity() != null)
            showHighlight = SharedPref.read("show_highlight",
                    true);

        if (getActivity() != null && showHighlight) {
            if (dialogHighlight == null) {
                AnalyticHelper.init(getActivity());
                AnalyticHelper.logCurrentScreen(getActivity(), "homewalkthrough", "homewalkthrough");
                Rect rectangle = new Rect();
                // The global visible rectangle only seeds the RectF. All four edges are then
                // replaced by bgHighlight's position inside its parent.
                bgHighlight.getGlobalVisibleRect(rectangle);

                RectF rect = new RectF(rectangle);
                rect.bottom = bgHighlight.getBottom();
                rect.right = bgHighlight.getRight();
                rect.left = bgHighlight.getLeft();
                rect.top = bgHighlight.getTop();

                dialogHighlight = new DialogHighlight(getActivity(), rect, new DialogHighlight.DialogListener() {

                    @Override
                    public void onClicked() {
                        // Closing the overlay keeps the dialogHighlight reference, so it is not
                        // rebuilt for the rest of this fragment's life. show_highlight is not
                        // changed here.
                        dialogHighlight.hideDialog();
                    }
                });

                if (!dialogHighlight.isShowing()) {
                    dialogHighlight.showDialog();
                }

            }
        }
    }

    /**
     * Clearing the task and starting a new one removes every screen behind the landing page, and
     * finish also closes the current activity.
     */
    @Override
    public void onUnathorized() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LandingPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void loadReservationData() {
        // Rebuilds the cards first, then asks MainActivity to show a reservation suggestion when
        // still attached. The same ClassCastException rule applies as in hideFetchingDataView.
        fillItem();

        if (getActivity() != null)
            ((MainActivity) getActivity()).showReservationSuggestion();
    }

    @Override
    public void loadWhatsonData() {
        // Rebuilds the whole card list; no separate event update exists.
        fillItem();
    }

    @Override
    public void loadPromotionData() {
        // Promotions feed the banner pager, which fillItem rebuilds along with the cards.
        fillItem();
    }

    @Override
    public void loadRoomServiceData() {
        // Rebuilds the cards, including the room-service section when the staying property allows
        // it.
        fillItem();
    }

    /**
     * Routes a room-service tap once rooms are known. A null response, null data or an empty list
     * does nothing. Otherwise the rooms' location ids are appended to guestStayLocId, and rsType
     * then picks the screen.
     */
    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {
        if (selectRoomResponse != null && selectRoomResponse.data != null &&
                !selectRoomResponse.data.isEmpty()) {

            for (SelectRoomResponse.Data selectRoomData : selectRoomResponse.data) {
                guestStayLocId.add(selectRoomData.propertyLocationId);
            }

            // With several rooms, the screen opens directly only when all rooms share one
            // location. For example, ids 7 and 7 open the service for location 7, while 7 and 9
            // open SelectRoomActivity.
            if (selectRoomResponse.data.size() > 1) {

                boolean differentLoc = false;
                // Compares every pair of rooms (case-insensitive) and sets differentLoc on the
                // first mismatch. The loops keep running after that, but the result does not
                // change.
                for (int i = 0; i < selectRoomResponse.data.size() - 1; i++) {
                    for (int j = i + 1; j < selectRoomResponse.data.size(); j++) {
                        if (!selectRoomResponse.data.get(i).propertyLocationId.equalsIgnoreCase(selectRoomResponse.data.get(j).propertyLocationId)) {
                            differentLoc = true;
                        }
                    }
                }

                if (differentLoc) {
                    goToSelectRoom();
                } else {
                    String locId = selectRoomResponse.data.get(0).propertyLocationId;
                    // Only in-room dining, laundry and compendium receive the location id. The
                    // other four services open without it, and a null or unmatched rsType opens
                    // nothing.
                    if (rsType != null && "in-room-dining".equalsIgnoreCase(rsType)) {
                        goToInroomDining(locId);
                    } else if (rsType != null && "laundry".equalsIgnoreCase(rsType)) {
                        goToLaundry(locId);
                    } else if (rsType != null && "compendium".equalsIgnoreCase(rsType)) {
                        goToCompendium(locId);
                    } else if (rsType != null && "wake-up-call".equalsIgnoreCase(rsType)) {
                        goToWakeupCall();
                    } else if (rsType != null && "turndown-service".equalsIgnoreCase(rsType)) {
                        goToTurnDown();
                    } else if (rsType != null && "car-rental".equalsIgnoreCase(rsType)) {
                        goToCarRental();
                    } else if (rsType != null && "housekeeping".equalsIgnoreCase(rsType)) {
                        goToHouseKeeping();
                    }
                }
            } else {
                // Exactly one room, so its location is used with the same rsType mapping as the
                // shared-location case above.
                String locId = selectRoomResponse.data.get(0).propertyLocationId;
                if (rsType != null && "in-room-dining".equalsIgnoreCase(rsType)) {
                    goToInroomDining(locId);
                } else if (rsType != null && "laundry".equalsIgnoreCase(rsType)) {
                    goToLaundry(locId);
                } else if (rsType != null && "compendium".equalsIgnoreCase(rsType)) {
                    goToCompendium(locId);
                } else if (rsType != null && "wake-up-call".equalsIgnoreCase(rsType)) {
                    goToWakeupCall();
                } else if (rsType != null && "turndown-service".equalsIgnoreCase(rsType)) {
                    goToTurnDown();
                } else if (rsType != null && "car-rental".equalsIgnoreCase(rsType)) {
                    goToCarRental();
                } else if (rsType != null && "housekeeping".equalsIgnoreCase(rsType)) {
                    goToHouseKeeping();
                }
            }
        }
    }

    @Override
    public void onGetRoomFailed(String code, String msg) {
        // Only code "404" shows the not-checked-in dialog. Other codes, null included, are
        // ignored.
        if (code != null && "404".equalsIgnoreCase(code)) {
            showNotCheckinDialog();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Creates a new progress dialog on every call. hideLoadingDialog dismisses only the most
        // recent one held in progress.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Safe to call before any show: a null or hidden dialog is left alone.
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void onGetStaySuccess() {
        fillItem();
    }

    @Override
    public void onGetNotifSummary(NotifSummaryResponse response) {

    }

    /**
     * Opens the feedback form only when needFeedback is the text "1" (case-insensitive), passing
     * the feedback period id. Any null level of the response, or another value, does nothing.
     */
    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackResponse response) {
        if (response != null && response.data != null && response.data.needFeedback != null) {
            if ("1".equalsIgnoreCase(response.data.needFeedback)) {
                showFeedback(response.data.feedbackPerionId);
            }
        }
    }

    @Override
    public void onGetVoucherGiftSuccess() {

    }

    @Override
    public void onShareReservationSuccess() {

    }

    /**
     * Clears the locally stored feedback when the submission succeeded, and also when it failed
     * with status 400702. Other failures keep it stored.
     */
    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams params, SubmitFeedbackResponse response) {
        if (response != null) {
            if (response.success) {
                FeedbackEntityManager.getInstance(getActivity()).clear();
            } else {
                // status code 400702 also clears the local feedback
                if (response.statusCode.equalsIgnoreCase("400702")) {
                    FeedbackEntityManager.getInstance(getActivity()).clear();
                }
            }
        }
    }

    /**
     * "force" shows an update dialog with no dismiss button. "recommended" shows a dismissible one
     * only when no dismissal time is stored or the stored dismissal falls on the previous calendar
     * day. Any other state, or a null response, shows nothing.
     */
    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {
        // Holds the time the user last chose not now in the update dialog; 0 when that was never
        // written.
        Long versionDate = SharedPref.read("version_date", 0L);
        if (response != null && response.data != null &&
                response.data.versionState != null) {

            if (response.data.versionState.equalsIgnoreCase("force")) {
                showUpdateAppsDialog(false, getResources().getString(R.string.popup_label_force_upgradeavailable),
                        getResources().getString(R.string.popup_label_force_messages));
            } else if (response.data.versionState.equalsIgnoreCase("recommended")) {
                // For example, a dismissal at 21:00 on the previous day plus one day is 21:00
                // today, so isYesterday is true and the dialog is shown again.
                if (isYesterday(new Date(versionDate))) {
                    showUpdateAppsDialog(true, getResources().getString(R.string.popup_label_recommendation_upgradeavailable),
                            getResources().getString(R.string.popup_label_recommendation_messages));
                } else {
                    // 0 is the default read above, meaning the user never dismissed a
                    // recommendation. A dismissal today, or two or more days ago, shows nothing.
                    if (versionDate.intValue() == 0) {
                        showUpdateAppsDialog(true, getResources().getString(R.string.popup_label_recommendation_upgradeavailable),
                                getResources().getString(R.string.popup_label_recommendation_messages));
                    }
                }
            }

        }
    }

    @Override
    public void onGetWeather(WeatherResponse weatherResponse) {
        // A null reply is ignored, so the last good weather remains for the welcome card.
        if (weatherResponse != null) {
            this.weatherResponse = weatherResponse;
        }
    }

    /**
     * Ignores the reply when detached or when it has no rooms. Otherwise it rebuilds
     * guestStayLocId from the rooms and refreshes the cards.
     */
    @Override
    public void onGetHomeRoomSuccess(SelectRoomResponse selectRoomResponse) {
        if (getActivity() != null && selectRoomResponse != null && selectRoomResponse.data != null &&
                !selectRoomResponse.data.isEmpty()) {

            // add to guestStayLocId
            guestStayLocId.clear();
            for (SelectRoomResponse.Data selectRoomData : selectRoomResponse.data) {
                guestStayLocId.add(selectRoomData.propertyLocationId);
            }

            // remove duplicate location ids
            HashSet<String> uniqueLocIds = new HashSet<>();
            uniqueLocIds.addAll(guestStayLocId);
            guestStayLocId.clear();
            guestStayLocId.addAll(uniqueLocIds);
            fillItem();
        }
    }

    /**
     * True when the date lies in the calendar day before today. Adding one day moves it into
     * today, and DateUtils.isToday checks against the device's time zone.
     */
    private boolean isYesterday(Date date) {
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }


    /**
     * Builds a non-cancelable update dialog. The positive button always opens the store listing
     * for the app's package. A not now button is added only when showButtonNegative is true, which
     * is the recommended case.
     */
    private void showUpdateAppsDialog(boolean showButtonNegative, String title, String message) {
        CalroliaAlertDialog builder = AppUtils.createAlertDialog(getActivity(), title, message);

        builder.setButtonPositive(getContext().getResources().getString(R.string.popup_button_recommendation_update),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String appPackageName = "com.calrolia.mobile";
                        // ACTION_VIEW with a market scheme is handled by an installed store app.
                        // The dialog is not dismissed by this button.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appPackageName));
                        startActivity(intent);
                    }
                });
        if (showButtonNegative) {
            builder.setButtonNegative(getContext().getResources().getString(R.string.popup_button_recommendation_notnow),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the dismissal time that onCheckVersionSuccess reads through
                            // isYesterday on later launches.
                            SharedPref.write("version_date", Long.valueOf(System.currentTimeMillis()));
                            builder.dismissDialog();
                        }
                    });
        }
        // Without a negative button, a forced update leaves no way to close this dialog from
        // within it.
        builder.setCancel(false);
    }


    /**
     * Handles taps on room-service items from ItemRoomServiceHomeRenderer. Each of the seven
     * service keys starts the room lookup and records its key in rsType. The history item opens
     * its screen directly, and other or null types do nothing.
     */
    private class Listener implements ItemRoomServiceHomeRenderer.Listener {
        @Override
        public void onItemClicked(String type) {
            if (type != null) {
                switch (type) {
                    case "compendium":
                        checkRoom();
                        rsType = "compendium";
                        break;

                    case "housekeeping":
                        checkRoom();
                        rsType = "housekeeping";
                        break;

                    case "in-room-dining":
                        checkRoom();
                        rsType = "in-room-dining";
                        break;

                    case "laundry":
                        checkRoom();
                        rsType = "laundry";
                        break;

                    case "car-rental":
                        checkRoom();
                        rsType = "car-rental";
                        break;

                    case "wake-up-call":
                        checkRoom();
                        rsType = "wake-up-call";
                        break;

                    case "turndown-service":
                        checkRoom();
                        rsType = "turndown-service";
                        break;

                    // History is opened without any room or reservation check, so it works even
                    // when the guest has no stay.
                    case "rs-history":
                        goToHistory();
                        break;
                }
            }

        }
    }

    /**
     * Turndown, wake-up call, car rental and housekeeping open with no extras; onGetRoomSuccess
     * calls them without a location id.
     */
    private void goToTurnDown() {
        Intent intent = new Intent(getActivity(), RsTurndowServiceActivity.class);
        startActivity(intent);
    }

    private void goToWakeupCall() {
        Intent intent = new Intent(getContext(), RsWakeupCallActivity.class);
        startActivity(intent);
    }

    private void goToCarRental() {
        Intent intent = new Intent(getActivity(), RsCarRentalActivity.class);
        startActivity(intent);
    }

    private void goToHouseKeeping() {
        Intent intent = new Intent(getActivity(), RsHouseKeepingActivity.class);
        startActivity(intent);
    }

    /**
     * Compendium receives only the property id, with no room number extra.
     */
    private void goToCompendium(String locId) {
        Intent intent = new Intent(getActivity(), RsCompendiumActivity.class);
        intent.putExtra(Constants.PROPERTY_ID_KEY, locId);
        startActivity(intent);
    }

    /**
     * Laundry and in-room dining both receive the property id plus an empty room number.
     */
    private void goToLaundry(String locId) {
        Intent intent = new Intent(getActivity(), RsLaundryActivity.class);
        intent.putExtra(Constants.PROPERTY_ID_KEY, locId);
        intent.putExtra(Constants.ROOM_NUMBER_KEY, "");
        startActivity(intent);
    }

    private void goToInroomDining(String locId) {
        Intent intent = new Intent(getActivity(), RsInRoomDiningActivityV2.class);
        intent.putExtra(Constants.PROPERTY_ID_KEY, locId);
        intent.putExtra(Constants.ROOM_NUMBER_KEY, "");
        startActivity(intent);
    }

    private void goToHistory() {
        Intent intent = new Intent(getActivity(),
                RoomServiceHistoryActivity.class);
        // The command extra "history" is passed to RoomServiceHistoryActivity.
        intent.putExtra(Constants.COMMAND, "history");
        startActivity(intent);
    }

    /**
     * Sent when a guest's rooms span several locations; rsType goes along so the picker knows
     * which service was tapped.
     */
    private void goToSelectRoom() {
        Intent intent = new Intent(getActivity(), SelectRoomActivity.class);
        intent.putExtra(Constants.TYPE_RS_KEY, rsType);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
    }

    // check first whether has available guest reservation
    private void checkRoom() {
        // Uses getAllGuestReservationAccUpcoming, a different query from the
        // getAllHomeGuestReservationAccUpcoming behind the welcome card's stay items.
        ArrayList<GuestReservation> guestReservations = GuestReservationEntityManager
                .getInstance(getActivity()).getAllGuestReservationAccUpcoming();

        // with an upcoming reservation, get the room from the network
        if (guestReservations != null && !guestReservations.isEmpty()) {
            // Asks the presenter for the guest's rooms; onGetRoomSuccess then picks the screen
            // from the rooms and rsType.
            homePresenter.getRoom(new BaseParams());
        } else {
            // no upcoming reservation: show the popup right away
            showRoomisEmptyDialog();
        }
    }

    /**
     * Same upcoming-reservation precondition as checkRoom, but it asks for the home room list,
     * whose result onGetHomeRoomSuccess stores. Without an upcoming reservation it does nothing
     * and shows no dialog.
     */
    private void getRoom() {
        ArrayList<GuestReservation> guestReservations = GuestReservationEntityManager
                .getInstance(getActivity()).getAllGuestReservationAccUpcoming();

        // with an upcoming reservation, get the room from the network
        if (guestReservations != null && !guestReservations.isEmpty()) {
            homePresenter.getHomeRoom(new BaseParams());
        }
    }


    /**
     * The button set as positive carries the ..._negative_button text and only closes. The button
     * set as negative carries the ..._positive_button text, closes, and opens
     * InsertReservationActivity.
     */
    private void showRoomisEmptyDialog() {
        String title = getString(R.string.popup_guest_not_checkin_title);
        String message = getString(R.string.popup_guest_not_checkin_text);
        CalroliaAlertDialog builder = AppUtils.createAlertDialog(getActivity(), title, message);

        builder.setButtonPositive(getContext().getResources().getString(R.string.popup_guest_not_checkin_negative_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });
        builder.setButtonNegative(getContext().getResources().getString(R.string.popup_guest_not_checkin_positive_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                        goToInsertReservation();
                    }
                });

    }

    /**
     * One-button notice for a 404 from the room request; the button only closes the dialog.
     */
    private void showNotCheckinDialog() {
        String title = getString(R.string.dialog_guest_not_checkin_title);
        String message = getString(R.string.dialog_guest_not_checkin_text);
        CalroliaAlertDialog builder = AppUtils.createAlertDialog(getActivity(), title, message);

        builder.setButtonPositive(getContext().getResources().getString(R.string.dialog_guest_not_checkin_positive_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });

    }

    public void checkVersion(String version) {
        // Forwards the cleaned version name to the presenter; onCheckVersionSuccess decides
        // whether to prompt for an update.
        homePresenter.checkVersion(version);
    }

    public void checkFeedback(CheckFeedbackParams params) {
        // Forwards to the presenter; onCheckFeedbackSuccess opens the form when needFeedback is
        // "1".
        homePresenter.checkFeedback(params);
    }

    private void showFeedback(String responseId) {
        // The feedback period id travels under RESPONSE_KEY. The slide-up transition applies only
        // while still attached.
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, responseId);
        startActivity(intent);

        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
    }

    /**
     * Copies six fields from a stored GuestFeedback into request parameters.
     * onSubmitFeedbackSuccess later clears the stored feedback on success or on status 400702.
     */
    public void submitFeedback(GuestFeedback feedback) {
        SubmitFeedbackParams params = new SubmitFeedbackParams();
        params.note = feedback.getNote();
        params.rate = feedback.getRate();
        params.feedbackPeriodId = feedback.getFeedback_period_id();
        params.reference = feedback.getReference();
        params.versionApp = feedback.getVersion_app();
        params.os = feedback.getOs();
        homePresenter.submitFeedback(params);
    }

    // true when the date is today or still in the future
    public boolean shouldSubmitFeedback(String dateString) {
        if (dateString != null) {
            Date date = parseStringToDate(dateString);
            // Parsed dates fall at midnight, so today's date is already before the current time;
            // the isToday check is what accepts it. A null string or one that fails to parse
            // returns false.
            if (date != null && (DateUtils.isToday(date.getTime()) || new Date().before(date))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses a yyyy-MM-dd prefix using a new formatter on each call. The text must start with a
     * date in that form. Trailing text such as a time is ignored, because DateFormat.parse reads
     * only from the start. A failure is logged and returns null.
     */
    public static Date parseStringToDate(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    private void goToInsertReservation() {
        Intent intent = new Intent(getActivity(), InsertReservationActivity.class);
        startActivity(intent);
    }

    private void gotoChat() {
        // Opens the chat screen from the header icon; the badge shown on that icon comes from
        // shared preferences, not from this call.
        Intent i = new Intent(getActivity(), ChatActivity.class);
        startActivity(i);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering uses the activity's LocalBroadcastManager, so it is skipped when detached.
        // Each receiver is removed once per onResume registration.
        if (getActivity() != null) {
            // Removes the receivers registered in onResume, only while still attached to an
            // activity.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dialogReceiver);
        }
    }

    /**
     * broadcast chat, notif
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the chat badge flag on every notification broadcast, so the icon follows
            // the preference rather than any data in the intent, which is not read. Resources come
            // from the receiving context.
            if (context != null) {
                boolean showBadge = SharedPref.read("show_badge_chat", false);
                SharedPref.read("show_badge_notif", false);

                if (icHeaderChat != null) {
                    if (showBadge) {
                        icHeaderChat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_header_chat_badge_white));
                    } else {
                        icHeaderChat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_header_chat_34_white));
                    }

                }
            }
        }
    };

    /**
     * Any HANDLE_BROADCAST intent runs hideFetchingDataView, which closes both fetching dialogs,
     * checks pending bundles and may show the walkthrough overlay.
     */
    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideFetchingDataView();
        }
    };
}
