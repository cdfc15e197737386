/*
 * Displays one featured offer whose id comes from the launching intent's ID_KEY extra, reading it
 * from local storage through the offers presenter and filling the title, texts and an optional
 * video thumbnail. The offer's items are grouped into one tab per category found for its endpoint;
 * each tab holds a TabFragmentChild built from item models, and selecting a tab swaps that
 * fragment into the container. If the offer is not stored yet, the presenter is asked to fetch
 * offers, and loadData reruns getIDs once the record exists. Tapping the thumbnail starts the
 * presenter's region check, whose answer in onGetIsChina picks the local player or the YouTube
 * player.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.offersfeatured.OffersFeaturedModel;
import com.calrolia.mobile.contract.OffersContract;
import com.calrolia.mobile.data.datamanager.OffersRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.OffersDetailResponse;
import com.calrolia.mobile.data.model.OffersParams;
import com.calrolia.mobile.data.source.local.OffersLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.OffersFeatured;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
import com.calrolia.mobile.data.source.server.OffersServerDataSource;
import com.calrolia.mobile.fragments.TabFragmentChild;
import com.calrolia.mobile.models.OffersFragmentModel;
import com.calrolia.mobile.presenter.OffersPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.RoundedTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OffersFeaturedActivity extends BaseActivity implements OffersContract.View {

    /**
     * Stays null until the offer is found in storage. loadData treats null as "screen still needs
     * filling", and onGetIsChina ignores thumbnail taps while it is null.
     */
    private OffersFeatured offersFeatured;
    /**
     * Kept in the same order as the tabs added to tabLayout, so a tab's position indexes its
     * fragment here.
     */
    private List<FragmentTab> tabs;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView mTitle, txtOffersTitle, txtOffersDesc, txtTitleVideo;
    private TabLayout tabLayout;

    private ImageView bgThumbhVideo, icThumbhVideo;
    private View viewGradient;

    private OffersPresenter offersPresenter;

    /**
     * Stops a second getIDs run, triggered from loadData, from logging the analytics page event
     * again.
     */
    private boolean pageDetailLogged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_featured);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            mTitle.setTextColor(getResources().getColor(R.color.calrolia_text_dark));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        offersPresenter = new OffersPresenter(OffersRepository.getINSTANCE(
                OffersLocalDataSource.getINSTANCE(this),
                OffersServerDataSource.getINSTANCE(this)), this
        );

        getIDs();
    }

    /**
     * Binds views and builds the screen. It can run twice, from onCreate and from loadData, so the
     * tab list is recreated and tab listeners are cleared each time. A first run without a stored
     * record adds no tabs, which keeps the second run from duplicating them.
     */
    private void getIDs() {

        tabs = new ArrayList<>();

        tabLayout = (TabLayout) findViewById(R.id.my_tab_layout);
        bgThumbhVideo = (ImageView) findViewById(R.id.bg_thumb_video);
        icThumbhVideo = (ImageView) findViewById(R.id.ic_thumb_video);
        viewGradient = (View) findViewById(R.id.view_gradient);
        txtOffersTitle = (TextView) findViewById(R.id.txt_title);
        txtOffersDesc = (TextView) findViewById(R.id.txt_desc);
        txtTitleVideo = (TextView) findViewById(R.id.txt_title_video);
        String id = null;
        // Analytics fires only when extras exist and a guest is stored locally. Without extras, id
        // stays null and the screen keeps only its static views.
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString(Constants.ID_KEY);
            Guest localGuest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();
            if (localGuest != null && !pageDetailLogged) {
                AnalyticHelper.init(getApplicationContext());
                AnalyticHelper.logEventPageDetail("OffersFeaturedDetail", id, null, localGuest.getGuest_id());
                pageDetailLogged = true;
            }
        }

        if (id != null) {
            offersFeatured = offersPresenter.getOffersFeaturedById(id);
            if (offersFeatured != null) {
                mTitle.setText(offersFeatured.getTitle());
                txtOffersTitle.setText(offersFeatured.getSubtitle());
                txtOffersDesc.setText(offersFeatured.getDescription());
                if (offersFeatured.getVideo_title() != null) {
                    txtTitleVideo.setText(offersFeatured.getVideo_title());
                } else {
                    txtTitleVideo.setVisibility(View.GONE);
                }

                // Without a thumbnail, the background, gradient and play icon are all hidden,
                // which also removes the only click target for video playback.
                if (offersFeatured.getVideo_thumbnail() != null) {
                    Picasso.get().load(offersFeatured.getVideo_thumbnail())
                            .transform(new RoundedTransformation(
                                    AppUtils.dpToPixels(3),
                                    0,
                                    true, true))
                            .fit().centerCrop().into(bgThumbhVideo);
                } else {
                    bgThumbhVideo.setVisibility(View.GONE);
                    viewGradient.setVisibility(View.GONE);
                    icThumbhVideo.setVisibility(View.GONE);
                }

                // Categories are looked up by the offer's endpoint path; for example, id 42 gives
                // /api/offers/offer/42. Each category name becomes one tab whose fragment lists
                // that offer's items in that category.
                ArrayList<Categories> categories = offersPresenter.getCategoriesByEndpoint("/api/offers/offer/" + offersFeatured.getId());
                for (Categories categoriesValue : categories) {
                    String nameCategories = categoriesValue.getCategories_value();
                    tabs.add(new FragmentTab(nameCategories, addFragment(new OffersFragmentModel(getItems(offersFeatured.getId(), nameCategories)))));


                    // With a single category the indicator is made transparent. Zero categories
                    // leave the loop unrun, so no tabs and no fragment are created.
                    if (categories.size() <= 1)
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
                }
            } else {
                // Not stored yet (the Offers tab not visited): loadData fills the screen once stored.
                offersPresenter.getOffers(new OffersParams());
            }

        }


        // The listener is cleared before tabs are added, so the first added tab, which TabLayout
        // selects automatically, triggers no listener. That is why the first fragment is shown
        // explicitly below.
        tabLayout.clearOnTabSelectedListeners();
        for (FragmentTab tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.name));
        }

        if (!tabs.isEmpty())
            replaceFragment(tabs.get(0).frag);

        // Registered after the tabs exist, so only later selections reach this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Fragments are built once in getIDs and reused; each selection puts the stored
                // instance into the container.
                replaceFragment(tabs.get(tab.getPosition()).frag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The answer comes back through onGetIsChina rather than here.
        bgThumbhVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offersPresenter.checkIsChina(new BaseParams());
            }
        });

        // Runs after the tabs are added because it adjusts existing tab views. Both margins are
        // 10dp here, so every gap between tabs comes out the same.
        wrapTabIndicatorToTitle(tabLayout, AppUtils.dpToPixels(10), AppUtils.dpToPixels(10));
    }

    /**
     * The model reaches the fragment as a Serializable stored under the key "data" in its
     * arguments.
     */
    public Fragment addFragment(OffersFragmentModel param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        TabFragmentChild fragmentChild = new TabFragmentChild();
        fragmentChild.setArguments(bundle);
        return fragmentChild;
    }

    /**
     * Pairs a tab label with the fragment shown when that tab is selected.
     */
    static class FragmentTab {
        String name;
        Fragment frag;

        public FragmentTab(String name, Fragment frag) {
            this.name = name;
            this.frag = frag;
        }
    }

    /**
     * Turns the stored offers for one place id and category into card models. The ribbon flag is
     * set when is_show_ribbon_mobile_app is above zero, and an empty store result yields an empty
     * list.
     */
    private ArrayList<BaseItemModel> getItems(String placeId, String category) {
        ArrayList<BaseItemModel> items = new ArrayList<>();

        ArrayList<OffersOffers> offersOffers = offersPresenter.getAllOffersOffersByIdAndCategory(placeId, category);

        if (!offersOffers.isEmpty()) {
            for (OffersOffers offers : offersOffers) {
                if (offers != null && offers.getIs_show_ribbon_mobile_app() > 0) {
                    items.add(new OffersFeaturedModel(23, offers.getId(), offers.getThumbnail_url(), offers.getTitle(), offers.getValid_on_short_date(), offers.getProperty_location_name(), true));
                } else {
                    items.add(new OffersFeaturedModel(23, offers.getId(), offers.getThumbnail_url(), offers.getTitle(), offers.getValid_on_short_date(), offers.getProperty_location_name(), false));
                }

            }
        }

        return items;
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the swap go ahead after state has been saved, such as when
        // loadData arrives late, accepting that the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Narrows each tab to its title width and sets its margins. The first tab gets external on the
     * left and internal on the right, the last tab the reverse, and the others internal on both
     * sides; a single tab takes the first case. If the TabLayout's first child is not a ViewGroup,
     * nothing changes.
     */
    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // set minimum width to 0 so that for small texts the indicator is wrapped as expected
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // left
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // Margins changed on the layout params take effect only after a new layout pass.
            tabLayout.requestLayout();
        }
    }

    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        layoutParams.leftMargin = start;
        layoutParams.rightMargin = end;
        layoutParams.bottomMargin = AppUtils.dpToPixels(8);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up finishes this screen directly rather than going through onBackPressed.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void onGetIsChina(boolean isChina) {
        // A true region result plays the local video URL; otherwise the YouTube URL is used. A
        // missing URL for the chosen branch does nothing, with no fallback to the other.
        if (offersFeatured != null) {
            if (isChina) {
                if (offersFeatured.getVideo_url_local() != null) {
                    gotoVideoView(offersFeatured.getVideo_url_local());
                }
            } else {
                if (offersFeatured.getVideo_url() != null) {
                    gotoYoutubeView(offersFeatured.getVideo_url());
                }
            }
        }

    }


    @Override
    public void loadData() {
        // Called from the store's thread after the offers are stored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refills only when nothing was shown yet and the record is now stored, so
                // repeated store callbacks neither rebuild the tabs nor trigger another fetch.
                if (offersFeatured == null && getIntent().getExtras() != null
                        && offersPresenter.getOffersFeaturedById(getIntent().getExtras().getString(Constants.ID_KEY)) != null)
                    getIDs();
            }
        });
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response, DiningResParams params) {

    }


    @Override
    public void onGetDetailSuccess(OffersDetailResponse response) {

    }

    @Override
    public void setPresenter(OffersContract.Presenter presenter) {
        // Because of the cast, the presenter passed in must be an OffersPresenter or a
        // ClassCastException is thrown.
        this.offersPresenter = (OffersPresenter) presenter;
    }

    @Override
    public void onGeneralError(String code, String message) {

    }

    private void gotoVideoView(String url) {
        // Both players receive the URL under RESPONSE_KEY.
        Intent intent = new Intent(this, VideoViewActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, url);
        startActivity(intent);
    }

    private void gotoYoutubeView(String url) {
        Intent intent = new Intent(this, YoutubeViewActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, url);
        startActivity(intent);
    }
}
