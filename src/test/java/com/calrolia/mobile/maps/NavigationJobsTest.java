/*
 * Drives one navigation journey end to end under Robolectric through an AppHost: it searches the
 * map for a venue, plans a route on the venue's map screen, runs turn-by-turn navigation, then
 * ends and rates it. Progress is watched by polling widget state with host.runUntil. The route
 * lines are read from the navigation screen's private MapboxMap by reflection. The hotel inbox
 * list from AppHost.server() is shared state: its size just before navigation ends marks where the
 * rating request must appear.
 */
package com.calrolia.mobile.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.MapActivity;
import com.calrolia.mobile.activities.MapSearchActivity;
import com.calrolia.mobile.activities.NavigationActivity;
import com.calrolia.mobile.cards.route.RouteModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;

/** On-resort navigation through the app's own screens, the real GraphHopper and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {

    /**
     * The guest at the lobby searches the Beach Club (beside the Beach tram stop), opens it and
     * plans the route (steps with the tram ride), navigates (walk and tram ride drawn, next step,
     * next tram), ends and rates it: the rating reaches the hotel.
     */
    @Test
    public void navigateByTramThenRate() throws Exception {
        AppHost host = new AppHost();
        // The search screen opens from the Map tab's search bar. Its results list is taken before
        // typing, so the poll below watches the same RecyclerView while results arrive.
        MapsJobsTest.openMapTab(host).findViewById(R.id.layout_search).performClick();
        RecyclerView found = host.list(MapSearchActivity.class);
        ((EditText) host.current().findViewById(R.id.toolbar_title)).setText("club");
        // AppHost.texts output separates entries with "|", so "Beach Club|" at the start requires
        // the first result to be exactly that title. The failure message prints what was found.
        assertTrue("found " + AppHost.texts(found), host.runUntil(a -> AppHost.texts(found).startsWith("Beach Club|"), 20000));
        found.getChildAt(0).performClick();
        assertTrue(host.reach(MapActivity.class, 10000));
        Activity venue = host.current();
        // A predicate that is never true makes runUntil simply let the given time pass, here so
        // the venue screen finishes loading before Directions is tapped.
        host.runUntil(a -> false, 1000);
        venue.findViewById(R.id.btn_direction).performClick();
        // Start is enabled only once a route exists, so its state is the signal that planning has
        // finished.
        assertTrue("route planned", host.runUntil(a -> venue.findViewById(R.id.btn_start).isEnabled(), 30000));
        RendererRecyclerViewAdapter list = (RendererRecyclerViewAdapter) ((RecyclerView) venue.findViewById(R.id.recycler_view)).getAdapter();
        StringBuilder steps = new StringBuilder();
        // The adapter mixes item kinds and only RouteModel items carry instructions; each is
        // followed by "|" so the check below can match consecutive steps in order.
        for (int i = 0; i < list.getItemCount(); i++) {
            if (list.getItem(i) instanceof RouteModel) steps.append(((RouteModel) list.getItem(i)).getInstruction()).append('|');
        }
        assertTrue(steps.toString(), steps.toString().contains("Keep straight|Take the tram from Lobby to Beach|"));

        venue.findViewById(R.id.btn_start).performClick();
        assertTrue(host.reach(NavigationActivity.class, 10000));
        Activity nav = host.current();
        // The tram panel and its schedule are required only before 22:50 local time; later, only
        // the drawn lines and the step texts must appear.
        boolean tramRuns = LocalTime.now().isBefore(LocalTime.of(22, 50));
        // Waits for the walking (blue) and tram (green) lines, a shown instruction, and an info
        // text shaped like "350m - 14:05": digits and "m", then a two-digit clock time.
        assertTrue("route drawn", host.runUntil(a -> drawn(nav, R.color.color_tram_blue) && drawn(nav, R.color.color_tram_green)
                && text(nav, R.id.txt_nav).length() > 0 && text(nav, R.id.txt_info).matches("\\d+m - \\d\\d:\\d\\d")
                && (!tramRuns || nav.findViewById(R.id.layout_tram).getVisibility() == View.VISIBLE), 30000));
        System.out.println("navigation: " + text(nav, R.id.txt_nav) + " / " + text(nav, R.id.txt_info) + " / tram " + text(nav, R.id.txt_tram_schedule));
        if (tramRuns) assertTrue(text(nav, R.id.txt_tram_schedule).matches("\\d\\d:\\d\\d"));

        // The list is read live, so its current size is the index at which the rating request will
        // land.
        List<Map<String, Object>> inbox = inbox();
        int before = inbox.size();
        nav.findViewById(R.id.btn_end).performClick();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("End navigation|Stop navigating to this place?|"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Ending navigation comes back to a new map screen instance, so the poll excludes the
        // venue activity already held.
        assertTrue(host.runUntil(a -> a instanceof MapActivity && a != venue, 10000));
        // The dialog is searched for its first RatingBar and first Button. Four stars are expected
        // to arrive as the "rate" value "4".
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) find(rating.getWindow().getDecorView(), RatingBar.class)).setRating(4f);
        find(rating.getWindow().getDecorView(), Button.class).performClick();
        assertTrue("rating sent", host.runUntil(a -> inbox.size() > before, 10000));
        assertEquals("4", inbox.get(before).get("rate"));
        assertEquals("ann@example.org", inbox.get(before).get("email"));
        assertTrue("rating dialog closed", host.runUntil(a -> !rating.isShowing(), 5000));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search: returns the view itself when it is of the type, else the first match
     * among its descendants in child order, or null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = find(((ViewGroup) v).getChildAt(i), type);
            if (c != null) return c;
        }
        return null;
    }

    /** Whether the navigation map shows a line of that colour (blue: walk, green: tram ride). */
    private static boolean drawn(Activity nav, int color) {
        // mapboxMap is private to the activity, so it is read by reflection. Until it is set the
        // result is false, which keeps callers polling.
        MapboxMap map;
        try {
            Field f = NavigationActivity.class.getDeclaredField("mapboxMap");
            f.setAccessible(true);
            map = (MapboxMap) f.get(nav);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Colours compare as packed ARGB ints, so the resource colour must equal the value the
        // polyline was drawn with.
        int c = nav.getResources().getColor(color);
        return map != null && map.getPolylines().stream().anyMatch(line -> line.getColor() == c);
    }

    /**
     * The hotel's received requests; callers read the same list again after actions because it
     * grows as requests arrive.
     */
    private static List<Map<String, Object>> inbox() throws Exception {
        return AppHost.server().hotel.inbox;
    }
}
