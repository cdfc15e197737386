/*
 * Supplies ViewPager header pages, one for each entry in the images list. Each page shows the
 * stored guest's first name. The entries themselves are never read, so the list only sets the page
 * count. No pager state is saved or restored.
 */
package com.calrolia.mobile.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calrolia.mobile.R;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;

import java.util.ArrayList;

public class HotelHeaderPagerAdapter extends PagerAdapter {
    private ArrayList<Integer> images;
    private LayoutInflater inflater;
    private Context context;

    public HotelHeaderPagerAdapter(Context context, ArrayList<Integer> images) {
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
        // The list given to the constructor must be non-null, or this throws.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.viewpager_hotel_header, view, false);

        TextView txtGuestName = (TextView) myImageLayout.findViewById(R.id.txt_guest_name);
        // The guest is fetched again for every page, so all pages show the same name. The name is
        // hidden when the guest or the first name is null or empty.
        Guest guest = GuestEntityManager.getInstance(context).getGuest();
        if (guest != null && guest.getFirstname() != null && !"".equalsIgnoreCase(guest.getFirstname())) {
            txtGuestName.setText(guest.getFirstname());
        } else {
            txtGuestName.setVisibility(View.GONE);
        }

        // The inflated view is also the key object returned, which isViewFromObject matches by
        // identity.
        view.addView(myImageLayout, 0);

        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null, so nothing is kept across configuration changes, and restoreState ignores its
     * input.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
