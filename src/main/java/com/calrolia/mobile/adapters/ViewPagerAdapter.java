/*
 * Builds each gallery page in code as a full-size ImageView that Picasso fills from its URL. The
 * view is added to the pager's container here and removed in destroyItem. The page view is itself
 * the key object, which is why isViewFromObject compares by identity. A tap on any page toggles
 * the toolbar and the thumbnail strip together.
 */
package com.calrolia.mobile.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages of the full-screen gallery, one image each. A tap on an image hides or shows the toolbar
 * and the thumbnail strip.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<String> images;
    private final Toolbar toolbar;
    private final RecyclerView thumbnails;

    public ViewPagerAdapter(Activity activity, ArrayList<String> images, Toolbar toolbar, RecyclerView thumbnails) {
        this.activity = activity;
        this.images = images;
        this.toolbar = toolbar;
        this.thumbnails = thumbnails;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = images.get(position);
        // A null or empty URL leaves the page blank rather than being handed to Picasso.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's current state decides the new state for both views. For example, a
                // visible toolbar makes both GONE, and any other toolbar state makes both VISIBLE.
                int visibility = toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                toolbar.setVisibility(visibility);
                thumbnails.setVisibility(visibility);
            }
        });
        // The adapter itself must add the page to the container before returning it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
