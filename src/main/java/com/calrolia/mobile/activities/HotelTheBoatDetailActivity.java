/*
 * Shows the detail page of one boat entry, looked up by the id in the launching intent: title,
 * expandable description, an image banner with a page indicator, an optional 360 thumbnail, a book
 * button and a chat menu entry. If the record isn't stored locally, it shows a progress dialog and
 * asks the presenter for hotel info. The local broadcast receiver registered in onCreate then
 * either closes the screen or re-runs getIDs(false) to fill the page. onOffsetChanged swaps the
 * toolbar title visibility and the icon colours as the app bar collapses and expands.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Layout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.TmpHotelBannerAdapter;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.HotelTheBoatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoat;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.ExpandableTextView;
import com.calrolia.mobile.views.RoundedTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class HotelTheBoatDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
    HotelContract.View {

  private TmpHotelBannerAdapter bannerAdapter;
  private ViewPager bannerPager;
  private CollapsingToolbarLayout collapsingToolbarLayout;
  private CircleIndicator circleIndicator;
  private Toolbar toolbar;
  private TextView toolbarTitle;
  private ProgressDialog progress;
  private AppBarLayout appBarLayout;
  private ImageView thumb360;
  private View thumb360Overlay;
  private ImageView icThumb360;

  private HotelTheBoat theBoatDetail;
  private MenuItem itemChat;
  private MenuItem itemShare;

  /**
   * Created in onCreate before getIDs, which may call getHotelInfo on it. setPresenter can replace
   * it.
   */
  private HotelPresenter hotelPresenter;

  /**
   * True only while a hotel-info request was sent because the boat was missing locally. The
   * receiver finishes the screen on a data-not-changed reply only in that case.
   */
  private boolean checkAvailability = false;

  /**
   * Image URLs parsed from the entity's images string. The list is cleared and refilled on each
   * successful getIDs, so a reload doesn't duplicate banner pages.
   */
  private ArrayList<String> ImagesArray = new ArrayList<>();
  private String id = null;

  /**
   * True while the toolbar title is hidden. onOffsetChanged flips it so each colour swap runs once
   * per transition rather than on every offset callback.
   */
  private boolean isHideToolbarView = false ;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hotel_the_boat_detail);

    toolbar = findViewById(R.id.toolbar);
    toolbarTitle = findViewById(R.id.toolbar_title);
    appBarLayout = findViewById(R.id.appbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null){
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
    }

    // Pushes the toolbar content down by the status bar height.
    toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
    collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
    appBarLayout.addOnOffsetChangedListener(this);

    hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this),
        HotelServerDataSource.getINSTANCE(this)), this);

    AnalyticHelper.init(this);

    // Called with true so that a missing record triggers one server fetch. The receiver's reload
    // passes false so the fetch is not repeated.
    getIDs(true);

    // The receiver handles Constants.HANDLE_BROADCAST messages. It is unregistered in onDestroy,
    // matching this registration.
    LocalBroadcastManager.getInstance(this).registerReceiver(dialogReceiver,new IntentFilter(Constants.HANDLE_BROADCAST));
  }

  /**
   * Binds the page to the stored boat record. callApi decides what happens when the record is
   * absent: true fetches from the server, and false leaves for the main screen. Without intent
   * extras neither happens, and the page stays unfilled apart from its listeners.
   */
  private void getIDs(boolean callApi){
    bannerPager = findViewById(R.id.viewpager);
    circleIndicator = findViewById(R.id.indicator);
    TextView txtName = findViewById(R.id.txt_name);
    ExpandableTextView txtDesc = findViewById(R.id.txt_desc);
    TextView txtReadmoreDesc = findViewById(R.id.txt_readmore_desc);
    CalroliaPrimaryButton btnBook = findViewById(R.id.btn_book);
    txtReadmoreDesc.setText(getResources().getString(R.string.ird_landing_item_showmore));

    thumb360 = findViewById(R.id.thumbnail_360);
    thumb360Overlay = findViewById(R.id.thumbnail_360_overlay);
    icThumb360 = findViewById(R.id.ic_thumbnail_360);

    Bundle extras = getIntent().getExtras();
    if(extras != null) {
      id = extras.getString(Constants.ID_KEY);
      theBoatDetail = HotelTheBoatEntityManager.getInstance(this).getHotelTheBoatById(id);

      if (theBoatDetail != null) {
        checkAvailability = false;
        String loc_id = SharedPref.read("location_id", "1");
        Location location = LocationEntityManager.getInstance(this).getLocationById(loc_id);

        if(location != null){
          MatomoHelper.init(this).mainExploreAquaFleetDetailPage(location.getName(), theBoatDetail.getId(), theBoatDetail.getTitle());
        }

        // Log Analytics
        AnalyticHelper.logBoatScreenDetail("theBoatDetail", id);

        toolbarTitle.setText(theBoatDetail.getTitle());
        txtName.setText(theBoatDetail.getTitle());
        txtDesc.setText(theBoatDetail.getDescription());
        isEllipsis(txtDesc, txtReadmoreDesc);

        // Images are stored as a bracketed '#'-separated string. For example, "[a.jpg#b.jpg]"
        // becomes "a.jpg#b.jpg" and then two entries, and a null string gives no entries.
        String str = theBoatDetail.getImages();
        if (str != null) {
          str = str.replace("[", "");
          str = str.replace("]", "");
        }
        String[] elements = str == null ? new String[0] : str.split("#");

        ImagesArray.clear();
        for (int i = 0; i < elements.length; i++) {
          ImagesArray.add(elements[i]);
        }

        bannerAdapter = new TmpHotelBannerAdapter(this, ImagesArray);

        bannerPager.setAdapter(bannerAdapter);
        circleIndicator.setViewPager(bannerPager);

        // The indicator is hidden when there is at most one image, because there are no pages to
        // switch between.
        if(ImagesArray.isEmpty()){
          ImagesArray.add("is empty");
          circleIndicator.setVisibility(View.INVISIBLE);
        }
        else if(ImagesArray.size() <= 1){
          circleIndicator.setVisibility(View.INVISIBLE);
        }

        // The 360 thumbnail, its overlay and its icon appear only for a non-empty image_360 value.
        // Tapping opens the viewer with that value passed as the id extra.
        if(theBoatDetail.getImage_360() != null && !"".equalsIgnoreCase(theBoatDetail.getImage_360())){
          thumb360.setVisibility(View.VISIBLE);
          thumb360Overlay.setVisibility(View.VISIBLE);
          icThumb360.setVisibility(View.VISIBLE);

          Picasso.get().load(theBoatDetail.getImage_360()).transform(new RoundedTransformation(AppUtils.dpToPixels(4f), 0)).fit().centerCrop().into(thumb360);

          thumb360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent = new Intent(HotelTheBoatDetailActivity.this, Image360ViewerActivity.class);
              intent.putExtra(Constants.ID_KEY, theBoatDetail.getImage_360());
              intent.putExtra(Constants.TITLE_KEY, theBoatDetail.getTitle());
              startActivity(intent);
            }
          });
        }
      } else {

        // The first pass fetches and remembers that it did so. A reload that still finds no record
        // goes to the main screen.
        if(callApi) {
          showLoadingDialog();
          checkAvailability = true;
          hotelPresenter.getHotelInfo(new HotelInfoParams());
        }else{
          gotoMain();
        }
      }
    }

    btnBook.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // theBoatDetail stays null while the fetch is pending or if no extras were given, so taps
        // do nothing then.
        if (theBoatDetail == null) {
          return;
        }
        MatomoHelper.init(HotelTheBoatDetailActivity.this).mainExploreDailyBoatBookEvent(theBoatDetail.getId(), theBoatDetail.getTitle());
        Intent intent = new Intent(HotelTheBoatDetailActivity.this, ContactUsBajoActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        intent.putExtra(Constants.TITLE_KEY, theBoatDetail.getTitle());
        intent.putExtra(Constants.IMAGE_KEY, theBoatDetail.getImage_url());
        intent.putExtra(Constants.HOTEL_BAJO, Constants.HOTEL_BAJO_BOAT);
        startActivity(intent);

        //Log Analytics
        AnalyticHelper.logEventClickBook("theBoatDetail", id);
      }
    });

    ConstraintLayout layout = findViewById(R.id.layout_viewpager);
    // Posting defers the read until after layout, when the banner container's height is known. The
    // scrim then shows once the visible collapsing area is shorter than that height.
    layout.post(new Runnable() {
      @Override public void run() {
        collapsingToolbarLayout.setScrimVisibleHeightTrigger(layout.getHeight());
      }
    });

    txtDesc.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
      @Override public void onExpand(final ExpandableTextView view) {
        txtReadmoreDesc.setText(getResources().getString(R.string.ird_landing_item_showless));
      }

      @Override public void onCollapse(final ExpandableTextView view) {
        txtReadmoreDesc.setText(getResources().getString(R.string.ird_landing_item_showmore));
      }
    });

    // The link toggles the description. Its label is kept in step by the expand listener above.
    txtReadmoreDesc.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        txtDesc.toggle();
      }
    });
  }


  /**
   * Creates a new dialog on each call. hideLoadingDialog dismisses only the most recent one.
   */
  @Override public void showLoadingDialog() {
    progress = new ProgressDialog(this);
    progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
    progress.show();
  }

  @Override public void hideLoadingDialog() {
    if (progress != null && progress.isShowing()) {
      progress.dismiss();
    }
  }

  @Override public void setPresenter(HotelContract.Presenter presenter) {
    this.hotelPresenter = (HotelPresenter) presenter;
  }

  @Override public void showRequestError(String message) {
// Not Used
  }

  @Override public void onGetDetailSuccess(RsDetailResponse data) {
// Not Used
  }

  @Override public void onGetRsHistorySuccess() {
// Not Used
  }

  @Override public void onGetRoomSuccess(SelectRoomResponse data) {
// Not Used
  }

  @Override public void onGetRoomFailed(String errorCode, String message) {
// Not Used
  }

  @Override public void onCancelRoomServiceSuccess() {
// Not Used
  }

  @Override public void onGetPropertySuccess() {
// Not Used
  }

  @Override public void onGetReservationUrluccess(DiningResResponse data) {
// Not Used
  }

  @Override public void onSendReservationTokenuccess(DiningResTokenResponse data) {
// Not Used
  }

  @Override public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse data) {
// Not Used
  }

  @Override public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse data) {
// Not Used
  }

  @Override public void onDataNotChanged() {
// Not Used
  }

  @Override public void onGeneralError(String title, String message) {
// Not Used
  }

  /**
   * Home closes the screen and chat opens ChatActivity. Every case still falls through to the
   * superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.menu_chat:
        gotoChat();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Reference extras are attached only when the detail is loaded. Otherwise the chat opens without
   * them.
   */
  private void gotoChat(){
    Intent intent = new Intent(this, ChatActivity.class);

    if(theBoatDetail != null) {
      intent.putExtra(Constants.TRANSACTION_ID_KEY, theBoatDetail.getId());
      intent.putExtra(Constants.TRANSACTION_TYPE_KEY, "the_boat");
      intent.putExtra(Constants.TRANSACTION_NAME_KEY, theBoatDetail.getTitle());
      intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
      intent.putExtra(Constants.ID_KEY, theBoatDetail.getId());
    }

    startActivity(intent);
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // Clearing first keeps items from piling up, because this runs each time the menu is prepared.
    // Items start with white icons for the expanded app bar, and share is hidden.
    menu.clear();
    getMenuInflater().inflate(R.menu.item_share, menu);
    itemShare = menu.findItem(R.id.menu_share);
    itemChat = menu.findItem(R.id.menu_chat);

    itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
    itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));
    itemShare.setVisible(false);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(dialogReceiver);
    super.onDestroy();
  }

  private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
    // Any matching broadcast dismisses the progress dialog first. For boat notifications, a
    // data-not-changed command finishes the screen only if it was waiting on the fetch. Any other
    // command reloads the page without another fetch, and goes to the main screen if the record is
    // still missing.
    @Override public void onReceive(Context context, Intent intent) {
      hideLoadingDialog();
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        String command = bundle.getString(Constants.COMMAND);
        String type = bundle.getString(Constants.TYPE_KEY);

        if (Constants.NOTIF_TYPE_THE_BOAT.equalsIgnoreCase(type)) {
          if (Constants.HANDLE_DATA_NOT_CHANGED.equalsIgnoreCase(command)) {
            if(checkAvailability){
              finish();
            }
          } else {
            getIDs(false);
          }
        }
      }
    }
  };

  private void gotoMain(){
    Intent intent = new Intent(this, MainActivity.class);
    // CLEAR_TOP brings an existing MainActivity in the task forward and removes the activities
    // above it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  /**
   * Checks after each layout whether the last line is ellipsized and, if so, shows the read-more
   * link. It only ever makes the link visible, and the listener stays attached.
   */
  private void isEllipsis(final TextView textView, final TextView txtReadmore) {
    textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        Layout l = textView.getLayout();
        if (l != null) {
          int lines = l.getLineCount();
          if (lines > 0) if (l.getEllipsisCount(lines - 1) > 0)
            txtReadmore.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * percentage is how far the app bar has collapsed, from 0 when expanded to 1 when fully
   * collapsed; for example, an offset of -300 with a scroll range of 300 gives 1. At 1 the title
   * fades in over 300 ms and the icons turn black. Below 1 it fades out over 100 ms and the icons
   * turn white. The flag check makes each branch run once per transition.
   */
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    int maxScroll = appBarLayout.getTotalScrollRange();
    float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
    if(percentage == 1f && isHideToolbarView){
      this.toolbarTitle.animate().alpha(1.0f).setDuration(300)
          .setInterpolator(new AccelerateInterpolator()).start();

      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);

      // The menu items stay null until onPrepareOptionsMenu has run, so they are checked before
      // their icons change.
      if(itemShare != null){
        itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_black));
      }

      if(itemChat != null){
        itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_black));
      }
      isHideToolbarView = !isHideToolbarView;
    }else if(percentage < 1f && !isHideToolbarView){
      this.toolbarTitle.animate().alpha(0.0f).setDuration(100)
          .setInterpolator(new AccelerateInterpolator()).start();

      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);

      if(itemShare != null){
        itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
      }

      if(itemChat != null){
        itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));
      }

      isHideToolbarView = !isHideToolbarView;
    }
  }
}
