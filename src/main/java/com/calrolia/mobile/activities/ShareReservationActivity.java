/*
 * Collects email addresses and sends a share request for one accommodation, whose id comes from
 * the launching Intent under Constants.ID_KEY. Each accepted address is inserted at index 0 both
 * as a card in the recycler adapter and in emailList, so a card's position is also its address's
 * index. Tapping a card removes that index from both. The send button turns on with the first
 * address and off when the list empties. Sending passes every address to HomePresenter, and
 * success shows a popup that closes the screen. Most HomeContract.View callbacks are empty here.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.sharereservation.ShareReservationModel;
import com.calrolia.mobile.cards.sharereservation.ShareReservationRenderer;
import com.calrolia.mobile.contract.HomeContract;
import com.calrolia.mobile.data.datamanager.HomeRepository;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.ShareReservationParams;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.HomeLocalDataSource;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;
import com.calrolia.mobile.presenter.HomePresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.LineDividerItemDecoration;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaShareEditText;

import java.util.ArrayList;

public class ShareReservationActivity extends BaseActivity implements HomeContract.View {

    private Toolbar toolbar;

    /**
     * Runs parallel to the adapter's items with the newest first; additions and removals must
     * change both at the same index.
     */
    ArrayList<String> emailList;
    ArrayList<BaseItemModel> items;

    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;

    private HomePresenter homePresenter;

    private Button btnSend;
    private CalroliaShareEditText shareEditText;
    private String accommodationId;

    /**
     * The grid has three columns, but the span lookup gives every item all three, so each card
     * takes a full row.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_reservation);

        // Initialize Toolbar
        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            TextView txtTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            txtTitle.setText(getString(R.string.share_reservation_title));

            //to hide toolbar title bar
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            //put back button at the actionbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //change icon back
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }


        homePresenter = new HomePresenter(
                HomeRepository.getINSTANCE(HomeLocalDataSource.getINSTANCE(this),
                        HomeServerDataSource.getINSTANCE(this)), this);

        Bundle extras = getIntent().getExtras();
        // The screen must be launched with extras that hold the accommodation id; it is read once
        // here and sent with every share request.
        accommodationId = extras.getString(Constants.ID_KEY);

        getIDs();
    }

    private void getIDs(){
        emailList = new ArrayList<>();

        shareEditText = (CalroliaShareEditText) findViewById(R.id.edittext_share);

        shareEditText.getImgAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEmailValid(shareEditText.getText())){
                    if(emailList == null || emailList.isEmpty() || !emailList.contains(shareEditText.getText())){
                        // btnSend is assigned further down in getIDs, before any tap on the add
                        // icon can arrive.
                        btnSend.setEnabled(true);
                        addItems(new ShareReservationModel(30,""+shareEditText.getText()));
                        addItemsEmail(""+ shareEditText.getText());
                        // The field is cleared only after a successful add; an invalid or
                        // duplicate entry stays in the field.
                        shareEditText.setText("");
                    }

                }

            }
        });

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new ShareReservationRenderer(ShareReservationModel.TYPE_CARD, this, new Listener()));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Both branches return the full span, so an item of any other view type also fills
                // a row.
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    case ShareReservationModel.TYPE_CARD:
                        return MAX_SPAN_COUNT;
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new LineDividerItemDecoration(this));

        // The adapter starts from the empty list that getItems builds.
        updateItems(getItems());
        updateItemsEmail(emailList);


        btnSend = (Button) findViewById(R.id.btn_send);
        // Disabled until the first valid address is added.
        btnSend.setEnabled(false);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareResevation();
            }
        });

    }

    private void doShareResevation(){
        if(emailList != null && !emailList.isEmpty()){
            ShareReservationParams params = new ShareReservationParams();
            String[] emailAddresses = new String[emailList.size()];
            for(int i = 0; i < emailList.size(); i++){
                emailAddresses[i] = emailList.get(i);
            }
            params.email = emailAddresses;
            params.accommodationId = accommodationId;

            homePresenter.shareReservation(params);
        }
    }

    /**
     * The renderer reports the tapped card's position. Because cards and emails are both inserted
     * at index 0, that same position picks the matching email.
     */
    private class Listener implements ShareReservationRenderer.Listener {
        @Override
        public void onItemClicked(int position) {
            removeItems(position);
            removeItemsEmail(position);
        }
    }

    private void updateItems(ArrayList<BaseItemModel> items) {
        mRecyclerViewAdapter.setItems(items);
    }

    private void updateItemsEmail(ArrayList<String> items){
        emailList.addAll(items);
    }

    private void addItems(BaseItemModel item) {
        // New cards go to the top, and the scroll brings the top into view.
        mRecyclerViewAdapter.addItems(0, item);
        mRecyclerView.smoothScrollToPosition(0);
    }

    private void addItemsEmail(String item){
        emailList.add(0,item);
    }

    private void removeItems(int position){
        mRecyclerViewAdapter.removeItems(position);
    }

    private void removeItemsEmail(int position){
        // Removes by index; remove(int) is chosen here rather than remove(Object). Removing the
        // last address turns the send button off again.
        emailList.remove(position);
        if(emailList.isEmpty()){
            btnSend.setEnabled(false);
        }
    }


    private ArrayList<BaseItemModel> getItems() {

        items = new ArrayList<>();


        return items;
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        homePresenter = (HomePresenter) presenter;
    }

    @Override
    public void loadReservationData() {

    }

    @Override
    public void loadWhatsonData() {

    }

    @Override
    public void loadRoomServiceData() {

    }

    @Override
    public void loadPromotionData() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetRoomFailed(String code,String message) {

    }


    @Override
    public void onGetWeather(WeatherResponse weatherResponse) {

    }

    @Override
    public void onGetNotifSummary(NotifSummaryResponse notifSummaryResponse) {

    }

    @Override
    public void onGetStaySuccess() {

    }

    @Override
    public void onGetVoucherGiftSuccess() {

    }

    @Override
    public void onGetHomeRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        // No setCancelable call here, so the dialog keeps the Dialog default and can be cancelled.
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onGeneralError(String code, String message) {
        // Only the two listed codes show a dialog; a null or any other code shows nothing.
        if (code != null) {
            switch (code) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
            }
        }
    }

    @Override
    public void onShareReservationSuccess() {
        // The popup's button dismisses it and finishes the activity, so a successful share closes
        // this screen.
        createPopupEmailSent(this);
    }

    @Override
    public void onUnathorized() {

    }

    @Override
    public void showFetchingDataView(boolean isReservation) {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse checkVersionResponse) {

    }

    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams feedbackParams, SubmitFeedbackResponse response) {

    }

    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackResponse response) {

    }

    private void createPopupEmailSent(Context context){

        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(context, R.drawable.ic_dialog_success,
                getString(R.string.share_reservation_popup_title),
                getString(R.string.share_reservation_popup_desc));
        builder.setButtonPositive(getString(R.string.share_reservation_popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if(id == android.R.id.home)
        {
            // After finish, super is still called, so the item is also passed on to the base
            // handling.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }




    /**
     * Matches the whole string against Android's EMAIL_ADDRESS pattern, so partial matches are
     * rejected.
     */
    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
