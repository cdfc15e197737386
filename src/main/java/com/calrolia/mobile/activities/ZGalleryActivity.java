/*
 * Shows a full-screen image pager with a horizontal thumbnail strip and keeps the two in step. The
 * start position and an optional white background come from the launching intent. Tapping a
 * thumbnail moves the pager, and selecting a page scrolls and highlights the strip. Both paths
 * update the title and the visibility of the detail link, and both record activePosition, which
 * the link reads to pick the reference id and type. The inherited imageURLs, imageTitle,
 * imageRefId and imageRefType lists are all indexed by the same position, so they must have
 * matching lengths and order.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.HorizontalListAdapters;
import com.calrolia.mobile.adapters.ViewPagerAdapter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.CustomViewPager;
import com.calrolia.mobile.utils.OnImgClick;
import com.calrolia.mobile.utils.ZColor;

public class ZGalleryActivity extends ZGalleryBaseActivity {
    ViewPagerAdapter adapter;
    private ZColor bgColor;
    CustomViewPager mViewPager;
    RecyclerView imagesHorizontalList;
    HorizontalListAdapters hAdapter;
    LinearLayoutManager mLayoutManager;
    private int currentPos;
    private int activePosition;
    private TextView txtTilte;
    private TextView txtSeeDetail;
    private ImageView icArrow;
    private RelativeLayout mainLayout;

    @Override
    protected int getResourceLayoutId() {
        return R.layout.z_activity_gallery;
    }

    @Override
    protected void afterInflation() {
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        imagesHorizontalList = (RecyclerView) findViewById(R.id.imagesHorizontalList);
        txtTilte = (TextView) findViewById(R.id.toolbar_title);
        txtSeeDetail = (TextView) findViewById(R.id.see_detail);
        icArrow = (ImageView) findViewById(R.id.ic_arrow);


        activePosition = currentPos;

        // Defaults to 0 when the extra is absent, and it indexes imageTitle and imageRefId below,
        // so it must lie inside the lists.
        currentPos = getIntent().getIntExtra("selectedImgPos", 0);
        // When the extra is absent this is null, the comparison fails and the layout's own
        // background stays.
        bgColor = (ZColor)getIntent().getSerializableExtra("bgColor");
        if (bgColor == ZColor.WHITE) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        }
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        adapter = new ViewPagerAdapter(this, imageURLs, mToolbar, imagesHorizontalList);
        mViewPager.setAdapter(adapter);
        // When the pager changes page, setCurrentItem also fires onPageSelected below, which
        // highlights the thumbnail and repeats the title and link update.
        hAdapter = new HorizontalListAdapters(this, imageURLs, new OnImgClick() {
            @Override
            public void onClick(int position) {
                mViewPager.setCurrentItem(position, true);
                activePosition = position;

                txtTilte.setText(imageTitle.get(position));
                // The detail link and arrow show only for a reference id that is neither null nor
                // the empty string.
                if (imageRefId.get(position) != null && !"".equalsIgnoreCase(imageRefId.get(position))) {
                    txtSeeDetail.setVisibility(View.VISIBLE);
                    icArrow.setVisibility(View.VISIBLE);
                } else {
                    txtSeeDetail.setVisibility(View.GONE);
                    icArrow.setVisibility(View.GONE);
                }
            }
        });

        // Sets the link state for the starting image, because no page-change callback has run yet.
        if (imageRefId.get(currentPos) != null && !"".equalsIgnoreCase(imageRefId.get(currentPos))) {
            txtSeeDetail.setVisibility(View.VISIBLE);
            icArrow.setVisibility(View.VISIBLE);
        } else {
            txtSeeDetail.setVisibility(View.GONE);
            icArrow.setVisibility(View.GONE);
        }

        txtTilte.setText(imageTitle.get(currentPos));
        imagesHorizontalList.setLayoutManager(mLayoutManager);
        imagesHorizontalList.setAdapter(hAdapter); // set adapter
        hAdapter.notifyDataSetChanged();

        // Registered before setCurrentItem(currentPos), so a start position of, say, 3 fires this
        // callback and syncs the strip; a start of 0 changes no page and relies on the setup above
        // instead.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracking the page here makes the detail link act on the image shown after
                // swipes, not only after thumbnail taps.
                activePosition = position;
                imagesHorizontalList.smoothScrollToPosition(position);
                hAdapter.setSelectedItem(position);
                txtTilte.setText(imageTitle.get(position));
                if (imageRefId.get(position) != null && !"".equalsIgnoreCase(imageRefId.get(position))) {
                    txtSeeDetail.setVisibility(View.VISIBLE);
                    icArrow.setVisibility(View.VISIBLE);
                } else {
                    txtSeeDetail.setVisibility(View.GONE);
                    icArrow.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the starting thumbnail directly, since selecting page 0 on a fresh pager
        // fires no onPageSelected.
        hAdapter.setSelectedItem(currentPos);
        mViewPager.setCurrentItem(currentPos);

        txtSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads both lists at the current position, so they must align with the pager's
                // pages.
                String refId = imageRefId.get(activePosition);
                String refType = imageRefType.get(activePosition);
                Log.e("GALLERY", refId + " - " + refType);
                // The type is matched case-insensitively, so "Dining" opens the dining detail; any
                // other non-empty type does nothing.
                if (refType != null && !"".equalsIgnoreCase(refType)) {
                    if ("accommodation".equalsIgnoreCase(refType)) {
                        gotoDetailAcc(refId);
                    } else if ("dining".equalsIgnoreCase(refType)) {
                        gotoDetailDining(refId);
                    } else if ("spa".equalsIgnoreCase(refType)) {
                        gotoDetailSpa(refId);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like back, and the result still comes from the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each of the three detail helpers passes the reference id under Constants.ID_KEY to its own
     * activity.
     */
    private void gotoDetailDining(String id) {
        Intent intent = new Intent(this, HotelDiningDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        startActivity(intent);
    }

    private void gotoDetailSpa(String id) {
        Intent intent = new Intent(this, HotelSpaDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        startActivity(intent);
    }

    private void gotoDetailAcc(String id) {
        Intent intent = new Intent(this, HotelAccommodationDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        startActivity(intent);
    }
}
