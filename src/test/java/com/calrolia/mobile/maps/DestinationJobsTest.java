/*
 * Exercises the destination map tab on the boat property. The test signs in through
 * MapsJobsTest.home and switches the bottom navigation to the map tab. It then waits for the pins
 * and filters them through the bottom sheet, and follows a pin into the destination detail and its
 * 360 view. The helpers find the DestinationFragment and read its bg_map container; child 0 is the
 * map picture and each later child a pin, so the pin checks start at index 1.
 */
package com.calrolia.mobile.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.DestinationActivity;
import com.calrolia.mobile.activities.Image360ViewerActivity;
import com.calrolia.mobile.fragments.DestinationFragment;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** On the boat property: the destination map tab, its filter sheet and the destination detail. */
@RunWith(RobolectricTestRunner.class)
public class DestinationJobsTest {

    /**
     * Ann picks Calrolia Bajo and opens the Map tab: the server's destinations of every category
     * are pinned; the sheet's Sightseeing choice leaves Padar Island, whose pin opens its detail
     * and 360 view.
     */
    @Test
    public void destinationMapFilterAndDetail() throws Exception {
        AppHost host = new AppHost();
        // Location and storage permissions are granted on the application before the app starts,
        // so the map tab's permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = MapsJobsTest.home(host, "Calrolia Bajo");
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        // The message carries the current pin titles, so a wrong count shows which pins were
        // drawn.
        assertTrue("pins " + pins(main), host.runUntil(a -> pins(main).size() == 5, 20000));
        assertTrue(pins(main).containsAll(List.of("Padar Island", "Manta Point", "Fish Market", "Bajo Lodge", "Komodo Trek")));
        // Pins can be added before layout places them, so the test waits until every pin lies
        // within the picture.
        assertTrue("pins on the map picture", host.runUntil(a -> onPicture(main), 5000));

        destinationMap(main).getView().findViewById(R.id.txt_filter).performClick();
        ViewGroup rows = main.findViewById(R.id.checkbox_group);
        BottomSheetBehaviorv2 sheet = BottomSheetBehaviorv2.from(main.findViewById(R.id.layout_bottomsheet_filter));
        assertTrue("sheet open", host.runUntil(a -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED, 5000));
        // AppHost.texts joins the rows with "|" after each one, hence the trailing bar.
        assertEquals("Show all|Sightseeing|Diving|Dining|Hotel|Trekking|", AppHost.texts(rows));
        // The row is found by its tag, not its label.
        rows.findViewWithTag("sightseeing").performClick();
        main.findViewById(R.id.btn_apply).performClick();
        // Comparing the whole list proves the filter left exactly one pin.
        assertTrue("filtered " + pins(main), host.runUntil(a -> pins(main).equals(List.of("Padar Island")), 5000));

        ((ViewGroup) destinationMap(main).getView().findViewById(R.id.bg_map)).getChildAt(1).performClick();
        assertTrue(host.reach(DestinationActivity.class, 10000));
        Activity detail = host.current();
        assertEquals("Padar Island", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Sightseeing", ((TextView) detail.findViewById(R.id.txt_type)).getText().toString());
        assertEquals("Famous viewpoint over three bays.", ((TextView) detail.findViewById(R.id.txt_desc)).getText().toString());
        detail.findViewById(R.id.thumbnail_360).performClick();
        assertTrue(host.reach(Image360ViewerActivity.class, 10000));
        // The viewer gets the 360 image's address under ID_KEY, and only its path is checked.
        assertTrue(host.current().getIntent().getStringExtra(Constants.ID_KEY).endsWith("/files/padar-360.jpg"));
    }

    /**
     * Returns the first DestinationFragment or null; callers that use getView on the result assume
     * the tab was already opened.
     */
    private static DestinationFragment destinationMap(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof DestinationFragment) return (DestinationFragment) f;
        }
        return null;
    }

    /** Whether every pin of the destination tab lies on the map picture, where a guest can tap it. */
    private static boolean onPicture(Activity main) {
        ViewGroup map = destinationMap(main).getView().findViewById(R.id.bg_map);
        View picture = map.getChildAt(0);
        for (int i = 1; i < map.getChildCount(); i++) {
            View pin = map.getChildAt(i);
            // A zero width means the pin is not laid out yet; each edge is compared with the
            // picture's size, so a pin whose right edge is 1100 on a picture 1080 wide fails.
            if (pin.getWidth() == 0 || pin.getLeft() < 0 || pin.getTop() < 0
                    || pin.getRight() > picture.getWidth() || pin.getBottom() > picture.getHeight()) return false;
        }
        // With no pins the result is false, so an empty map never counts as laid out.
        return map.getChildCount() > 1;
    }

    /** The titles of the pins drawn on the destination tab (child 0 of the map is its picture). */
    private static List<String> pins(Activity main) {
        List<String> titles = new ArrayList<>();
        DestinationFragment f = destinationMap(main);
        // Before the fragment or its view exists the map is null and the loop ends at once, giving
        // an empty list that the polling callers can compare safely.
        ViewGroup map = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.bg_map);
        // Each pin's texts end with the "|" separator; removing it turns "Padar Island|" into
        // "Padar Island".
        for (int i = 1; map != null && i < map.getChildCount(); i++) titles.add(AppHost.texts(map.getChildAt(i)).replace("|", ""));
        return titles;
    }
}
