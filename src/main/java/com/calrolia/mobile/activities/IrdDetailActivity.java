/*
 * Shows one in-room dining menu item and lets the guest answer its option questions, pick a
 * quantity and add a note, then stores the result as a cart row. onCreate wires the views and
 * reads the item from the local menu store using the intent extras. In edit mode it also loads the
 * existing cart row and restores that row's note, quantity and earlier answers. getItems turns the
 * item's details JSON into renderer models and a parallel IrdCartQuestion tree held in
 * cartQuestion. Renderer callbacks write into that tree, and checkQuestionRequired reruns after
 * each change to enable or disable the cart button. Tapping the button turns cartQuestion into
 * JSON, inserts or replaces the cart row, and closes the screen once the write completes.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.rsdiningdetail.IrdDetailModel;
import com.calrolia.mobile.cards.rsdiningdetail.IrdDetailRenderer;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2;
import com.calrolia.mobile.models.IrdCartQuestion;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaMinPlusDiningv2;
import com.calrolia.mobile.views.CalroliaNote;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

public class IrdDetailActivity extends BaseActivity {
    /**
     * Column count of the grid; since every position spans all of it, the option cards lay out as
     * a single column.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private Toolbar toolbar;
    private ImageView icBack;
    private ImageView bgIrdDetail;
    private View bgIrdDetailOverlay;
    private TextView txtTitle;
    private TextView txtDesc;
    private TextView txtPrice;
    private TextView txtDiscountPrice;
    private CalroliaNote txtNotes;
    private TextView txtCart;
    private TextView txtCartTotal;
    private CalroliaMinPlusDiningv2 qtyItem;
    private RelativeLayout layoutButton;
    private LinearLayout layoutInfo;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Read from the IS_IRD_EDIT extra; when true the screen edits an existing cart row, identified
     * by localIdMenu, instead of adding a new one, and the button shows the save label.
     */
    private boolean isIrdEdit;
    private String idMenu;
    /**
     * Local row id of the cart entry being edited; Bundle.getLong yields 0 when the extra is
     * absent.
     */
    private Long localIdMenu;
    private String typeMenu;
    private String propertyId;
    private String roomNumber;
    private InRoomDiningMenuV2 diningMenu;
    /**
     * Answers parsed from the saved cart row in edit mode; it stays null for a new item, which
     * tells getItems not to restore any selections.
     */
    private IrdCartQuestion info = null;
    /**
     * Unit price used for every total: the discounted price when it is above zero, otherwise the
     * regular price.
     */
    private int priceFinal;
    /**
     * Live answer state that the renderer callbacks update by position and that is written into
     * the cart row's details; its details list stays null until getItems builds it.
     */
    private IrdCartQuestion cartQuestion = new IrdCartQuestion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ird_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, and the guard keeps the title and up-button setup
        // from running in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initView();
    }

    private void initView(){
        icBack = (ImageView) findViewById(R.id.ic_back);
        // The top padding is the status bar height plus 16 dp, which pushes the back icon below
        // the status bar region.
        icBack.setPadding(AppUtils.dpToPixels(16), AppUtils.getStatusBarHeight(this) + AppUtils.dpToPixels(16), 0, 0);

        bgIrdDetail = (ImageView) findViewById(R.id.bg_ird_detail);
        bgIrdDetailOverlay = (View) findViewById(R.id.bg_ird_detail_overlay);

        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtDesc = (TextView) findViewById(R.id.txt_desc);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        txtDiscountPrice = (TextView) findViewById(R.id.txt_discount_price);
        txtNotes = (CalroliaNote) findViewById(R.id.txt_notes);
        txtCart = (TextView) findViewById(R.id.txt_cart);
        txtCartTotal = (TextView) findViewById(R.id.txt_cart_total);
        qtyItem = (CalroliaMinPlusDiningv2) findViewById(R.id.item_quantity);
        layoutButton = (RelativeLayout) findViewById(R.id.layout_button);
        layoutInfo = (LinearLayout) findViewById(R.id.layout_info);

        // The overlay starts hidden and is shown only after a real image loads, so it never covers
        // the placeholder.
        bgIrdDetailOverlay.setVisibility(View.GONE);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();

        // A single renderer handles IrdDetailModel.TYPE_CARD; the Listener passed here reports
        // each selection back into cartQuestion.
        mRecyclerViewAdapter.registerRenderer(new IrdDetailRenderer(IrdDetailModel.TYPE_CARD, this, new Listener()));

        mLayoutManager =
                new GridLayoutManager(this, IrdDetailActivity.MAX_SPAN_COUNT);

        // Every position returns the full span of three, so each card fills its own row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return IrdDetailActivity.MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Quantity starts at 1 with a floor of 1; in edit mode the saved quantity replaces it
        // below. The change listener is attached only later, so these setQuantity calls reach no
        // listener.
        qtyItem.setMinQuantity(1);
        qtyItem.setQuantity(1);

        final Bundle bundle = getIntent().getExtras();

        // Without extras nothing is loaded: diningMenu stays null, no option cards are built, and
        // the button still writes a row with the fields that are set.
        if (bundle != null){
            isIrdEdit = bundle.getBoolean(Constants.IS_IRD_EDIT, false);
            idMenu = bundle.getString(Constants.ID_KEY);
            localIdMenu = bundle.getLong(Constants.ID_LOCAL_KEY);
            typeMenu = bundle.getString(Constants.TYPE_KEY);
            propertyId = bundle.getString(Constants.PROPERTY_ID_KEY);
            roomNumber = bundle.getString(Constants.ROOM_NUMBER_KEY);

            // Looks the menu item up by server id, property and menu type; a null result leaves
            // the header texts, price and image untouched.
            diningMenu = IrdV2MenuEntityManager.getInstance(IrdDetailActivity.this).getInroomDiningMenuById(idMenu, propertyId, typeMenu);

            // In edit mode the saved cart row supplies the earlier answers, note and quantity. Its
            // details JSON is parsed into info, which getItems later uses to restore the selection
            // flags.
            if (isIrdEdit){
                CartInRoomDiningMenuV2 cartMenu = IrdV2MenuEntityManager.getInstance(IrdDetailActivity.this).getCartMenuByLocalId(localIdMenu);

                Gson gson = new Gson();

                info = gson.fromJson(cartMenu.getDetails(), IrdCartQuestion.class);
                txtNotes.setText(cartMenu.getNote());
                qtyItem.setQuantity(cartMenu.getQuantity());
            }

            if (diningMenu != null){
                txtTitle.setText(diningMenu.getName());
                txtDesc.setText(diningMenu.getDescription());

                int priceTemp = diningMenu.getPrice();

                txtPrice.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(priceTemp)));

                int discountedPrice = diningMenu.getDiscounted_price();

                // Example: price 50000 with discounted_price 40000 gives priceFinal 40000, shows
                // the discount text, adds the promo icon and restyles the regular price. A
                // discounted_price of 0 or less takes the else branch and uses the regular price.
                if (discountedPrice > 0){
                    priceFinal = diningMenu.getDiscounted_price();
                    txtDiscountPrice.setVisibility(View.VISIBLE);
                    txtDiscountPrice.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(discountedPrice)));
                    txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_food_promo, 0);
                    txtTitle.setCompoundDrawablePadding(AppUtils.dpToPixels(4));
                    txtPrice.setBackgroundResource(R.drawable.line_text);
                    txtPrice.setTextColor(getResources().getColor(R.color.calrolia_text_light));
                } else {
                    priceFinal = diningMenu.getPrice();
                    txtDiscountPrice.setVisibility(View.GONE);
                    txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    txtTitle.setCompoundDrawablePadding(AppUtils.dpToPixels(4));
                    txtPrice.setBackgroundColor(getResources().getColor(R.color.transparent));
                    txtPrice.setTextColor(getResources().getColor(R.color.title_room_service));
                }

                // Sets the first button label and total from priceFinal and the current quantity,
                // which may already be the restored one.
                updateItemsButtonCart(priceFinal);

                // Flags arrive as one string such as "[vege # spicy]". The brackets are removed,
                // the rest is split on '#', and all spaces are stripped from each part, which
                // gives "vege" and "spicy". Each part goes to createInfo.
                if (diningMenu.getFlag() != null){
                    String flag = diningMenu.getFlag();
                    String[] properties;
                    flag = flag.replace("[", "");
                    flag = flag.replace("]", "");
                    properties = flag.split("#");

                    if (properties != null && properties.length > 0){
                        for (int i=0; i<properties.length; i++) {
                            String propertyName = properties[i];
                            propertyName = propertyName.replace(" ","");

                            createInfo(propertyName, layoutInfo);
                        }
                    }
                }

                // The screen width in pixels is the target width for the header image; passing 0
                // as the height to Picasso's resize keeps the image's aspect ratio.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;

                // A null or empty URL skips the network and loads the placeholder drawable
                // directly, with the overlay kept hidden.
                if (diningMenu.getImage_url() != null && !"".equalsIgnoreCase(diningMenu.getImage_url())){
                    Picasso.get()
                            .load(diningMenu.getImage_url())
                            .placeholder(R.drawable.ph_menu_detail)
                            .resize(widthPixels, 0)
                            .into(bgIrdDetail, new Callback() {
                                @Override
                                public void onSuccess() {
                                    // The overlay appears only over a successfully loaded image.
                                    bgIrdDetailOverlay.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    // After a failed load the placeholder drawable is loaded at
                                    // the same width and the overlay stays hidden.
                                    bgIrdDetailOverlay.setVisibility(View.GONE);
                                    Picasso.get()
                                            .load(R.drawable.ph_menu_detail)
                                            .resize(widthPixels, 0)
                                            .into(bgIrdDetail);
                                }
                            });
                } else {
                    bgIrdDetailOverlay.setVisibility(View.GONE);
                    Picasso.get()
                            .load(R.drawable.ph_menu_detail)
                            .resize(widthPixels, 0)
                            .into(bgIrdDetail);
                }

                // Option cards are built only when the item has a non-empty details JSON.
                // Otherwise cartQuestion.details stays null, and checkQuestionRequired then treats
                // the item as fully answered.
                if (diningMenu.getDetails() != null && !"".equalsIgnoreCase(diningMenu.getDetails())) {
                    getItems(diningMenu.getDetails());
                }
            }
        }

        // Registered after the initial and restored quantities are set. Each later change rechecks
        // the required answers and refreshes the label and total from priceFinal.
        qtyItem.setOnQuantityChangeListener(new CalroliaMinPlusDiningv2.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int quantity, boolean programmatically) {
                checkQuestionRequired();
                updateItemsButtonCart(priceFinal);
            }

            @Override
            public void onLimitReached() {

            }
        });

        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh entity is built on every tap. In edit mode it carries the existing local
                // id so insertOrReplace overwrites that cart row; otherwise the id is left unset.
                CartInRoomDiningMenuV2 cartMenu = new CartInRoomDiningMenuV2();

                if(isIrdEdit)
                    cartMenu.setId(localIdMenu);

                cartMenu.setItem_id(idMenu);

                if (diningMenu != null){
                    cartMenu.setItem_name(diningMenu.getName());
                    cartMenu.setDiscountPrice(diningMenu.getDiscounted_price());
                    cartMenu.setPrice(diningMenu.getPrice());
                }

                // The answer tree is written as JSON; its details list is null when the item had
                // no options.
                if (cartQuestion != null){
                    Gson gson = new Gson();
                    cartMenu.setDetails(gson.toJson(cartQuestion));
                }

                // Only a non-empty note is stored; with an empty note the row's note is not set.
                if (txtNotes != null && txtNotes.getText() != null && !"".equalsIgnoreCase(txtNotes.getText())){
                    cartMenu.setNote(txtNotes.getText());
                }

                cartMenu.setProperty_location_id(propertyId);
                cartMenu.setType_time(typeMenu);

                if (qtyItem != null) {
                    cartMenu.setQuantity(qtyItem.getQuantity());
                }

                // The write runs asynchronously through greenDAO. The activity finishes only in
                // the completion callback, so it stays open until the row is stored.
                IrdV2MenuEntityManager.getInstance(IrdDetailActivity.this).insertOrReplaceCartWithListener(cartMenu, new AsyncOperationListener() {
                    @Override
                    public void onAsyncOperationCompleted(AsyncOperation operation) {
                        finish();
                    }
                });

            }
        });

        // Called after getItems, whose runnable runs at once because runOnUiThread is invoked from
        // the UI thread, so this first check already sees the options built from the details.
        checkQuestionRequired();
    }

    /**
     * The total is price times quantity, for example 40000 × 3 = 120000. Edit mode always shows
     * the save label. Otherwise a quantity above 1 picks the plural add label formatted with the
     * count, and a quantity of 1 picks the single add label. The total line is the same in all
     * three cases.
     */
    private void updateItemsButtonCart(int price){
        int quantity = qtyItem.getQuantity();

        int total = price * quantity;

        if (isIrdEdit){
            txtCart.setText(getResources().getString(R.string.ird_detail_button_save));
            txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(total)));
        } else {
            if (quantity > 1){
                txtCart.setText(getResources().getString(R.string.ird_detail_button_addtocartmultiple, quantity));
                txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(total)));
            } else {
                txtCart.setText(getResources().getString(R.string.ird_detail_button_addtocartsingle));
                txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(total)));
            }
        }
    }

    /**
     * Clickability and background change together, so the button looks disabled whenever it
     * ignores taps; checkQuestionRequired decides which of the two runs.
     */
    private void enableButton(){
        layoutButton.setClickable(true);
        layoutButton.setBackgroundResource(R.drawable.bg_primary_button);
    }

    private void disableButton(){
        layoutButton.setClickable(false);
        layoutButton.setBackgroundResource(R.drawable.bg_secondary_button_dining);
    }

    /**
     * Parses the details JSON into the menu response structure and mirrors it level by level
     * (question, items, sub-questions) into new IrdCartQuestion objects. The order is kept, so
     * positions match between the model data and cartQuestion. runOnUiThread runs the block inline
     * when called from the UI thread, as it is from initView.
     */
    private void getItems(String items){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BaseItemModel> tempItem = new ArrayList<>();
                Gson gson = new Gson();
                ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details> mDetails = gson.fromJson(
                        items, new TypeToken<ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details>>() {}.getType()
                );

                ArrayList<IrdCartQuestion.Details> dataDetails = new ArrayList<>();
                ArrayList<IrdCartQuestion.Details.Items> dataItems;
                ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> dataItemQuestions;

                IrdCartQuestion.Details detail;
                IrdCartQuestion.Details.Items dataItem;
                IrdCartQuestion.Details.Items.ItemsQuestions itemQuestions;

                ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items> dataItems2;
                ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions> dataItemQuestions2;

                // Each detail gets its own cart-side Details. Its items list is attached before
                // the nested loop fills it, so the object in dataDetails ends up holding those
                // items.
                for (int i=0; i<mDetails.size(); i++) {
                    dataItems = new ArrayList<>();

                    detail = new IrdCartQuestion.Details();
                    detail.id = mDetails.get(i).id;
                    detail.is_required = mDetails.get(i).is_required;
                    detail.question = mDetails.get(i).question;
                    detail.items = dataItems;

                    dataDetails.add(detail);

                    dataItems2 = new ArrayList<>();

                    // Each response item yields one cart-side Items whose sub-question list starts
                    // empty and is filled by the inner loop.
                    for (IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items items2 : mDetails.get(i).items){
                        dataItemQuestions = new ArrayList<>();

                        dataItem = new IrdCartQuestion.Details.Items();
                        dataItem.id = items2.id;
                        dataItem.is_required = items2.is_required;
                        dataItem.question = items2.question;
                        dataItem.title = items2.title;
                        dataItem.items = dataItemQuestions;

                        dataItems.add(dataItem);
                        // dataItems2 keeps the original response items for the renderer model,
                        // while dataItem is the answer copy that the listener updates.
                        dataItems2.add(items2);


                        dataItemQuestions2 = new ArrayList<>();

                        for (IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions itemsQuestions2 : items2.items){
                            itemQuestions = new IrdCartQuestion.Details.Items.ItemsQuestions();
                            itemQuestions.id = itemsQuestions2.id;
                            itemQuestions.description = itemsQuestions2.description;
                            itemQuestions.title = itemsQuestions2.title;

                            dataItemQuestions.add(itemQuestions);
                            dataItemQuestions2.add(itemsQuestions2);
                        }
                    }

                    // Assigned on every pass to the same list; after the loop,
                    // cartQuestion.details holds one entry per detail in response order.
                    cartQuestion.details = dataDetails;

                    // In edit mode the saved answers are matched by index i, so the saved details
                    // must be in the same order and at least as many as the current ones.
                    // restoreFilled copies their flags, and the saved detail also goes into the
                    // model so the card shows the earlier selections.
                    if (info != null){
                        restoreFilled(detail, info.details.get(i));
                        tempItem.add(new IrdDetailModel(50, mDetails.get(i).id, mDetails.get(i).question, mDetails.get(i).is_multiple, mDetails.get(i).is_required, mDetails.get(i).max_chosen, dataItems2, info.details.get(i)));
                    } else {
                        tempItem.add(new IrdDetailModel(50, mDetails.get(i).id, mDetails.get(i).question, mDetails.get(i).is_multiple, mDetails.get(i).is_required, mDetails.get(i).max_chosen, dataItems2, null));
                    }
                }

                // Hands the models to the adapter and recomputes the button state, now that
                // cartQuestion.details exists.
                updateItems(tempItem);

                checkQuestionRequired();
            }
        });
    }

    /**
     * Copies is_filled flags by position from a saved answer tree onto a newly built one, at the
     * detail, item and sub-question levels. Each loop stops at the shorter list: with 3 target
     * items and 2 saved ones, only items 0 and 1 get copied flags.
     */
    private void restoreFilled(IrdCartQuestion.Details target, IrdCartQuestion.Details saved) {
        target.is_filled = saved.is_filled;
        for (int j = 0; j < target.items.size() && j < saved.items.size(); j++) {
            IrdCartQuestion.Details.Items targetItem = target.items.get(j);
            IrdCartQuestion.Details.Items savedItem = saved.items.get(j);
            targetItem.is_filled = savedItem.is_filled;
            for (int k = 0; k < targetItem.items.size() && k < savedItem.items.size(); k++) {
                targetItem.items.get(k).is_filled = savedItem.items.get(k).is_filled;
            }
        }
    }

    /**
     * Replaces the adapter's whole list and redraws every row with notifyDataSetChanged.
     */
    private void updateItems(final ArrayList<BaseItemModel> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) button closes the screen, and the call still falls through to the base
        // class.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives selection changes from IrdDetailRenderer, copies them into cartQuestion by
     * position, and then rechecks whether the button may be enabled.
     */
    private class Listener implements IrdDetailRenderer.Listener {
        @Override
        public void onItemClicked(IrdCartQuestion.Details details, int pos, ArrayList<IrdCartQuestion.Details.Items> items){
            // pos indexes cartQuestion.details in the order getItems built the models. Item flags
            // are copied index for index, and every sub-question choice under each item of this
            // detail is cleared, so changing the item choice resets the nested answers.
            IrdCartQuestion.Details dataQuestion = cartQuestion.details.get(pos);
            dataQuestion.is_filled = details.is_filled;
            IrdCartQuestion.Details.Items dataItem;
            for (int i=0; i<items.size(); i++) {
                dataItem = dataQuestion.items.get(i);
                dataItem.is_filled = items.get(i).is_filled;
                for (IrdCartQuestion.Details.Items.ItemsQuestions itemQuestion : dataItem.items){
                    itemQuestion.is_filled = false;
                }
            }
            checkQuestionRequired();
        }

        @Override
        public void onItemQuestionClicked(int posQuestion, IrdCartQuestion.Details.Items item, int posChild, ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> items){
            // posQuestion selects the detail and posChild the item within it; the item flag and
            // its sub-question flags are copied by index from the renderer's list.
            IrdCartQuestion.Details dataQuestion = cartQuestion.details.get(posQuestion);
            IrdCartQuestion.Details.Items dataItem = dataQuestion.items.get(posChild);
            dataItem.is_filled = item.is_filled;
            for (int i=0; i<items.size(); i++) {
                dataItem.items.get(i).is_filled = items.get(i).is_filled;
            }
            checkQuestionRequired();
        }
    }

    /**
     * The button is enabled only if three things hold: every required detail is filled, every
     * required and selected item under those details has at least one chosen sub-question or has
     * none, and the quantity is above zero. Optional details and unselected or optional items are
     * not checked. With no details at all, both flags stay true.
     */
    private void checkQuestionRequired(){
        boolean isDetailsFilled = true;
        boolean isItemsFilled = true;
        boolean isItemQestionsFilled = false;

        if (cartQuestion.details != null && !cartQuestion.details.isEmpty()){
            for (IrdCartQuestion.Details details : cartQuestion.details){
                if (details.is_required > 0){
                    if (details.is_filled){
                        for (IrdCartQuestion.Details.Items item : details.items){
                            if (item.is_required > 0 && item.is_filled){
                                // A required, selected item counts as filled when any of its sub-questions is chosen
                                isItemQestionsFilled = false;
                                for (IrdCartQuestion.Details.Items.ItemsQuestions itemQuestions : item.items){
                                    if (itemQuestions.is_filled){
                                        isItemQestionsFilled = true;
                                    }
                                }

                                // An item without sub-questions has nothing left to pick, so
                                // selecting it is enough.
                                if (item.items.isEmpty()) {
                                    isItemQestionsFilled = true;
                                }

                                if (!isItemQestionsFilled) {
                                    isItemsFilled = false;
                                }
                            }
                        }
                    } else {
                        isDetailsFilled = false;
                    }
                }
            }
        }

        int quantity = qtyItem.getQuantity();

        Log.e("isDetailFilled", isDetailsFilled+" -- ");
        Log.e("isItemFilled", isItemsFilled+" -- ");
        Log.e("isItemQestionFilled", isItemQestionsFilled+" -- ");

        if (isDetailsFilled && isItemsFilled && quantity > 0) {
            enableButton();
        } else {
            disableButton();
        }
    }

    /**
     * Adds one coloured info row with a leading icon to the given layout for a known flag name;
     * the text, colour and icon for each name come from resources. Names are matched exactly and
     * case-sensitively, and any name outside the eight cases adds nothing. The bold typeface is
     * loaded from the app assets through calligraphy's TypefaceUtils.
     */
    private void createInfo(String name, LinearLayout linearLayout){
        TextView txtPropertyInfo = new TextView(IrdDetailActivity.this);
        txtPropertyInfo.setGravity(Gravity.CENTER_VERTICAL);
        txtPropertyInfo.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Bold.ttf"));
        txtPropertyInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_info_inroom_dining));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtPropertyInfo.setLayoutParams(layoutParams);

        switch (name){
            case "vege" : {
                txtPropertyInfo.setText(getResources().getString(R.string.room_service_inroom_dining_flag_vege));
                txtPropertyInfo.setTextColor(getResources().getColor(R.color.info_veg));
                txtPropertyInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_vege, 0, 0, 0);
                linearLayout.addView(txtPropertyInfo);
            } break;

            case "gluten" : {
                txtPropertyInfo.setText(getResources().getString(R.string.room_service_inroom_dining_flag_gluten));
                txtPropertyInfo.setTextColor(getResources().getColor(R.color.info_gluten_free));
                txtPropertyInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_gluten, 0, 0, 0);
                linearLayout.addView(txtPropertyInfo);
            } break;

            case "pork" : {
                txtPropertyInfo.setText(getResources().getString(R.string.room_service_inroom_dining_flag_pork));
                txtPropertyInfo.setTextColor(getResources().getColor(R.color.info_pork));
                txtPropertyInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_pork, 0, 0, 0);
                linearLayout.addView(txtPropertyInfo);
            } break;

            case "spicy" : {
                txtPropertyInfo.setText(getResources().getString(R.string.room_service_inroom_dining_flag_spicy));
                txtPropertyInfo.setTextColor(getResources().getColor(R.color.info_spicy));
                txtPropertyInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_spicy, 0, 0, 0);
                linearLayout.addView(txtPropertyInfo);
            } break;

            case "24hours" : {
                txtPropertyInfo.setText(getResources().getString(R.string.room_service_inroom_dining_flag_24hours));
                txtPropertyInfo.setTextColor(getResources().getColor(R.color.info_24hours));
                txtPropertyInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_24hours, 0, 0, 0);
                linearLayout.addView(txtPropertyInfo);
            } break;

            case "chef" : {
                txtPropertyInfo.setText(getResources().getString(R.string.room_service_inroom_dining_flag_chef));
                txtPropertyInfo.setTextColor(getResources().getColor(R.color.info_chef));
                txtPropertyInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_chef, 0, 0, 0);
                linearLayout.addView(txtPropertyInfo);
            } break;

            case "favorite" : {
                txtPropertyInfo.setText(getResources().getString(R.string.room_service_inroom_dining_flag_favorite));
                txtPropertyInfo.setTextColor(getResources().getColor(R.color.info_favorite));
                txtPropertyInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_favorite, 0, 0, 0);
                linearLayout.addView(txtPropertyInfo);
            } break;

            case "nuts" : {
                txtPropertyInfo.setText(getResources().getString(R.string.room_service_inroom_dining_flag_nuts));
                txtPropertyInfo.setTextColor(getResources().getColor(R.color.info_nuts));
                txtPropertyInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_nuts, 0, 0, 0);
                linearLayout.addView(txtPropertyInfo);
            } break;
        }
    }
}
