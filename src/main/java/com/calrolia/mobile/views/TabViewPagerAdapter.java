package com.calrolia.mobile.views;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calrolia.mobile.fragments.DestinationFragment;
import com.calrolia.mobile.fragments.HomeFragment;
import com.calrolia.mobile.fragments.HotelFragment;
import com.calrolia.mobile.fragments.MapFragment;
import com.calrolia.mobile.fragments.MenuFragment;
import com.calrolia.mobile.fragments.OffersFragment;
import com.calrolia.mobile.utils.SharedPref;

/**
 * The five tabs of MainActivity: 0 Home, 1 Offers, 2 Map (the destination map for location "2"),
 * 3 Hotel, 4 Menu. It remembers the fragment of the page on screen.
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private Fragment currentFragment;

    public TabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new OffersFragment();
            case 2:
                return "2".equalsIgnoreCase(SharedPref.read(SharedPref.LOCATION_ID, "1"))
                        ? new DestinationFragment() : new MapFragment();
            case 3:
                return new HotelFragment();
            default:
                return new MenuFragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /** The fragment of the page on screen, null before the first page is shown. */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
