/*
 * Renders a hotel card and turns a tap on its image into navigation. createViewHolder inflates
 * card_hotel into a HotelHolder. bindView sets the title and background, then installs a click
 * listener that compares the model's title, ignoring case, with a series of string resources and
 * calls the matching helper. Most helpers start a fixed activity; gotoTheBoat passes a category
 * extra to HotelBajoActivity, and gotoWebView reads the stored HotelGuruGuru record before opening
 * WebViewPdfActivity. Routing therefore depends on the title text equalling a resource string as
 * resolved by the current context.
 */
package com.calrolia.mobile.cards.hotel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelBajoActivity;
import com.calrolia.mobile.activities.HotelDiningActivity;
import com.calrolia.mobile.activities.HotelExperienceActivity;
import com.calrolia.mobile.activities.HotelFloraFaunaActivity;
import com.calrolia.mobile.activities.HotelGalleryActivity;
import com.calrolia.mobile.activities.HotelSpaActivity;
import com.calrolia.mobile.activities.PropertyActivity;
import com.calrolia.mobile.activities.RoomServiceActivity;
import com.calrolia.mobile.activities.WebViewPdfActivity;
import com.calrolia.mobile.data.source.local.entitymanager.HotelGuruGuruEntityManager;
import com.calrolia.mobile.data.source.local.generated.HotelGuruGuru;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;

public class HotelRenderer extends ViewRenderer<HotelModel, HotelHolder> {

    public HotelRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final HotelModel model, HotelHolder holder, int position) {
        holder.txtTitle.setText(model.getTitle());
        // The same drawable id is passed to AppUtils.loadImage and then set synchronously with
        // setImageResource, so the view holds that drawable as soon as bind returns.
        AppUtils.loadImage(model.getBgHotel(), holder.bgHotel, 6, true, true);
        holder.bgHotel.setImageResource(model.getBgHotel());

        // A fresh listener replaces the previous one on each bind and captures this model, so a
        // recycled holder routes by the title it now displays.
        holder.bgHotel.setOnClickListener(new View.OnClickListener() {
            // Each check below is a separate if rather than else-if, so the title is compared with
            // all eleven strings on every tap, and a title matching none of them makes the tap do
            // nothing.
            @Override

            public void onClick(View v) {
                // The card title decides which screen is opened
                if(getContext().getString(R.string.hotel_landing_dining_text).equalsIgnoreCase(model.getTitle())) {
                    // Matching ignores case but not spacing or wording, so the card title must
                    // come from the same resource text for the tap to reach a screen.
                    gotoDining();
                }
                if(getContext().getString(R.string.hotel_landing_spa_text).equalsIgnoreCase(model.getTitle())) {
                    gotoSpa();
                }
                if(getContext().getString(R.string.hotel_landing_experience_text).equalsIgnoreCase(model.getTitle())) {
                    gotoExperience();
                }
                if(getContext().getString(R.string.hotel_landing_accommodation_text).equalsIgnoreCase(model.getTitle())) {
                    // The accommodation title opens PropertyActivity.
                    gotoAccomodation();
                }
                if(getContext().getString(R.string.hotel_landing_room_service_text).equalsIgnoreCase(model.getTitle())) {
                    gotoRoomService();
                }
                if(getContext().getString(R.string.hotel_landing_gallery_text).equalsIgnoreCase(model.getTitle())) {
                    gotoGallery();
                }
                if(getContext().getString(R.string.hotel_landing_florafauna_text).equalsIgnoreCase(model.getTitle())) {
                    gotoFloraFauna();
                }
                if(getContext().getString(R.string.hotel_landing_guru_guru_text).equalsIgnoreCase(model.getTitle())) {
                    // The analytics event is sent with the card's location name before navigation,
                    // so it is sent even when gotoWebView finds no stored record and opens
                    // nothing.
                    MatomoHelper.init(getContext()).mainExploreGuruGuruPage(model.getLocationName());
                    gotoWebView();
                }
                // The last three titles come from the home stay-section strings, read through
                // getResources(), which yields the same text as getContext().getString. All three
                // open HotelBajoActivity and differ only in the category constant passed.
                if(getContext().getResources().getString(R.string.home_label_stay_section_theboat).equalsIgnoreCase(model.getTitle())) {
                    gotoTheBoat(Constants.HOTEL_BAJO_BOAT);
                }
                if(getContext().getResources().getString(R.string.home_label_stay_section_dailyboattrips).equalsIgnoreCase(model.getTitle())) {
                    gotoTheBoat(Constants.HOTEL_BAJO_TRIPS);
                }
                if(getContext().getResources().getString(R.string.home_label_stay_section_lifeonboard).equalsIgnoreCase(model.getTitle())) {
                    gotoTheBoat(Constants.HOTEL_BAJO_LIFE);
                }
            }
        });
    }

    @Override
    public HotelHolder createViewHolder(ViewGroup parent) {
        // Inflates card_hotel through the base renderer's inflate helper, with the RecyclerView as
        // parent.
        return new HotelHolder(inflate(R.layout.card_hotel, parent));
    }

    /**
     * Each helper from here to gotoFloraFauna starts its activity from the renderer's context with
     * no extras.
     */
    private void gotoDining(){
        Intent intent = new Intent(getContext(), HotelDiningActivity.class);
        getContext().startActivity(intent);
    }
    private void gotoSpa(){
        Intent intent = new Intent(getContext(), HotelSpaActivity.class);
        getContext().startActivity(intent);
    }
    private void gotoExperience(){
        Intent intent = new Intent(getContext(), HotelExperienceActivity.class);
        getContext().startActivity(intent);
    }
    private void gotoAccomodation(){
        Intent intent = new Intent(getContext(), PropertyActivity.class);
        getContext().startActivity(intent);
    }
    private void gotoRoomService(){
        Intent intent = new Intent(getContext(), RoomServiceActivity.class);
        getContext().startActivity(intent);
    }
    private void gotoGallery(){
        Intent intent = new Intent(getContext(), HotelGalleryActivity.class);
        getContext().startActivity(intent);
    }
    private void gotoFloraFauna(){
        Intent intent = new Intent(getContext(), HotelFloraFaunaActivity.class);
        getContext().startActivity(intent);
    }
    /**
     * The category string travels under Constants.HOTEL_BAJO; the click handler passes
     * HOTEL_BAJO_BOAT, HOTEL_BAJO_TRIPS or HOTEL_BAJO_LIFE.
     */
    private void gotoTheBoat(String category){
        Intent intent = new Intent(getContext(), HotelBajoActivity.class);
        intent.putExtra(Constants.HOTEL_BAJO, category);
        getContext().startActivity(intent);
    }

    private void gotoWebView(){
        // The record is read from the entity manager singleton at tap time rather than at bind
        // time, so whatever is stored when the user taps is used.
        HotelGuruGuru hotelGuruGuru = HotelGuruGuruEntityManager.getInstance(getContext()).getHotelGuruGuru();
        // With no stored record the tap is silently ignored; otherwise the value of getFile_url
        // travels under Constants.RESPONSE_KEY.
        if(hotelGuruGuru!=null){
            Intent intent = new Intent(getContext(), WebViewPdfActivity.class);
            intent.putExtra(Constants.RESPONSE_KEY, hotelGuruGuru.getFile_url());
            getContext().startActivity(intent);
        }
    }
}
