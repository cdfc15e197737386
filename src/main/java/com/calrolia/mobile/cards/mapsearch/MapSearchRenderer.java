/*
 * Binds map search results: the venue name with the typed query highlighted, an info line without
 * square brackets, and a road distance filled in later after a background GraphHopper load. Each
 * bind starts its own GHAsyncTask, which puts the graph from GHManager.init into the shared hopper
 * field. On the main thread it then builds a MapRouting into mapDistance and asks it for a route
 * from the model's current position to the venue's stored coordinates. A token tag on the distance
 * view drops a late result if the row was rebound meanwhile.
 */
package com.calrolia.mobile.cards.mapsearch;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrolia.mobile.R;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.RecentVenueSearch;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.GHAsyncTask;
import com.calrolia.mobile.utils.GHManager;
import com.calrolia.mobile.utils.MapRouting;
import com.graphhopper.GraphHopper;
import com.graphhopper.PathWrapper;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MapSearchRenderer extends ViewRenderer<MapSearchModel, MapSearchHolder> {

    /**
     * Every bind's background task overwrites this, so it holds whatever GHManager.init returned
     * most recently.
     */
    private GraphHopper hopper;
    private final Listener mListener;
    /**
     * Replaced in each task's onPostExecute and read right after being assigned there.
     */
    private MapRouting mapDistance;

    public MapSearchRenderer(int type, @NonNull Context context, Listener mListener) {
        super(type, context);
        this.mListener = mListener;
    }

    @Override
    public void bindView(@NonNull final MapSearchModel model, @NonNull MapSearchHolder holder, int position) {
        holder.icVenue.setImageResource(model.getIcon());

        // With a query, the matched part is styled by makeSectionOfTextBold; without one, the name
        // is set as plain text.
        if (model.getQueryChar() != null){
            SpannableStringBuilder sb = makeSectionOfTextBold(model.getVenue(), model.getQueryChar());
            holder.txtVenue.setText(sb);
        }
        else{
            holder.txtVenue.setText(model.getVenue());
        }


        // Square brackets are stripped; for example, [Bar, Cafe] becomes Bar, Cafe. A null or
        // empty info sets empty text, so a recycled row does not keep the previous item's info.
        if (model.getInfo() != null && !"".equalsIgnoreCase(model.getInfo())){
            holder.txtInfo.setText(model.getInfo().replace("[","").replace("]",""));
        }
        else{
            holder.txtInfo.setText("");
        }

        // Hidden first so a recycled row never shows an old distance; the async task makes it
        // visible again only if a route is found for this binding.
        holder.txtDistance.setVisibility(View.GONE);
        getDistance(model.getCurrentLat(), model.getCurrentLon(), model.getMapsVenue(), holder.txtDistance);

        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecentVenueSearch recentVenueSearch = new RecentVenueSearch();
                recentVenueSearch.setPoint_id(model.getMapsVenue().pointId);
                // Stay-info items are not saved as recent searches, but the tap still reaches the
                // listener.
                if (!model.isStayInfo())
                    MapsVenueEntityManager.getInstance(getContext()).insertOrReplaceRecentSearch(recentVenueSearch);
                mListener.onItemClicked(model.getMapsVenue(), position);
            }
        });
    }

    @NonNull
    @Override
    public MapSearchHolder createViewHolder(@NonNull ViewGroup parent) {
        return new MapSearchHolder(inflate(R.layout.card_map_search, parent));
    }

    public interface Listener{
        void onItemClicked(MapsVenueContentModel mapsVenueContentModel, int position);
    }


    /**
     * Returns text with the first case-insensitive match of textToBold coloured dark and set in
     * Roboto-Bold. Indexes are found on copies of both strings lowercased with Locale.US, and the
     * spans go on the original text. Example: text Central Station and textToBold sta give indexOf
     * 8 and end 11, so Sta is styled. A blank or whitespace-only textToBold, or no match, returns
     * the text unstyled.
     */
    public SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold){

        SpannableStringBuilder builder=new SpannableStringBuilder();

        if(textToBold.length() > 0 && !textToBold.trim().equals("")){
            //for counting start/end indexes
            String testText = text.toLowerCase(Locale.US);
            String testTextToBold = textToBold.toLowerCase(Locale.US);
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();

            // indexOf returns -1 when nothing matches, so startingIndex is what decides this test.
            if(startingIndex >= 0 && endingIndex >=0 ){
                builder.append(text);
                Typeface typeface = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf");

                ForegroundColorSpan fcs = new ForegroundColorSpan(getContext().getResources().getColor(R.color.calrolia_text_dark));

                CalligraphyTypefaceSpan spanStyle = new CalligraphyTypefaceSpan(typeface);
                builder.setSpan(fcs, startingIndex, endingIndex, 0);
                builder.setSpan(spanStyle, startingIndex, endingIndex, 0);
            }
            else{
                builder.append(text);
            }
        }
        else{
            builder.append(text);
        }

        return builder;
    }
    private void getDistance(double currentLat, double currentLon, MapsVenueContentModel mapsVenueContentModel, TextView txtDistance){

        // Each bind stores a new token on the view. The callback writes only if the view still
        // holds this exact token, so a result from an earlier binding of a recycled row is
        // discarded.
        final Object token = new Object();
        txtDistance.setTag(token);
        new GHAsyncTask<Void, Void, Path>() {
            double startingLat = 0;
            double startingLong = 0;
            double destinationLat = 0;
            double destinationLong = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected Path saveDoInBackground(Void... v) throws Exception {

                // Runs off the main thread; the task's own result is null, and the loaded graph is
                // handed over through the hopper field.
                hopper = GHManager.init(getContext());

                return null;
            }

            // Runs on the main thread after the load: on error it only logs, and on success it
            // routes from the current position to the venue.
            protected void onPostExecute(Path path) {
                if (hasError()) {
                    Log.e("graphhopper error","An error happened while creating graph:" + getErrorMessage());
                } else {
                    Log.e("graphhopper success","Finished loading graph.");
                    mapDistance = new MapRouting(getContext(), hopper, new ListenerDistance());

                    startingLat = currentLat;
                    startingLong = currentLon;
                    if (mapsVenueContentModel != null){
                        MapsVenue mapsVenue = MapsVenueEntityManager.getInstance(getContext()).getPointById(mapsVenueContentModel.pointId);
                        // The venue's coordinates are read from the local store by point id and
                        // parsed from strings to double. With a null venue model they stay at 0.
                        destinationLat = Double.valueOf(mapsVenue.getLat());
                        destinationLong = Double.valueOf(mapsVenue.getLon());
                    }

                    // Any coordinate equal to 0 skips routing, including a destination left at its
                    // initial 0, so the label stays hidden.
                    if (startingLat != 0 && startingLong != 0 && destinationLat != 0 && destinationLong != 0){
                        PathWrapper pathWrapper = mapDistance.getDistance(startingLat, startingLong, destinationLat, destinationLong);
                        if (pathWrapper != null && txtDistance.getTag() == token){
                            txtDistance.setVisibility(View.VISIBLE);
                            // The distance is truncated to whole meters; for example, 1234.7 is
                            // shown as 1234 meters.
                            txtDistance.setText((int)(pathWrapper.getDistance() / (1/1.0)) +" meters");
                        }
                    }

                }
            }
        }.execute();
    }

    /**
     * Routing callback given to MapRouting. drawPath only logs the distance divided by 1000, the
     * node count and the debug info, and drawPathCar does nothing.
     */
    private class ListenerDistance implements MapRouting.Listener {
        @Override
        public void drawPath(PathWrapper pathWrapper, ArrayList<TramStation> path) {
            Log.e("MAP 3", " found path with distance:" + pathWrapper.getDistance()
                    / 1000f+ ", nodes:" + pathWrapper.getPoints().getSize() + " - " + pathWrapper.getDebugInfo());
        }


        @Override
        public void drawPathCar(PathWrapper pathWrapper, ArrayList<TramStation> path) {

        }
    }
}
