/*
 * Builds promotion banner pages from parallel lists indexed by position: image URLs, titles,
 * descriptions, promo ids and featured flags. The page count follows only the image list, so the
 * other lists must be at least as long. Each page is filled and attached inside runOnUiThread on
 * the host Activity. Tapping an image opens the featured-offer screen or the offer detail screen
 * for that promo id.
 */
package com.calrolia.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.OffersDetailActivity;
import com.calrolia.mobile.activities.OffersFeaturedActivity;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;

public class PromotionBannerAdapter extends PagerAdapter {
    private ArrayList<String> images; //URL to images
    private ArrayList<String> promoId;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Boolean> isFeatured;
    private ArrayList<String> title;
    private ArrayList<String> desc;

    public PromotionBannerAdapter(Context context, ArrayList<Boolean> isFeatured, ArrayList<String> promoId, ArrayList<String> images, ArrayList<String> title, ArrayList<String> desc) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.isFeatured = isFeatured;
        this.promoId = promoId;
        this.title = title;
        this.desc = desc;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null image list yields zero pages instead of throwing.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.viewpager_promotion_banner, container, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.bg_promo_banner);
        final TextView txtTitle = (TextView) imageLayout.findViewById(R.id.txt_title);
        // Context is cast to Activity next, so the adapter needs an Activity context;
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise.
        final TextView txtDesc = (TextView) imageLayout.findViewById(R.id.txt_desc);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (images != null && !images.isEmpty()) {
                    // An image entry equal, ignoring case, to this literal gets the local landing
                    // drawable, no text and no click handler.
                    if (images.get(position).equalsIgnoreCase("pancingan")) {
                        imageView.setImageResource(R.drawable.bg_landing);
                    } else {
                        txtTitle.setText(title.get(position));
                        txtDesc.setText(desc.get(position));
                        AppUtils.loadImage(images.get(position), imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unboxing the flag throws on a null entry, so every flag must be
                                // set: true opens the featured screen and false opens the detail
                                // screen.
                                if (isFeatured.get(position)) {
                                    gotoOffersFeaturedDetail(promoId.get(position));
                                } else if (!isFeatured.get(position)) {
                                    gotoDetail(promoId.get(position));
                                }
                            }
                        });
                    }
                }
                // The page is attached at index 0 whatever branch ran; when the block is posted
                // rather than run at once, the page is returned before it is attached.
                container.addView(imageLayout, 0);
            }
        });

        return imageLayout;
    }

    /**
     * Passes the promo id under Constants.ID_KEY and starts the screen through the stored context.
     */
    private void gotoDetail(String id) {
        Intent intent = new Intent(context, OffersDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        context.startActivity(intent);
    }

    private void gotoOffersFeaturedDetail(String id) {
        Intent intent = new Intent(context, OffersFeaturedActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        context.startActivity(intent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null, so pager state is not saved and restoreState has nothing to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
