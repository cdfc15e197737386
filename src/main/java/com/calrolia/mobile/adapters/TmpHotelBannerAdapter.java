/*
 * Supplies ViewPager pages that each show one banner image, with one page per URL in the list.
 * Each page is inflated and attached to the container at once. Its image is then loaded through
 * AppUtils with a placeholder drawable, inside runOnUiThread on the host Activity.
 */
package com.calrolia.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import java.util.ArrayList;

public class TmpHotelBannerAdapter extends PagerAdapter {
    private ArrayList<String> images; //URL to images
    private LayoutInflater inflater;
    private Context context;

    public TmpHotelBannerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // The URL list must be non-null, or this throws.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View myImageLayout = inflater.inflate(R.layout.viewpager_hotel_banner, view, false);

        // The context is cast to Activity below, so the adapter must be built with an Activity.
        final ImageView imageView = (ImageView) myImageLayout.findViewById(R.id.bg_banner);

        // Attaching before the image load means the page is already in the container when it is
        // returned, even if the load block is posted.
        view.addView(myImageLayout);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The placeholder drawable is passed with the URL at the captured position, which
                // is why position is final.
                AppUtils.loadImage(images.get(position), imageView, R.drawable.ph_whatson_detail);
            }
        });

        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
