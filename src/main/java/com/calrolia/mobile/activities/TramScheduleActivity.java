/*
 * Screen for looking up tram times between two stations, picked from two spinners. onCreate builds
 * a MapsPresenter that reports back to this activity, and initView asks it for stations.
 * loadTramStation fills both spinners. Each selection rebuilds the other spinner without the
 * chosen station and enables the button only when both spinners hold a real station. The button
 * calls doGetSchedule, and onGetTramScheduleSuccess turns the reply into up to two schedule cards,
 * one per direction, which updateItems shows in the RecyclerView.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.tramschedule.ItemTramScheduleModel;
import com.calrolia.mobile.cards.tramschedule.ItemTramScheduleRenderer;
import com.calrolia.mobile.cards.tramschedule.TramScheduleModel;
import com.calrolia.mobile.cards.tramschedule.TramScheduleRenderer;
import com.calrolia.mobile.contract.MapsContract;
import com.calrolia.mobile.data.datamanager.MapsRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleParams;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.source.local.MapsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.data.source.server.MapsServerDataSource;
import com.calrolia.mobile.presenter.MapsPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TramScheduleActivity extends BaseActivity implements MapsContract.View{
    /**
     * Column count of the grid; the span lookup returns it for every position, so each item takes
     * a whole row.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private Toolbar toolbar;
    private ProgressDialog progress;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private MapsPresenter mapsPresenter;
    private CalroliaSpinner spinnerFrom, spinnerTo;
    private CalroliaPrimaryButton btnSchedule;
    /**
     * Stations returned by the presenter; they supply the spinner labels and the title-to-id
     * lookup in doGetSchedule.
     */
    private ArrayList<TramStation> tramStations;
    /**
     * Labels shown in the two spinners. Index 0 is always the placeholder text, so a selected
     * index of 0 means no station is chosen. The fill methods clear and refill these same lists.
     */
    private ArrayList<String> stationsFrom, stationsTo;
    /**
     * Cards for the current request. The button click creates a new list before fetching, and
     * onGetTramScheduleSuccess appends to it, so it must be non-null before a schedule reply
     * arrives.
     */
    private ArrayList<BaseItemModel> tramSchedule;
    /**
     * Last indexes read from the spinners by checkSpinner; 0 is the placeholder entry.
     */
    int indexFrom = 0, indexTo = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tram_schedule);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            TextView title = toolbar.findViewById(R.id.toolbar_title);
            title.setText(getString(R.string.tram_tracker_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The location id falls back to "1" when nothing is stored; the location only names the
        // analytics page event, which is skipped when the id matches no location.
        String locationId = SharedPref.read("location_id","1");
        Location l = LocationEntityManager.getInstance(this).getLocationById(locationId);
        if(l !=null)
            MatomoHelper.init(this).mainMapTramPage(l.getName());

        // The presenter gets this activity as its view and calls back loadTramStation and
        // onGetTramScheduleSuccess. It must exist before initView, which uses it right away.
        mapsPresenter= new MapsPresenter(MapsRepository.getINSTANCE(MapsLocalDataSource.getINSTANCE(this),MapsServerDataSource.getINSTANCE(this)),this);


        initView();
    }

    private void initView(){

        spinnerFrom = (CalroliaSpinner) findViewById(R.id.spinner_from);
        spinnerTo= (CalroliaSpinner) findViewById(R.id.spinner_to);
        btnSchedule = (CalroliaPrimaryButton) findViewById(R.id.btn_schedule);

        // Both spinners stay disabled until loadTramStation has at least one station to show.
        spinnerFrom.setEnabled(false);
        spinnerTo.setEnabled(false);

        // Initial render adapter
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // The schedule card renderer carries the item renderer, so each card can render its nested
        // list of time entries.
        mRecyclerViewAdapter.registerRenderer(new TramScheduleRenderer(TramScheduleModel.TYPE_CARD, this)
                .registerRenderer(new ItemTramScheduleRenderer(ItemTramScheduleModel.TYPE_CARD, this)));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Both branches return MAX_SPAN_COUNT, so a schedule card and any other item type fill all
        // three columns alike.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                if(mRecyclerViewAdapter.getItemViewType(position) == TramScheduleModel.TYPE_CARD){
                    return MAX_SPAN_COUNT;
                }
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Starts the station request; the result arrives through loadTramStation, not as a return
        // value.
        mapsPresenter.getTramStations(new BaseParams());



        // Choosing an origin rebuilds the destination list so the same station cannot be picked
        // twice, then rechecks whether the button may be enabled.
        spinnerFrom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                checkSpinnerFrom();

                checkSpinner();
            }
        });

        spinnerTo.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                checkSpinnerTo();

                checkSpinner();
            }
        });

        // Old cards are cleared before the new request so they are not shown while the next reply
        // is pending.
        btnSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tramSchedule = new ArrayList<>();
                tramSchedule.clear();
                mRecyclerViewAdapter.clear();
                doGetSchedule();
            }
        });

    }

    private void checkSpinnerFrom(){
        fillSpinnerTo();
    }
    private void checkSpinnerTo(){
        fillSpinnerFrom();
    }
    /**
     * The button is enabled only when both indexes are non-zero. For example, origin index 2 with
     * destination index 0 keeps it disabled. runOnUiThread runs the update at once on the main
     * thread and posts it from any other thread.
     */
    private void checkSpinner(){
        if(spinnerFrom != null)
            indexFrom = spinnerFrom.getSelectedIndex();
        if(spinnerTo != null)
            indexTo = spinnerTo.getSelectedIndex();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(indexFrom != 0 && indexTo != 0){
                    btnSchedule.setEnabled(true);
                }else{
                    btnSchedule.setEnabled(false);
                }
            }
        });

    }

    /**
     * The layout manager and adapter are attached here on each result rather than in initView. The
     * adapter then gets the new list and a full refresh, and the loading dialog is dismissed last.
     */
    private void updateItems(final ArrayList<BaseItemModel> model) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(mRecyclerViewAdapter);
                mRecyclerViewAdapter.setItems(model);
                mRecyclerViewAdapter.notifyDataSetChanged();

                hideLoadingDialog();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; the call still passes to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is built on each call. Because it cannot be cancelled, the user waits until
        // hideLoadingDialog runs.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Guards against a dialog that was never created or is already dismissed, since
        // onGetTramScheduleSuccess and updateItems both call this.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void loadMapData() {

    }

    @Override
    public void loadMapStyle() {

    }

    @Override
    public void loadTramStation(){
        // Builds two parallel label lists: the placeholder at index 0, then station titles in list
        // order. So label index i above 0 matches tramStations.get(i - 1) until a fill method
        // removes an entry.
        tramStations = mapsPresenter.getAllTramStation();
        stationsFrom = new ArrayList<String>();
        stationsTo = new ArrayList<String>();
        stationsFrom.add(getResources().getString(R.string.tram_tracker_from_placeholder));
        stationsTo.add(getResources().getString(R.string.tram_tracker_from_placeholder));
        if(tramStations !=null && ! tramStations.isEmpty()){

            for (TramStation station : tramStations) {
                stationsFrom.add(station.getTitle());
                stationsTo.add(station.getTitle());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerFrom.setEnabled(true);
                    spinnerFrom.setItems(stationsFrom);

                    spinnerTo.setEnabled(true);
                    spinnerTo.setItems(stationsTo);
                }
            });
        }

        // Runs even when no stations came back, so the button state is refreshed in every case.
        checkSpinner();
    }

    // Rebuilds the origin list without the chosen destination and keeps the current origin selected
    private void fillSpinnerFrom(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The current origin title is read before stationsFrom is cleared and refilled, so
                // the selection can be restored by name afterwards.
                int currentIndex = spinnerFrom.getSelectedIndex();
                List<String> currentSpinnerFrom = spinnerFrom.getItems();
                String currentFrom = currentSpinnerFrom.get(currentIndex);
                stationsFrom.clear();
                stationsFrom.add(getResources().getString(R.string.tram_tracker_from_placeholder));
                if (tramStations != null && !tramStations.isEmpty()) {
                    for (TramStation station : tramStations) {
                        stationsFrom.add(station.getTitle());
                    }
                    spinnerFrom.setEnabled(true);
                    spinnerFrom.setItems(stationsFrom);

                    if (spinnerTo != null) {
                        // The chosen destination is removed by title, and only when it is a real
                        // station. Example with stations A, B, C: destination B leaves
                        // placeholder, A, C. An origin of C, formerly index 3, is restored at
                        // index 2.
                        int selectedIndex = spinnerTo.getSelectedIndex();
                        List<String> removeSpinnerTo = spinnerTo.getItems();
                        String removeTo = removeSpinnerTo.get(selectedIndex);
                        if (selectedIndex != 0)
                            stationsFrom.remove(removeTo);
                        // Titles are matched without regard to case. If nothing matches,
                        // setSelectedIndex is not called here.
                        for (int i = 0; i < stationsFrom.size(); i++) {
                            if (currentFrom.equalsIgnoreCase(stationsFrom.get(i))) {
                                spinnerFrom.setSelectedIndex(i);
                                break;
                            }
                        }
                    }
                }
            }
        });

    }

    // Rebuilds the destination list without the chosen origin and keeps the current destination selected
    private void fillSpinnerTo(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mirror of fillSpinnerFrom with the two spinners' roles swapped: the destination
                // title is captured first, then the list is rebuilt without the chosen origin.
                int currentIndex = spinnerTo.getSelectedIndex();
                List<String> currentSpinnerTo = spinnerTo.getItems();
                String currentTo = currentSpinnerTo.get(currentIndex);
                stationsTo.clear();
                stationsTo.add(getResources().getString(R.string.tram_tracker_from_placeholder));
                if (tramStations != null && !tramStations.isEmpty()) {
                    for (TramStation station : tramStations) {
                        stationsTo.add(station.getTitle());
                    }
                    spinnerTo.setEnabled(true);
                    spinnerTo.setItems(stationsTo);

                    if (spinnerFrom != null) {
                        // The origin is excluded only when its index is non-zero, so the
                        // placeholder is never removed from the destination list.
                        int selectedIndex = spinnerFrom.getSelectedIndex();
                        List<String> removeSpinnerFrom = spinnerFrom.getItems();
                        String removeFrom = removeSpinnerFrom.get(selectedIndex);
                        if (selectedIndex != 0)
                            stationsTo.remove(removeFrom);
                        for (int i = 0; i < stationsTo.size(); i++) {
                            if (currentTo.equalsIgnoreCase(stationsTo.get(i))) {
                                spinnerTo.setSelectedIndex(i);
                                break;
                            }
                        }
                    }
                }

            }

        });
    }

/**
 * For each direction, times are split into past and upcoming by compareTime. Past times are listed
 * first, none highlighted, then upcoming times with only the first highlighted. Example: at 10:15
 * with boarding times 09:50, 10:10, 10:30 and 10:50, the first two are past and 10:30 is
 * highlighted. A direction gets a card only when both stations are present and at least one time
 * is still upcoming.
 */
@Override
public void onGetTramScheduleSuccess(TramScheduleResponse response) {
    // The dialog is dismissed at once; the later call in updateItems is then skipped by its
    // isShowing check.
    hideLoadingDialog();
    ArrayList<BaseItemModel> boardingSchedule = new ArrayList<BaseItemModel>();
    ArrayList<String> scheduleTimesUpcomming = new ArrayList<String>();
    ArrayList<String> scheduleTimesPast = new ArrayList<String>();

    if (response != null) {
        // Boarding times make the card for stationFrom to stationTo.
        if(response.data.boardingTimes !=null && response.data.boardingTimes.length>0){
            for(int x=0; x<response.data.boardingTimes.length;x++){
                if(compareTime(response.data.boardingTimes[x])){
                    scheduleTimesUpcomming.add(response.data.boardingTimes[x]);
                }else{
                    scheduleTimesPast.add(response.data.boardingTimes[x]);
                }
            }

            if(!scheduleTimesPast.isEmpty()){
                for(int x=0;x<scheduleTimesPast.size();x++){
                    boardingSchedule.add(new ItemTramScheduleModel(35, scheduleTimesPast.get(x), false));
                }
            }

            // The first upcoming time is highlighted as the next tram
            if(!scheduleTimesUpcomming.isEmpty()){
                for(int x=0;x<scheduleTimesUpcomming.size();x++){
                    if(x==0){
                        boardingSchedule.add(new ItemTramScheduleModel(35, scheduleTimesUpcomming.get(0), true));
                    }else{
                        boardingSchedule.add(new ItemTramScheduleModel(35, scheduleTimesUpcomming.get(x), false));
                    }
                }
            }

            // The card header shows the first upcoming time, the same entry highlighted in its
            // list.
            if(response.data.stationFrom != null && response.data.stationTo != null && !scheduleTimesUpcomming.isEmpty())
                tramSchedule.add(new TramScheduleModel(TramScheduleModel.TYPE_CARD, TramScheduleModel.TYPE_CARD, response.data.stationFrom.title, response.data.stationTo.title, scheduleTimesUpcomming.get(0), boardingSchedule));
        }

        // Departure times make the return card, so the station titles are swapped when it is
        // built.
        if(response.data.departureTimes !=null && response.data.departureTimes.length>0){
            ArrayList<BaseItemModel> departureSchedule = new ArrayList<BaseItemModel>();
            // New lists are created so no boarding times carry into the return direction.
            scheduleTimesUpcomming = new ArrayList<String>();
            scheduleTimesPast = new ArrayList<String>();


            for(int x=0; x<response.data.departureTimes.length;x++){
                if(compareTime(response.data.departureTimes[x])){
                    scheduleTimesUpcomming.add(response.data.departureTimes[x]);
                }else{
                    scheduleTimesPast.add(response.data.departureTimes[x]);
                }
            }

            if(!scheduleTimesPast.isEmpty()){
                for(int x=0;x<scheduleTimesPast.size();x++){
                    departureSchedule.add(new ItemTramScheduleModel(35, scheduleTimesPast.get(x), false));
                }
            }

            if(!scheduleTimesUpcomming.isEmpty()){
                for(int x=0;x<scheduleTimesUpcomming.size();x++){
                    if(x==0){
                        departureSchedule.add(new ItemTramScheduleModel(35, scheduleTimesUpcomming.get(0), true));
                    }else{
                        departureSchedule.add(new ItemTramScheduleModel(35, scheduleTimesUpcomming.get(x), false));
                    }
                }
            }


            if(response.data.stationFrom != null && response.data.stationTo != null && !scheduleTimesUpcomming.isEmpty())
                tramSchedule.add(new TramScheduleModel(TramScheduleModel.TYPE_CARD, TramScheduleModel.TYPE_CARD, response.data.stationTo.title, response.data.stationFrom.title, scheduleTimesUpcomming.get(0), departureSchedule));
        }

        // Called even when no card was added, which leaves the adapter with an empty list.
        updateItems(tramSchedule);
    } else {
        // A null reply shows the general error dialog, and the list stays as cleared by the
        // button.
        AppUtils.createGeneralErrorDialog(this, true);
    }
}

    @Override
    public void onGetMapsOperatingHoursSuccess(String title, String message) {

    }

    @Override
    public void setPresenter(MapsContract.Presenter presenter) {
        // Replaces the presenter built in onCreate; later requests go through whichever was set
        // last.
        mapsPresenter = (MapsPresenter) presenter;

    }

    @Override
    public void onRatingSuccess() {

    }

    @Override
    public void onRatingFailed(String title) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {

    }

    @Override
    public void onGeneralError(String title, String message) {

    }

    /**
     * Maps each selected title back to a station id by a case-insensitive title search over
     * tramStations. A title with no match leaves that id unset. The loading dialog is shown after
     * the request is sent and is hidden in onGetTramScheduleSuccess.
     */
    private void doGetSchedule(){
        TramScheduleParams params = new TramScheduleParams();
        if(spinnerFrom != null){
            int sel = spinnerFrom.getSelectedIndex();
            List<String> fromItems = spinnerFrom.getItems();
            if(fromItems != null && !fromItems.isEmpty()){
                String selectedFrom = fromItems.get(sel);
                for(TramStation station: tramStations){
                    if(station.getTitle().equalsIgnoreCase(selectedFrom)){
                        params.stationFromId = station.getId();
                        break;
                    }
                }
            }
        }

        if(spinnerTo != null){
            int selTo = spinnerTo.getSelectedIndex();
            List<String> toItems = spinnerTo.getItems();
            String selectedTo = toItems.get(selTo);
            for(TramStation st: tramStations){
                if(st.getTitle().equalsIgnoreCase(selectedTo)){
                    params.stationToId = st.getId();
                    break;
                }
            }
        }

        mapsPresenter.getTramSchedule(params);
        showLoadingDialog();

    }


    /**
     * Same lookup as doGetSchedule, but the origin's id fills stationToId and the destination's id
     * fills stationFromId, which asks for the opposite direction. No loading dialog is shown.
     */
    private void doGetScheduleReversed(){
        TramScheduleParams params = new TramScheduleParams();
        if(spinnerFrom != null){
            int sel = spinnerFrom.getSelectedIndex();
            List<String> fromItems = spinnerFrom.getItems();
            String selectedFrom = fromItems.get(sel);
            for(TramStation station: tramStations){
                if(station.getTitle().equalsIgnoreCase(selectedFrom)){
                    params.stationToId = station.getId();
                    break;
                }
            }
        }

        if(spinnerTo != null){
            int selTo = spinnerTo.getSelectedIndex();
            List<String> toItems = spinnerTo.getItems();
            String selectedTo = toItems.get(selTo);
            for(TramStation st: tramStations){
                if(st.getTitle().equalsIgnoreCase(selectedTo)){
                    params.stationFromId = st.getId();
                    break;
                }
            }
        }

        mapsPresenter.getTramSchedule(params);

    }


    /**
     * Returns true when an "HH:mm" time today is strictly later than the current minute. Both
     * values use today's date with seconds and milliseconds zeroed. Text without a colon or with
     * non-numeric parts throws from the index access or parseInt.
     */
    private boolean compareTime(String time){
        Calendar curTime = Calendar.getInstance();

        // The current time is cut to the minute, so at 10:15:40 a "10:15" tram counts as past and
        // "10:16" as upcoming.
        curTime.set(Calendar.HOUR_OF_DAY, curTime.getTime().getHours());
        curTime.set(Calendar.MINUTE, curTime.getTime().getMinutes());
        curTime.set(Calendar.SECOND, 0);
        curTime.set(Calendar.MILLISECOND, 0);


        String[] parts = time.split(":");
        Calendar itemTime = Calendar.getInstance();
        itemTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        itemTime.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        itemTime.set(Calendar.SECOND, 0);
        itemTime.set(Calendar.MILLISECOND, 0);

        if (curTime.before(itemTime)) {
            return true;
        }else{
            return false;
        }
    }


}
