/*
 * Shows offers as full-width cards in a three-column grid, built from locally stored featured and
 * regular offers filtered by the category chips the user has selected. onViewCreated creates the
 * presenter, makes the toolbar the action bar, wires the views in getIDs and then calls loadData.
 * loadData rebuilds one chip per category the presenter returns for the offers endpoint, then
 * renders the list through getItems and updateItems. Each chip tap adds or removes its flag in
 * selectedType and re-renders the whole list. App bar scrolling fades the header view in or out,
 * and isHideToolbarView records which fade ran last.
 */
package com.calrolia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.featured.FeaturedOffersModel;
import com.calrolia.mobile.cards.featured.FeaturedOffersRenderer;
import com.calrolia.mobile.cards.offers.OffersModel;
import com.calrolia.mobile.cards.offers.OffersRenderer;
import com.calrolia.mobile.contract.OffersContract;
import com.calrolia.mobile.data.datamanager.OffersRepository;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.OffersDetailResponse;
import com.calrolia.mobile.data.model.OffersParams;
import com.calrolia.mobile.data.source.local.OffersLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.OffersFeatured;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
import com.calrolia.mobile.data.source.server.OffersServerDataSource;
import com.calrolia.mobile.presenter.OffersPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.calrolia.mobile.views.widget.ChipOffers;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class OffersFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, OffersContract.View {

    /**
     * Grid manager built in getIDs but attached to the RecyclerView only inside updateItems,
     * together with the adapter.
     */
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    private RecyclerView mRecyclerView;
    private CalroliaHeaderView toolbarHeaderView;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private OffersPresenter offersPresenter;
    private LinearLayout layoutChip;
    /**
     * True while the header view is faded out; onOffsetChanged flips it after each fade so the
     * same animation is not restarted on every offset event.
     */
    private boolean isHideToolbarView = false;
    /**
     * Flags of the currently selected chips; createChip reads it to restore selection, the chip
     * listener edits it, and getItems passes it to both entity manager queries.
     */
    private ArrayList<String> selectedType = new ArrayList<>();

    /**
     * Every branch of the span lookup returns this value, so each card takes a whole row.
     */
    public static final int MAX_SPAN_COUNT = 3;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may already supply a view; fragment_offers is inflated only when it
        // returns null.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_offers, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before loadData runs, because loadData asks it for the chip
        // categories.
        offersPresenter = new OffersPresenter(OffersRepository.getINSTANCE(OffersLocalDataSource.getINSTANCE(this.getActivity()), OffersServerDataSource.getINSTANCE(this.getActivity())), this);

        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The activity is cast to AppCompatActivity, so the host must be one; the action bar's own
        // title and up arrow are turned off.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // getIDs must run first: loadData writes into layoutChip and mRecyclerView, which are
        // looked up there.
        getIDs(view);
        loadData();
    }

    /**
     * Asks the presenter to fetch offers using a freshly constructed, default OffersParams.
     */
    public void getData() {
        offersPresenter.getOffers(new OffersParams());

    }

    private void getIDs(View view) {

        toolbarHeaderView = view.findViewById(R.id.toolbar_header_view);
        appBarLayout = view.findViewById(R.id.appbar);
        // Routes app bar offset changes to onOffsetChanged on this fragment.
        appBarLayout.addOnOffsetChangedListener(this);
        toolbarHeaderView.bindTo(getResources().getString(R.string.tab_navigation_offers));

        layoutChip = view.findViewById(R.id.layout_chip);


        // The adapter renders only the two view types registered here, featured offer cards and
        // regular offer cards.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new FeaturedOffersRenderer(FeaturedOffersModel.TYPE_CARD, this.getActivity()));
        mRecyclerViewAdapter.registerRenderer(new OffersRenderer(OffersModel.TYPE_CARD, this.getActivity()));


        mLayoutManager = new GridLayoutManager(this.getActivity(), MAX_SPAN_COUNT);
        // Every case returns the full span count, so all items lay out as a single column; the
        // separate cases leave room to give one type a narrower width.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    case FeaturedOffersModel.TYPE_CARD:
                        return MAX_SPAN_COUNT;

                    case OffersModel.TYPE_CARD:
                        return MAX_SPAN_COUNT;

                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Posting defers the read until after layout, when getHeight returns the measured chip bar
        // height. For example, a 150-pixel-tall chip bar gives 150 px of bottom padding, while the
        // other three sides get 12 dp converted to pixels.
        layoutChip.post(new Runnable() {
            @Override
            public void run() {
                int chipHeight = layoutChip.getHeight();
                mRecyclerView.setPadding(AppUtils.dpToPixels(12), AppUtils.dpToPixels(12), AppUtils.dpToPixels(12), chipHeight);
            }
        });
    }

    /**
     * May be called from a chip click or from loadData, so the work is posted to the UI thread.
     * Each call re-attaches the layout manager and adapter, replaces the items, and redraws
     * everything with notifyDataSetChanged. It needs the fragment to be attached, since
     * getActivity is dereferenced.
     */
    public void updateItems(final ArrayList<BaseItemModel> data) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(mRecyclerViewAdapter);
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Featured offers are added before regular offers, so featured cards always come first. A null
     * or empty featured list simply adds nothing. The regular list is iterated directly.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<String> type) {

        ArrayList<BaseItemModel> list = new ArrayList<>();


        ArrayList<OffersFeatured> listOffersFeatured = OffersEntityManager.getInstance(this.getActivity()).getOffersFeaturedByCategory(type);
        if (listOffersFeatured != null) {
            if (!listOffersFeatured.isEmpty()) {
                for (OffersFeatured obj : listOffersFeatured) {
                    list.add(new FeaturedOffersModel(5, obj.getId(), obj.getTitle(), obj.getThumbnail_url()));
                }
            }
        }


        ArrayList<OffersOffers> listOffers = OffersEntityManager.getInstance(this.getActivity()).getOffersOffersByCategory(type);
        for (OffersOffers obj : listOffers) {

            // The ribbon flag is true only when the stored value is non-null and above zero: null
            // or 0 gives false, and 1 gives true.
            if (obj.getIs_show_ribbon_mobile_app() != null) {
                if (obj.getIs_show_ribbon_mobile_app() > 0) {
                    list.add(new OffersModel(6, obj.getId(), obj.getTitle(), obj.getDescription(), obj.getThumbnail_url(), true));
                } else {
                    list.add(new OffersModel(6, obj.getId(), obj.getTitle(), obj.getDescription(), obj.getThumbnail_url(), false));
                }
            } else {
                list.add(new OffersModel(6, obj.getId(), obj.getTitle(), obj.getDescription(), obj.getThumbnail_url(), false));
            }
        }


        return list;
    }

    @Override
    public void setPresenter(OffersContract.Presenter presenter) {
        // The cast requires the contract presenter to be an OffersPresenter, and this replaces the
        // instance created in onViewCreated.
        offersPresenter = (OffersPresenter) presenter;
    }

    @Override
    public void loadData() {
        // When the fragment is detached, getActivity is null and nothing is loaded.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A null or empty category list leaves the existing chips in place. A
                    // non-empty list clears them first, so reloading does not duplicate chips.
                    ArrayList<Categories> listCategories = offersPresenter.getCategoriesByEndpoint("/api/offers/offer");
                    if (listCategories != null) {
                        if (!listCategories.isEmpty()) {
                            layoutChip.removeAllViews();
                            for (Categories obj : listCategories) {
                                // Title and flag are both the category value, so selectedType
                                // holds the same strings the chips display.
                                createChip(obj.getCategories_value(), obj.getCategories_value());
                            }
                        }
                    }


                    // The list is rendered whether or not chips were rebuilt, using the current
                    // selection.
                    updateItems(getItems(selectedType));
                }
            });

        }
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void onGeneralError(String errorCode, String message) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percentage is the fraction of the scroll range consumed. With a range of 200, an offset
        // of -200 gives 1 (fully collapsed) and an offset of -50 gives 0.25.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        if (percentage == 1f && isHideToolbarView) {
            // Fully collapsed and previously hidden: fade the header in over 300 ms.
            toolbarHeaderView.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {
            // Not fully collapsed and currently shown: fade the header out over 100 ms.
            toolbarHeaderView.animate()
                    .alpha(0f)
                    .setDuration(100)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * Builds a full-width chip with 6 dp side margins and appends it to layoutChip. Its selected
     * state comes from selectedType, so chips rebuilt by loadData keep an earlier selection. The
     * returned chip is already attached.
     */
    public ChipOffers createChip(String title, String flag) {
        ChipOffers chipOffers = new ChipOffers(getActivity());
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setMargins(
                AppUtils.dpToPixels(6), 0, AppUtils.dpToPixels(6), 0
        );

        chipOffers.setChipTitle(title);
        chipOffers.setChipFlag(flag);
        if (selectedType.contains(flag)) {
            chipOffers.setSelected(true);
        } else {
            chipOffers.setSelected(false);
        }

        chipOffers.setOnSelectClickListener(new ChipOffers.OnSelectClickListener() {
            @Override
            public void onSelectClick(View view, String flag, boolean isCheck) {
                if (isCheck) {
                    selectedType.add(flag);
                } else {
                    // remove(Object) deletes only the first matching entry.
                    selectedType.remove(flag);
                }
                // The whole list is re-queried with the updated selection, not patched in place.
                updateItems(getItems(selectedType));
            }
        });

        chipOffers.setLayoutParams(layout);
        layoutChip.addView(chipOffers);
        return chipOffers;
    }

    @Override
    public void onGetDetailSuccess(OffersDetailResponse response) {

    }

    @Override
    public void onGetIsChina(boolean isChina) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response, DiningResParams params) {

    }
}
