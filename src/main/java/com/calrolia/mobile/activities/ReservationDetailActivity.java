/*
 * Shows the details of one guest reservation of type spa, dining, activity or accommodation.
 * onCreate looks up a locally stored reservation using the intent's id and type, fills the header
 * and info rows from it, and passes a detail request to the settings presenter. loadDetailRes then
 * takes a DetailReservationResponse and adds the background image, schedule, request note, status
 * and map data; it builds the info rows itself only when no local record was found. The fields
 * model, transcId, transcType, transcName, mapsModel and the map lists are set during creation and
 * in that callback, and the menu and View-map handlers read them later, so what those handlers do
 * depends on whether the response has already arrived.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.venuechooser.VenueChooserModel;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.HotelSpa;
import com.calrolia.mobile.data.source.local.generated.MappingExperienceMaps;
import com.calrolia.mobile.data.source.local.generated.MappingSpaMaps;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.models.MyReservationContentModel;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.DialogVenueChooser;
import com.calrolia.mobile.views.HistoryStatusView;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the view side of the settings contract. Most of its callback overrides are empty, and
 * loadDetailRes does the work for this screen.
 */
public class ReservationDetailActivity extends BaseActivity implements SettingsContract.View {

    private Toolbar toolbar;
    private SettingsPresenter settingsPresenter;
    private HistoryStatusView statusView;
    private LinearLayout layoutContent;
    private TextView txtTitle;
    private TextView txtTime;
    private TextView txtDate;
    private TextView txtDays;
    private ImageView bgReservation;
    /**
     * Holds the reservation loaded from local storage, or null when none matched the intent. Null
     * has two effects: loadDetailRes builds the info rows from the response, and the map button
     * and chat item are no longer limited to upcoming reservations.
     */
    private GuestReservation model;
    private TextView txtMonth;
    /**
     * Holds the id and the suffixed type passed to the chat and edit screens, for example
     * "spa-reservation" for a local spa record. They stay null for accommodation, so chat and edit
     * then get no reservation extras.
     */
    private String transcType;
    private String transcId;
    private CalroliaPrimaryButton btnViewMap;
    /**
     * Holds the single map venue of a dining reservation. When set, the View-map button opens it
     * directly and skips the spa and experience lists.
     */
    private MapsVenueContentModel mapsModel;

    private MenuItem itemEdit;
    private MenuItem itemChat;

    /**
     * Holds the transaction code from the detail response. Until it is set, gotoChat opens
     * ChatActivity without any reservation extras.
     */
    private String transcName;
    /**
     * Holds the chooser rows for spa maps, at the same indices as mappingSpaMaps, so a position
     * picked in the dialog selects the matching mapping.
     */
    private ArrayList<BaseItemModel> items;
    /**
     * Holds the chooser rows for activity maps, at the same indices as mappingExperienceMaps.
     */
    private ArrayList<BaseItemModel> itemsExperience;

    /**
     * Hold the map mappings loaded for the reservation's spa or activity; they stay null for other
     * types. The View-map handler checks spa mappings before experience mappings.
     */
    private ArrayList<MappingSpaMaps> mappingSpaMaps;
    private ArrayList<MappingExperienceMaps> mappingExperienceMaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);

        Window window = getWindow();

        // Clears the translucent status flag so the color set below is drawn. On Lollipop and
        // later, the window is told to draw the system bar background in the app's status bar
        // color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Writes the title into the toolbar's own TextView and hides the default action bar title
        // so the two do not show together.
        if (actionBar != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.reservation_details_title));

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // Builds the repository from the local and server singletons and gives it to the
        // presenter, with this activity as its view.
        SettingsRepository repo = SettingsRepository.getINSTANCE(
                SettingsLocalDataSource.getINSTANCE(this),
                SettingsServerDataSource.getINSTANCE(this)

        );

        settingsPresenter = new SettingsPresenter(repo, this);
        layoutContent = findViewById(R.id.layout_content);
        bgReservation = findViewById(R.id.bg_reservation_detail);
        statusView = findViewById(R.id.history_status);
        txtTitle = findViewById(R.id.text_title);
        txtTime = findViewById(R.id.text_time);
        txtDate = findViewById(R.id.text_date);
        txtDays = findViewById(R.id.text_days);
        txtMonth = findViewById(R.id.text_month);
        btnViewMap = findViewById(R.id.btn_view_map);
        // Hides the map button until a prepareMaps method finds map data for the reservation.
        btnViewMap.setVisibility(View.GONE);

        // Requires intent extras: getExtras returning null would throw here. The id extra is used
        // as the transaction code in the lookup below.
        Bundle extras = getIntent().getExtras();
        String id = extras.getString(Constants.TRANSACTION_ID_KEY);
        String type = extras.getString(Constants.TRANSACTION_TYPE_KEY);

        model = GuestReservationEntityManager.getInstance(this).getReservationByTransCode(id, type);

        if(model != null) {
            if(!model.getStatus().equalsIgnoreCase("upcoming")) {
                btnViewMap.setVisibility(View.GONE);
            }
        }

        if (model != null) {
            // Sets a first background from the property location image, with a placeholder.
            // loadDetailRes may later replace it with the venue's own image.
            if(model.getProperty_location_image() != null) {
                AppUtils.loadImage(model.getProperty_location_image(), bgReservation, R.drawable.ph_whatson_detail);
            }

            GuestReservationParams params = new GuestReservationParams();
            MyReservationContentModel contentModel = new MyReservationContentModel();
            // Each of spa, dining and activity sets the chat and edit ids, the title and the info
            // rows, then requests the detail with the local id and bare type. Accommodation
            // requests the detail but leaves transcId and transcType null. Any other type requests
            // nothing.
            switch (model.getType()) {
                case "spa":
                    transcId = model.getId();
                    transcType = "spa-reservation";
                    txtTitle.setText(getResources().getString(R.string.reservation_spa_detail_title));

                    contentModel.setTreatment("" + model.getSpa_name());
                    contentModel.setType("" + model.getSpa_type_direction());
                    contentModel.setPerson("" + model.getPax());
                    contentModel.setReference("" + model.getTransaction_code());
                    // Adds the rows now. Because this.model is non-null, loadDetailRes will not
                    // add them a second time.
                    createDummyContentSpa(model);

                    params.reservationId = model.getId();
                    params.reservationType = model.getType();
                    settingsPresenter.getDetailReservation(params);
                    break;

                case "dining":
                    transcId = model.getId();
                    transcType = "dining-reservation";
                    txtTitle.setText(getResources().getString(R.string.reservation_dining_detail_title));

                    contentModel.setPlace("" + model.getVenue_name());
                    contentModel.setPerson("" + model.getPax());
                    contentModel.setReference("" + model.getTransaction_code());
                    createDummyContentDining(model);

                    params.reservationId = model.getId();
                    params.reservationType = model.getType();
                    settingsPresenter.getDetailReservation(params);
                    break;

                case "activity":
                    transcId = model.getId();
                    transcType = "activity-reservation";
                    txtTitle.setText(getResources().getString(R.string.reservation_activity_detail_title));

                    contentModel.setType("" + model.getActivity_name());
                    contentModel.setPerson("" + model.getPax());
                    contentModel.setReference("" + model.getTransaction_code());
                    createDummyContentActivity(model);

                    params.reservationId = model.getId();
                    params.reservationType = model.getType();
                    settingsPresenter.getDetailReservation(params);
                    break;

                case "accommodation":
                    txtTitle.setText(getResources().getString(R.string.reservation_accommodation_detail_title));

                    createDummyContentAccommodation(model);

                    params.reservationId = model.getId();
                    params.reservationType = model.getType();
                    settingsPresenter.getDetailReservation(params);
                    break;
            }

            // Fills the date header from the start date when it parses. For example, a Tuesday at
            // 14:05 shows "14:05", the two-digit day of month, "Tue", and the month name with its
            // year. A later deliveryAt in the response overwrites these fields.
            if(model.getStart_date() != null) {
                Date date = AppUtils.parseStringToDate(model.getStart_date());
                if(date != null) {
                    txtTime.setText("" + createTime(date));
                    txtDate.setText("" + createDate(date));
                    txtDays.setText("" + createDays(date));
                    txtMonth.setText("" + createMonth(date));
                }
            }
        } else {
            // With no local record, the intent type uses the suffixed form and is mapped back to
            // the bare type for the request; for example, "dining-reservation" is sent as
            // "dining". transcId and transcType keep the intent values. No info rows are built
            // here, because loadDetailRes builds them. Accommodation and unknown types request
            // nothing.
            GuestReservationParams params = new GuestReservationParams();
            switch (type) {
                case "spa-reservation":
                    transcId = id;
                    transcType = type;

                    params.reservationId = id;
                    params.reservationType = "spa";
                    settingsPresenter.getDetailReservation(params);
                    break;

                case "dining-reservation":
                    transcId = id;
                    transcType = type;

                    params.reservationId = id;
                    params.reservationType = "dining";
                    settingsPresenter.getDetailReservation(params);
                    break;

                case "activity-reservation":
                    transcId = id;
                    transcType = type;

                    params.reservationId = id;
                    params.reservationType = "activity";
                    settingsPresenter.getDetailReservation(params);
                    break;
            }
        }

        // Opens a map with this priority: the dining venue in mapsModel, then spa mappings, then
        // activity mappings. With more than one mapping, a DialogVenueChooser is built over the
        // parallel chooser rows, and its listener maps the picked position back to the mapping
        // list. With one mapping, index 0 opens directly.
        btnViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mapsModel != null) {
                    gotoMapVenue(mapsModel);
                } else {
                    if(mappingSpaMaps != null) {
                        if(mappingSpaMaps.size() > 1) {
                            if(items != null) {
                                if(!items.isEmpty()) {
                                    DialogVenueChooser dialogVenueChooser = new DialogVenueChooser(ReservationDetailActivity.this, items, new ListenerSpa());
                                }
                            }
                        } else {
                            // gotoMapsSpa checks for an empty list itself, so index 0 is only read
                            // when a mapping exists.
                            gotoMapsSpa(0);
                        }

                    } else if(mappingExperienceMaps != null) {
                        if(mappingExperienceMaps.size() > 1) {
                            if(itemsExperience != null) {
                                if(!itemsExperience.isEmpty()) {
                                    DialogVenueChooser dialogVenueChooser = new DialogVenueChooser(ReservationDetailActivity.this, itemsExperience, new ListenerExperience());
                                }
                            }
                        } else {
                            gotoMapsExperience(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends one info card to layoutContent: the label on the left and the value right-aligned
     * beside it, with 12dp padding and a 16dp gap below. The value is cut to two lines with an
     * ellipsis. Rows appear in the order this method is called.
     */
    private void createContent(String label, String content) {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, AppUtils.dpToPixels(16));
        relativeLayout.setLayoutParams(relativeParams);
        relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_hotel_detail_info));
        relativeLayout.setPadding(
                AppUtils.dpToPixels(12),
                AppUtils.dpToPixels(12),
                AppUtils.dpToPixels(12),
                AppUtils.dpToPixels(12)
        );

        TextView txtLabel = new TextView(this);
        // Gives the label an id so the value can be placed RIGHT_OF it. Each card is its own
        // RelativeLayout, so reusing the same id across cards does not clash inside a card.
        txtLabel.setId(R.id.txt_title);
        txtLabel.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf"));
        txtLabel.setText(label);
        txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_content_my_reservation));
        txtLabel.setTextColor(getResources().getColor(R.color.calrolia_text_light));

        RelativeLayout.LayoutParams paramsLabel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLabel.setMargins(0, 0, AppUtils.dpToPixels(16), 0);
        paramsLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        txtLabel.setLayoutParams(paramsLabel);

        TextView txtValue = new TextView(this);
        txtValue.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf"));
        txtValue.setText(content);
        txtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_content_my_reservation));
        txtValue.setTextColor(getResources().getColor(R.color.calrolia_text_dark));
        txtValue.setEllipsize(TextUtils.TruncateAt.END);
        txtValue.setMaxLines(2);
        txtValue.setGravity(Gravity.RIGHT);

        RelativeLayout.LayoutParams paramsValue = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsValue.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsValue.addRule(RelativeLayout.RIGHT_OF, txtLabel.getId());
        txtValue.setLayoutParams(paramsValue);

        relativeLayout.addView(txtLabel);
        relativeLayout.addView(txtValue);

        layoutContent.addView(relativeLayout);
    }

    /**
     * Appends a card like createContent but stacks the value below the label with no line limit
     * and no ellipsis, so a long free-text note shows in full.
     */
    private void createRequest(String label, String content) {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, AppUtils.dpToPixels(16));
        relativeLayout.setLayoutParams(relativeParams);
        relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_hotel_detail_info));
        relativeLayout.setPadding(
                AppUtils.dpToPixels(12),
                AppUtils.dpToPixels(12),
                AppUtils.dpToPixels(12),
                AppUtils.dpToPixels(12)
        );

        TextView txtLabel = new TextView(this);
        txtLabel.setId(R.id.txt_title);
        txtLabel.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf"));
        txtLabel.setText(label);
        txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_content_my_reservation));
        txtLabel.setTextColor(getResources().getColor(R.color.calrolia_text_light));

        RelativeLayout.LayoutParams paramsLabel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        txtLabel.setLayoutParams(paramsLabel);

        TextView txtValue = new TextView(this);
        txtValue.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf"));
        txtValue.setText(content);
        txtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_content_my_reservation));
        txtValue.setTextColor(getResources().getColor(R.color.calrolia_text_dark));

        RelativeLayout.LayoutParams paramsValue = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the value under the label, which is why the label also needs the id set above.
        paramsValue.addRule(RelativeLayout.BELOW, txtLabel.getId());
        txtValue.setLayoutParams(paramsValue);

        relativeLayout.addView(txtLabel);
        relativeLayout.addView(txtValue);

        layoutContent.addView(relativeLayout);
    }


    /**
     * Adds four rows: treatment, type, person count and reference, in that order. The type row
     * shows the packet name, not the spa type direction. Because of the "" + concatenation, a null
     * field shows as the text "null".
     */
    private void createDummyContentSpa(GuestReservation model) {
        String labelTreatment = getString(R.string.reservation_treatment_text);
        String contentTreatment = "" + model.getSpa_name();
        createContent(labelTreatment, contentTreatment);

        String labelType = getString(R.string.reservation_type_text);
        String contentType = "" + model.getPacket_name();
        createContent(labelType, contentType);

        String labelPerson = getString(R.string.reservation_person_text);
        String contentPerson = "" + model.getPax();
        createContent(labelPerson, contentPerson);


        String labelReference = getString(R.string.reservation_reference_text);
        String contentReference = "" + model.getTransaction_code();
        createContent(labelReference, contentReference);
    }

    /**
     * Adds three rows: type, person count and reference. The type row shows the activity name.
     */
    private void createDummyContentActivity(GuestReservation model) {
        String labelType = getString(R.string.reservation_type_text);
        String contentType = "" + model.getActivity_name();
        createContent(labelType, contentType);

        String labelPerson = getString(R.string.reservation_person_text);
        String contentPerson = "" + model.getPax();
        createContent(labelPerson, contentPerson);

        String labelReference = getString(R.string.reservation_reference_text);
        String contentReference = "" + model.getTransaction_code();
        createContent(labelReference, contentReference);
    }


    /**
     * Adds three rows: place (the venue name), person count and reference. A null field shows as
     * "null".
     */
    private void createDummyContentDining(GuestReservation model) {
        String labelPlace = getString(R.string.reservation_place_text);
        String contentPlace = "" + model.getVenue_name();
        createContent(labelPlace, contentPlace);

        String labelPerson = getString(R.string.reservation_person_text);
        String contentPerson = "" + model.getPax();
        createContent(labelPerson, contentPerson);

        String labelReference = getString(R.string.reservation_reference_text);
        String contentReference = "" + model.getTransaction_code();
        createContent(labelReference, contentReference);
    }

    /**
     * Adds a single place row with the property location name. Accommodation gets no person or
     * reference rows.
     */
    private void createDummyContentAccommodation(GuestReservation model) {
        String labelPlace = getString(R.string.reservation_place_text);
        String contentPlace = "" + model.getProperty_location_name();
        createContent(labelPlace, contentPlace);
    }


    /**
     * Errors from the presenter are not shown; the screen keeps whatever it has already built.
     */
    @Override
    public void onGeneralError(String title, String message) {

    }

    /**
     * Inflates the chat menu only if it is not already present, so repeated prepare calls do not
     * add duplicate items. The code needs item_chat to define both menu_chat and menu_edit, since
     * itemEdit is used without a null check.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(menu.findItem(R.id.menu_chat) == null) {
            getMenuInflater().inflate(R.menu.item_chat, menu);
        }

        itemEdit = menu.findItem(R.id.menu_edit);
        itemChat = menu.findItem(R.id.menu_chat);
        // Always hides the edit item. Chat is hidden only for a local reservation whose status is
        // not "upcoming"; with no local record it stays visible.
        itemEdit.setVisible(false);
        if(model != null) {
            if(!model.getStatus().equalsIgnoreCase("upcoming")) {
                itemChat.setVisible(false);
            }
        }

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen. Every branch still falls through to the superclass handler.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_chat) {
            gotoChat();
        } else if(id == R.id.menu_edit) {
            gotoReservationEdit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the reservation extras only when the id, type and transcName are all set. Otherwise
     * ChatActivity starts with no extras, for example for accommodation or before the detail
     * response has arrived.
     */
    private void gotoChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        if(!(transcId == null || transcType == null || transcName == null)) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, transcId);
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, transcType);
            // Formats transcName, the transaction code, into a string resource to give the chat
            // its display name.
            String chatName = getResources().getString(R.string.room_service_history_order_text, transcName);
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, chatName);
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
        }
        startActivity(intent);
    }

    /**
     * Starts the edit screen only when both the id and the type are known; otherwise the tap does
     * nothing.
     */
    private void gotoReservationEdit() {
        if(!(transcId == null || transcType == null)) {
            Intent intent = new Intent(this, ReservationEditActivity.class);
            intent.putExtra(Constants.TRANSACTION_ID_KEY, transcId);
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, transcType);
            startActivity(intent);
        }
    }


    /**
     * Formats in 24-hour time with the US locale, so the output is the same on any device locale;
     * 9:05 pm becomes "21:05". Like the three formatters below, it uses the device's default time
     * zone.
     */
    private String createTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /**
     * Gives the two-digit day of month; the 7th becomes "07".
     */
    private String createDate(Date date) {
        return new SimpleDateFormat("dd", Locale.US).format(date);
    }

    /**
     * Gives the abbreviated English weekday, such as "Tue".
     */
    private String createDays(Date date) {
        return new SimpleDateFormat("EEE", Locale.US).format(date);
    }

    /**
     * Gives the full English month name followed by the four-digit year.
     */
    private String createMonth(Date date) {
        return new SimpleDateFormat("MMMM yyyy", Locale.US).format(date);
    }



    /**
     * The loading, logout and list callbacks below are left empty; this screen does not show
     * loading state.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void onLogoutFailed(String title, String message) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadUpcomingRes() {

    }

    @Override
    public void loadHistoryRes() {

    }

    /**
     * Picks the branch by which id is present: activityId first, then spaId, then venueId. A
     * response carrying both an activity and a spa id is therefore treated as an activity. Each
     * branch prepares map data, swaps in the venue image, sets a title, and builds rows from the
     * response only when no local record exists. After that, every response adds the schedule, the
     * request row and the status.
     */
    @Override
    public void loadDetailRes(DetailReservationResponse response) {
        if(response != null) {
            if(response.data != null) {
                // This local GuestReservation shadows the field. It only carries response values
                // into the createDummyContent methods, and this.model below still refers to the
                // stored record.
                GuestReservation model = new GuestReservation();
                // Sets transcName before branching, which lets gotoChat attach reservation extras
                // from now on.
                transcName = response.data.transactionCode;
                if(response.data.activityId != null) {
                    prepareMapsExperience(response.data.activityId, response.data.activityType);

                    // Looks up the experience with the category "activities" to get its thumbnail
                    // for the background.
                    HotelExperience dataExperience = HotelExperienceEntityManager.getInstance(this).getExperienceById(response.data.activityId, "activities");
                    if(dataExperience != null) {
                        if(dataExperience.getThumbnail() != null) {
                            AppUtils.loadImage(this, dataExperience.getThumbnail(), bgReservation, R.drawable.ph_room_thumb);
                        }
                    }

                    model.setActivity_name("" + response.data.activityName);
                    model.setPax("" + response.data.pax);
                    model.setTransaction_code("" + response.data.transactionCode);

                    txtTitle.setText(getResources().getString(R.string.reservation_activity_title));

                    // Builds rows only when onCreate found no local record, so the info rows never
                    // appear twice.
                    if(this.model == null) {
                        createDummyContentActivity(model);
                    }
                } else {
                    if(response.data.spaId != null) {
                        prepareMapsSpa(response.data.spaId);

                        HotelSpa dataSpa = HotelSpaEntityManager.getInstance(this).getSpaById(response.data.spaId);
                        if(dataSpa != null) {
                            if(dataSpa.getImage_url() != null) {
                                AppUtils.loadImage(this, dataSpa.getImage_url(), bgReservation, R.drawable.ph_room_thumb);
                            }
                        }

                        model.setSpa_type_direction("" + response.data.spaTypeDirection);
                        model.setSpa_name("" + response.data.spaName);
                        model.setPacket_name("" + response.data.packetName);
                        model.setPax("" + response.data.pax);
                        model.setTransaction_code("" + response.data.transactionCode);

                        txtTitle.setText(getResources().getString(R.string.reservation_spa_title));

                        if(this.model == null) {
                            createDummyContentSpa(model);
                        }
                    } else {
                        if(response.data.venueId != null) {
                            prepareMapsDining(response.data.venueId);

                            HotelDining dataDining = HotelDiningEntityManager.getInstance(this).getDiningById(response.data.venueId);
                            if(dataDining != null) {
                                if(dataDining.getImage_url() != null) {
                                    AppUtils.loadImage(this, dataDining.getImage_url(), bgReservation, R.drawable.ph_room_thumb);
                                }
                            }

                            model.setVenue_name("" + response.data.venueName);
                            model.setPax("" + response.data.pax);
                            model.setTransaction_code("" + response.data.transactionCode);

                            txtTitle.setText(getResources().getString(R.string.reservation_dining_title));
                            if(this.model == null) {
                                createDummyContentDining(model);
                            }
                        }
                    }
                }

                // Overwrites the header set from the local start date whenever deliveryAt parses.
                if(response.data.deliveryAt != null) {
                    Date date = AppUtils.parseStringToDate(response.data.deliveryAt);
                    if(date != null) {
                        txtTime.setText(createTime(date));
                        txtDate.setText(createDate(date));
                        txtDays.setText(createDays(date));
                        txtMonth.setText(createMonth(date));
                    }
                }

                // Appends the note as the last card, after the info rows. A null note shows as
                // "null".
                String labelRequest = getString(R.string.reservation_request_text);
                String contentRequest = "" + response.data.note;
                createRequest(labelRequest, contentRequest);

                // Maps the status to the view's success, waiting or cancelled style using the
                // server's label. Any other value hides the view but keeps its space. A null
                // status leaves the view as it is.
                if(response.data.status != null) {
                    switch (response.data.status) {
                        case "success":
                            statusView.setSuccess(this, response.data.statusLabel);
                            break;
                        case "waiting":
                            statusView.setWaiting(this, response.data.statusLabel);
                            break;
                        case "cancelled":
                            statusView.setCancelled(this, response.data.statusLabel);
                            break;
                        default:
                            statusView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void updateGuestInfo(UpdateGuestResponse response) {

    }

    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse response) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {

    }

    @Override
    public void onChangesLanguageSuccess(String contentLang) {

    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse response) {

    }

    @Override
    public void showSuccessDialog(String message) {

    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {

    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse response) {

    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse response) {

    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        // Casts the presenter, so a presenter of any other class would throw ClassCastException.
        settingsPresenter = (SettingsPresenter) presenter;
    }

    /**
     * The dining record's maps field holds a map venue id. A non-empty value shows the button for
     * upcoming or non-local reservations, then the matching MapsVenue is copied into mapsModel for
     * the click handler.
     */
    private void prepareMapsDining(String venueId) {
        HotelDining dataDining = HotelDiningEntityManager.getInstance(this).getDiningById(venueId);
        if(dataDining != null) {
            if(dataDining.getMaps() != null && !"".equalsIgnoreCase(dataDining.getMaps())) {
                // With no local record, status is not checked and the button is shown whenever map
                // data exists.
                if(model == null || model.getStatus().equalsIgnoreCase("upcoming")) {
                    btnViewMap.setVisibility(View.VISIBLE);
                }

                MapsVenue dataMaps = MapsVenueEntityManager.getInstance(this).getVenueById(dataDining.getMaps());
                if(dataMaps != null) {
                    mapsModel = new MapsVenueContentModel();
                    mapsModel.id = dataMaps.getVenue_id();
                    mapsModel.type = dataMaps.getType();
                    mapsModel.slug = dataMaps.getSlug();
                    mapsModel.title = dataMaps.getTitle();
                    mapsModel.category = dataMaps.getCategory();
                    mapsModel.description = dataMaps.getDescription();
                    mapsModel.imageUrl = dataMaps.getImage_url();
                    mapsModel.thumbnailUrl = dataMaps.getThumbnail_url();
                    mapsModel.pointId = dataMaps.getPoint_id();
                    mapsModel.relatedId = dataMaps.getRelated_id();
                }
            }
        }
    }

    /**
     * Resets itemsExperience on each call, loads the mappings for the activity id and type, and
     * adds one chooser row per mapping in list order. Row i in the dialog then matches
     * mappingExperienceMaps index i. The button is shown only when at least one mapping exists.
     */
    private void prepareMapsExperience(String activityId, String activityType) {
        itemsExperience = new ArrayList<>();
        mappingExperienceMaps = HotelExperienceEntityManager.getInstance(this).getMapsExperienceById(activityId, activityType);
        if(mappingExperienceMaps != null) {
            if(!mappingExperienceMaps.isEmpty()) {
                for(MappingExperienceMaps data: mappingExperienceMaps) {
                    if(model == null || model.getStatus().equalsIgnoreCase("upcoming")) {
                        btnViewMap.setVisibility(View.VISIBLE);
                    }
                    itemsExperience.add(new VenueChooserModel(40, data.getMaps_name()));
                }
            }
        }
    }

    /**
     * Same as prepareMapsExperience but for spa mappings: items is rebuilt in the same order as
     * mappingSpaMaps, and the button shows only when the list is non-empty.
     */
    private void prepareMapsSpa(String spaId) {
        items = new ArrayList<>();
        mappingSpaMaps = HotelSpaEntityManager.getInstance(this).getMapsSpaById(spaId);
        if(mappingSpaMaps != null) {
            if(!mappingSpaMaps.isEmpty()) {
                for(MappingSpaMaps data: mappingSpaMaps) {
                    if(model == null || model.getStatus().equalsIgnoreCase("upcoming")) {
                        btnViewMap.setVisibility(View.VISIBLE);
                    }
                    items.add(new VenueChooserModel(40, data.getMaps_name()));
                }
            }
        }
    }

    /**
     * Forwards the position picked in the chooser dialog to gotoMapsSpa.
     */
    private class ListenerSpa implements DialogVenueChooser.DialogListener {

        @Override
        public void onItemClicked(int position) {
            gotoMapsSpa(position);
        }
    }

    /**
     * Forwards the position picked in the chooser dialog to gotoMapsExperience.
     */
    private class ListenerExperience implements DialogVenueChooser.DialogListener {

        @Override
        public void onItemClicked(int position) {
            gotoMapsExperience(position);
        }
    }

    /**
     * The position must be a valid index into mappingSpaMaps. The code looks up the mapping's
     * MapsVenue, copies its fields into a new content model and opens the map. If the venue is not
     * found locally, nothing happens.
     */
    private void gotoMapsSpa(int position) {
        if(mappingSpaMaps != null) {
            if(!mappingSpaMaps.isEmpty()) {
                MappingSpaMaps data = mappingSpaMaps.get(position);
                MapsVenue dataMaps = MapsVenueEntityManager.getInstance(this).getVenueById(data.getMaps_id());
                if(dataMaps != null) {
                    // This local model shadows the reservation field; it only carries the venue
                    // data to gotoMapVenue.
                    MapsVenueContentModel model = new MapsVenueContentModel();
                    model.id = dataMaps.getVenue_id();
                    model.type = dataMaps.getType();
                    model.slug = dataMaps.getSlug();
                    model.title = dataMaps.getTitle();
                    model.category = dataMaps.getCategory();
                    model.description = dataMaps.getDescription();
                    model.imageUrl = dataMaps.getImage_url();
                    model.thumbnailUrl = dataMaps.getThumbnail_url();
                    model.pointId = dataMaps.getPoint_id();
                    model.relatedId = dataMaps.getRelated_id();

                    gotoMapVenue(model);
                }
            }
        }
    }

    /**
     * Works like gotoMapsSpa over mappingExperienceMaps: it resolves the mapping's venue, copies
     * its fields into a new content model and opens the map, or does nothing when the venue is
     * missing.
     */
    private void gotoMapsExperience(int position) {
        if(mappingExperienceMaps != null) {
            if(!mappingExperienceMaps.isEmpty()) {
                MappingExperienceMaps data = mappingExperienceMaps.get(position);
                MapsVenue dataMaps = MapsVenueEntityManager.getInstance(this).getVenueById(data.getMaps_id());
                if(dataMaps != null) {
                    MapsVenueContentModel model = new MapsVenueContentModel();
                    model.id = dataMaps.getVenue_id();
                    model.type = dataMaps.getType();
                    model.slug = dataMaps.getSlug();
                    model.title = dataMaps.getTitle();
                    model.category = dataMaps.getCategory();
                    model.description = dataMaps.getDescription();
                    model.imageUrl = dataMaps.getImage_url();
                    model.thumbnailUrl = dataMaps.getThumbnail_url();
                    model.pointId = dataMaps.getPoint_id();
                    model.relatedId = dataMaps.getRelated_id();

                    gotoMapVenue(model);
                }
            }
        }
    }


    /**
     * Sends the venue to MapActivity as an intent extra. putExtra takes an object only as
     * Serializable or Parcelable, so MapsVenueContentModel must be one of those for this call to
     * compile.
     */
    private void gotoMapVenue(MapsVenueContentModel model) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra(Constants.END_VENUE_KEY, model);
        startActivity(intent);
    }
}
