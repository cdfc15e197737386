/*
 * Binds one notification row and decides where a tap leads. bindView first resets the recycled
 * holder's views and then fills them from the model, looking up the location name in the local
 * location store, and it installs a click listener. A tap logs an analytics event when a guest
 * exists. It then either passes the target to the Listener, when the row belongs to a stored
 * location other than the one saved in preferences, or routes it here through handleNotifActivity,
 * which maps category and type to a screen and starts it with the renderer's context.
 */
package com.calrolia.mobile.cards.notifcenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.ChatActivity;
import com.calrolia.mobile.activities.HotelBoatLifeDetailActivity;
import com.calrolia.mobile.activities.HotelBoatTripsDetailActivity;
import com.calrolia.mobile.activities.HotelDiningDetailActivity;
import com.calrolia.mobile.activities.HotelExperienceDetailActivity;
import com.calrolia.mobile.activities.HotelSpaDetailActivity;
import com.calrolia.mobile.activities.HotelTheBoatDetailActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.OffersDetailActivity;
import com.calrolia.mobile.activities.OffersFeaturedActivity;
import com.calrolia.mobile.activities.WhatsOnDetailActivity;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ItemNotifCenterRenderer extends ViewRenderer<ItemNotifCenterModel, ItemNotifCenterHolder> {
    /**
     * Receives taps that target another location; it is called on that path without a null check,
     * so it must be set whenever such rows can be tapped.
     */
    private final Listener mListener;

    public interface Listener {
        /**
         * Arguments are the target location's id and name, followed by the action's category, type
         * and id, in that order.
         */
        void onItemClicked(String id, String name, String category, String type, String id_notif_action);
    }

    public ItemNotifCenterRenderer(int localViewType, Context ctxt, Listener listener) {
        super(localViewType, ctxt);
        this.mListener = listener;
    }

    @Override
    public void bindView(final ItemNotifCenterModel model, ItemNotifCenterHolder holder, final int position) {
        // Status is dereferenced directly, so it must be non-null; "unread" in any case gets the
        // highlight colour and every other value gets white. Both branches set a colour so a
        // recycled row never keeps the previous row's background.
        if (model.getStatus().equalsIgnoreCase("unread")) {
            holder.layoutParent.setBackgroundColor(getContext().getResources().getColor(R.color.bg_notif_center_available));
        } else {
            holder.layoutParent.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

        // Only the category "bell", compared without case, gets the notification icon; null or any
        // other category falls back to the promo icon.
        if (model.getCategory() != null && "bell".equalsIgnoreCase(model.getCategory())) {
            holder.icNotif.setImageResource(R.drawable.ic_notif_notif);
        } else {
            holder.icNotif.setImageResource(R.drawable.ic_notif_promo);
        }

        // Resets to the no-location layout first because holders are recycled: the location text
        // is hidden and the date gets a 6dp left inset in its place. Without this reset, a row
        // without a location would still show the previous row's location.
        holder.txtLocation.setVisibility(View.GONE);
        holder.txtDate.setPadding(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6), 0, 0);
        // A null or empty id skips the lookup, and an id with no stored Location leaves the reset
        // state. Only a found location shows its name followed by two spaces and a bullet, and the
        // date's left padding is removed so it sits right after the name.
        if (model.getLocation() != null && !"".equalsIgnoreCase(model.getLocation())) {
            Location location = LocationEntityManager.getInstance(getContext()).getLocationById(model.getLocation());
            if (location != null) {
                holder.txtDate.setPadding(0, AppUtils.dpToPixels(6), 0, 0);
                holder.txtLocation.setVisibility(View.VISIBLE);
                String locationText = location.getName() + "  \u2022 ";
                holder.txtLocation.setText(locationText);
            }
        }

        createDate(holder.txtDate, model.getDate());
        holder.txtTitle.setText(model.getTitle());
        holder.txtDesc.setText(model.getDesc());

        // The listener reads the model captured at bind time, so it is set again on every bind to
        // follow the row's current data after recycling.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guest is looked up at click time; without one the analytics event is
                // skipped, but navigation still happens.
                Guest mGuest = GuestEntityManager.getInstance(getContext()).getGuest();
                AnalyticHelper.init(getContext());
                if (mGuest != null)
                    AnalyticHelper.logEventClickNotifCenter(model.getNotifId(), model.getNotifGroup(), mGuest.getGuest_id());

                // Nothing beyond analytics happens unless the action has a non-empty id; category
                // and type alone do not trigger navigation.
                if (model.getNotifAction() != null && model.getNotifAction().id != null && !"".equalsIgnoreCase(model.getNotifAction().id)) {
                    if (model.getLocation() != null && !"".equalsIgnoreCase(model.getLocation())) {
                        // The current location id from preferences, which defaults to "1" when
                        // none is stored.
                        String location_id = SharedPref.read("location_id", "1");
                        Location data = LocationEntityManager.getInstance(getContext()).getLocationById(model.getLocation());
                        // Delegates only when the location exists locally, is not "0" and differs
                        // from the current one. Example: with "1" stored, a row whose location is
                        // "3" and has a stored record goes to the listener; a row with "1", "0" or
                        // an unknown id is routed here directly.
                        if (data != null && model.getLocation() != null && !"0".equalsIgnoreCase(model.getLocation()) && !location_id.equalsIgnoreCase(model.getLocation())) {
                            mListener.onItemClicked(data.getId(), data.getName(), model.getNotifAction().category, model.getNotifAction().type, model.getNotifAction().id);
                        } else {
                            handleNotifActivity(model.getNotifAction().category, model.getNotifAction().type, model.getNotifAction().id);
                        }
                    } else {
                        handleNotifActivity(model.getNotifAction().category, model.getNotifAction().type, model.getNotifAction().id);
                    }
                }
            }
        });
    }

    @Override
    public ItemNotifCenterHolder createViewHolder(final ViewGroup parent) {
        return new ItemNotifCenterHolder(inflate(R.layout.item_card_notif_center, parent));
    }

    /**
     * Treats the timestamp as seconds since the epoch and scales it by 1000 for Calendar. For
     * example, 1700000000 becomes 1700000000000 ms. The pattern gives a two-digit day, the full
     * English month name (Locale.US), a four-digit year and 24-hour time, in the default time
     * zone.
     */
    private void createDate(TextView txtDate, long timeStamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp * 1000L);
        String formatedDate = new SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale.US).format(cal.getTime());
        txtDate.setText(formatedDate);
    }

    //    HANDLE NOTIF CENTER
    private void handleNotifActivity(String _category, String _type, String _id) {
        // Maps an action's category, then its type, to a screen; comparisons ignore case and the
        // first matching branch wins. A null or unmatched category, HOME without the WHATSON type,
        // and HOTEL with a null or unmatched type all fall through to the main screen.
        if (_category != null) {
            // Chat and message categories both open the chat screen, and map and destination both
            // open the maps view.
            if (Constants.NOTIF_CATEGORY_CHAT.equalsIgnoreCase(_category)) {
                gotoChat();
            } else if (Constants.NOTIF_CATEGORY_MESSAGE.equalsIgnoreCase(_category)) {
                gotoChat();
            } else if (Constants.NOTIF_CATEGORY_HOME.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_WHATSON.equalsIgnoreCase(_type)) {
                whatsonDetail(_id);
            } else if (Constants.NOTIF_CATEGORY_MAP.equalsIgnoreCase(_category)) {
                gotoMaps();
            } else if (Constants.NOTIF_CATEGORY_DESTINATION.equalsIgnoreCase(_category)) {
                gotoMaps();
            } else if (Constants.NOTIF_CATEGORY_OFFER.equalsIgnoreCase(_category)) {
                if (_type != null && Constants.NOTIF_TYPE_FEATURED.equalsIgnoreCase(_type)) {
                    offersFeaturedDetail(_id);
                } else {
                    offersDetail(_id);
                }
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_DINING.equalsIgnoreCase(_type)) {
                diningDetail(_id);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_ACTIVITIES.equalsIgnoreCase(_type)) {
                experienceDetail(_id, Constants.NOTIF_TYPE_ACTIVITIES);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_POOLS.equalsIgnoreCase(_type)) {
                experienceDetail(_id, Constants.NOTIF_TYPE_POOLS);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_RECREATION.equalsIgnoreCase(_type)) {
                experienceDetail(_id, Constants.NOTIF_TYPE_RECREATION);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_SHOPPINGARCADE.equalsIgnoreCase(_type)) {
                experienceDetail(_id, Constants.NOTIF_TYPE_SHOPPINGARCADE);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_KUBUBEACH.equalsIgnoreCase(_type)) {
                experienceDetail(_id, Constants.NOTIF_TYPE_KUBUBEACH);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_SERVICES.equalsIgnoreCase(_type)) {
                experienceDetail(_id, Constants.NOTIF_TYPE_SERVICES);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_SPA.equalsIgnoreCase(_type)) {
                spaDetail(_id);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_THE_BOAT.equalsIgnoreCase(_type)) {
                theBoatDetail(_id);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_DAILY_BOAT_TRIP.equalsIgnoreCase(_type)) {
                boatTripsDetail(_id);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(_category) && _type != null && Constants.NOTIF_TYPE_LIFE_ON_BOARD.equalsIgnoreCase(_type)) {
                boatLifeDetail(_id);
            } else {
                gotoMain();
            }
        } else {
            gotoMain();
        }
    }

    /**
     * Opens the main screen with RESPONSE_KEY set to "maps", without the task flags that gotoMain
     * uses.
     */
    private void gotoMaps() {
        Intent mIntent = new Intent(getContext(), MainActivity.class);
        mIntent.putExtra(Constants.RESPONSE_KEY, "maps");
        getContext().startActivity(mIntent);
    }

    private void gotoMain() {
        Intent mIntent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TOP removes any activities above an existing main screen in the task; NEW_TASK
        // lets the start succeed from a non-Activity context.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(mIntent);
    }

    private void gotoChat() {
        Intent mIntent = new Intent(getContext(), ChatActivity.class);
        getContext().startActivity(mIntent);
    }

    //    START DETAILS FUNC
    private void diningDetail(String id) {
        // Each detail helper opens its screen with the action id under ID_KEY; only the experience
        // screen also receives a type.
        Intent mIntent = new Intent(getContext(), HotelDiningDetailActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(mIntent);
    }

    private void experienceDetail(String id, String type) {
        Intent mIntent = new Intent(getContext(), HotelExperienceDetailActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        // type is one of the six hotel experience constants, passed under TYPE_KEY so the shared
        // screen can tell which experience type the id belongs to.
        mIntent.putExtra(Constants.TYPE_KEY, type);
        getContext().startActivity(mIntent);
    }

    private void spaDetail(String id) {
        Intent mIntent = new Intent(getContext(), HotelSpaDetailActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(mIntent);
    }

    private void whatsonDetail(String id) {
        Intent mIntent = new Intent(getContext(), WhatsOnDetailActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(mIntent);
    }

    private void offersDetail(String id) {
        Intent mIntent = new Intent(getContext(), OffersDetailActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(mIntent);
    }

    private void offersFeaturedDetail(String id) {
        Intent mIntent = new Intent(getContext(), OffersFeaturedActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(mIntent);
    }

    private void theBoatDetail(String id) {
        Intent mIntent = new Intent(getContext(), HotelTheBoatDetailActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(mIntent);
    }

    private void boatLifeDetail(String id) {
        Intent mIntent = new Intent(getContext(), HotelBoatLifeDetailActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(mIntent);
    }

    private void boatTripsDetail(String id) {
        Intent mIntent = new Intent(getContext(), HotelBoatTripsDetailActivity.class);
        mIntent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(mIntent);
    }
}
