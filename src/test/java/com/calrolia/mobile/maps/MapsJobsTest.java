package com.calrolia.mobile.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.LandingPageActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.MapActivity;
import com.calrolia.mobile.activities.MapSearchActivity;
import com.calrolia.mobile.activities.NavigationActivity;
import com.calrolia.mobile.activities.PickHotelLocationActivity;
import com.calrolia.mobile.activities.TramScheduleActivity;
import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.cards.tramschedule.ItemTramScheduleModel;
import com.calrolia.mobile.cards.tramschedule.TramScheduleModel;
import com.calrolia.mobile.fragments.MapFragment;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.GHManager;
import com.calrolia.mobile.utils.MapRouting;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.utils.TramsTracking;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.graphhopper.PathWrapper;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.greenrobot.greendao.database.Database;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Maps jobs through the app's own screens, the real GraphHopper and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapsJobsTest {

    /** Signs Ann in from a signed-out start (the app's stores outlive a test) and picks Calrolia Resort. */
    private static Activity home(AppHost host) throws Exception {
        return home(host, "Calrolia Resort");
    }

    public static Activity home(AppHost host, String place) throws Exception {
        host.start(AppHost.launcher());
        host.runUntil(a -> a instanceof LandingPageActivity || a instanceof PickHotelLocationActivity || a instanceof MainActivity, 20000);
        if (host.current() instanceof LandingPageActivity) {
            host.signIn("ann@example.org", "secret1");
            host.runUntil(a -> a instanceof PickHotelLocationActivity || a instanceof MainActivity, 20000);
        }
        if (host.current() instanceof MainActivity) {
            // Signed in by an earlier test: choose the property again, as from the location switch.
            host.start(new Intent(host.current(), PickHotelLocationActivity.class));
        }
        Activity pick = host.current();
        RecyclerView places = pick.findViewById(R.id.recycler_view);
        assertTrue(host.runUntil(a -> AppHost.texts(places).contains(place), 10000));
        for (int i = 0; host.current() == pick && i < places.getChildCount(); i++) {
            if (AppHost.texts(places.getChildAt(i)).contains(place)) AppHost.clickable(places.getChildAt(i)).performClick();
        }
        assertTrue("home", host.runUntil(a -> a instanceof MainActivity && a != pick, 30000));
        return host.current();
    }

    /** Signs Ann in, grants the map permissions and opens the Map tab. */
    static Activity openMapTab(AppHost host) throws Exception {
        return openMapTab(host, () -> { });
    }

    /** As openMapTab; beforeTab runs on Home just before the tab is chosen. */
    static Activity openMapTab(AppHost host, Runnable beforeTab) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The guest stands at the lobby.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-8.7861);
        here.setLongitude(115.1379);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Activity main = home(host);
        beforeTab.run();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        assertTrue("graph loaded", host.runUntil(a -> GHManager.getGraphHopper() != null, 30000));
        host.runUntil(a -> false, 1000);
        assertTrue(host.current() instanceof MainActivity);
        return host.current();
    }

    /**
     * The Map tab unzips the routing asset and loads GraphHopper from it; MapRouting routes by
     * car first, then on foot through the tram stations the car route passes; the tram socket
     * delivers a position.
     */
    @Test
    public void routingEngineAndTramSocket() throws Exception {
        AppHost host = new AppHost();
        Activity main = openMapTab(host);
        assertEquals("routing/routing_v1.zip", SharedPref.read("route_ver", null));
        assertTrue("graph unzipped", new File(GHManager.getGraphHopper().getGraphHopperLocation(), "properties").exists());

        // From the lobby to the end of the beach: a car route first, then the walk is drawn.
        List<PathWrapper> walk = new ArrayList<>(), ride = new ArrayList<>();
        List<ArrayList<TramStation>> stations = new ArrayList<>();
        new MapRouting(main, GHManager.getGraphHopper(), new MapRouting.Listener() {
            @Override public void drawPath(PathWrapper resp, ArrayList<TramStation> venueTram) { walk.add(resp); stations.add(venueTram); }
            @Override public void drawPathCar(PathWrapper resp, ArrayList<TramStation> venueTram) { ride.add(resp); }
        }).calcPath(-8.7861, 115.1379, -8.7909, 115.1341);
        assertTrue("walk drawn", host.runUntil(a -> !walk.isEmpty(), 20000));
        assertTrue("walk has steps", walk.get(0).getInstructions().size() >= 2);
        assertTrue("walk about 0.7 km: " + walk.get(0).getDistance(), walk.get(0).getDistance() > 500 && walk.get(0).getDistance() < 1000);

        // Tram positions come through the Echo socket.
        AtomicReference<Object> got = new AtomicReference<>();
        // The Map tab connected the socket; a listener of the same channel hears the tram too.
        TramsTracking.getInstance().echoListen(args -> got.set(args[1]));
        assertTrue("subscribed", host.runUntil(a -> pushTram().matches(".*\"delivered\":[1-9].*"), 10000));
        assertTrue("position", host.runUntil(a -> got.get() != null, 10000));
        assertEquals("T1", ((JSONObject) got.get()).getString("id"));
    }

    /**
     * Stations from the server, Beach to Lobby: a card of the day's departures from Beach
     * (the earlier ones before the next) and a return card of those from Lobby; one station
     * cannot be both ends; both lists offer a station first.
     */
    @Test
    public void tramSchedule() throws Exception {
        AppHost host = new AppHost();
        openMapTab(host).findViewById(R.id.tram).performClick();
        assertTrue(host.reach(TramScheduleActivity.class, 10000));
        Activity tram = host.current();
        CalroliaSpinner from = tram.findViewById(R.id.spinner_from), to = tram.findViewById(R.id.spinner_to);
        boolean listed = host.runUntil(a -> from.getItems() != null && from.getItems().size() == 3, 20000);
        assertTrue("stations " + from.getItems(), listed);
        assertEquals("Select a station", to.getItems().get(0));
        pick(from, from.getItems().indexOf("Beach"));
        assertFalse("Beach is not offered as the end", to.getItems().contains("Beach"));
        assertFalse(tram.findViewById(R.id.btn_schedule).isEnabled());
        pick(from, 0);
        assertEquals("the start unset again, the end keeps its placeholder first", "Select a station", to.getItems().get(0));
        assertTrue("and offers Beach again", to.getItems().contains("Beach"));
        pick(from, from.getItems().indexOf("Beach"));
        pick(to, to.getItems().indexOf("Lobby"));
        assertTrue(tram.findViewById(R.id.btn_schedule).isEnabled());
        tram.findViewById(R.id.btn_schedule).performClick();
        // Trams leave Lobby at :00, :15, :30 and :45 until 23:00, and Beach five minutes later.
        LocalTime now = LocalTime.now();
        int cards = (now.isBefore(LocalTime.of(22, 50)) ? 1 : 0) + (now.isBefore(LocalTime.of(23, 0)) ? 1 : 0);
        RecyclerView list = tram.findViewById(R.id.recycler_view);
        assertTrue("cards", host.runUntil(a -> list.getAdapter() != null && list.getAdapter().getItemCount() == cards, 10000));
        for (int i = 0; i < cards; i++) {
            TramScheduleModel card = (TramScheduleModel) ((RendererRecyclerViewAdapter) list.getAdapter()).getItem(i);
            String minutes = "Lobby".equals(card.getFrom()) ? "(00|15|30|45)" : "(05|20|35|50)";
            assertTrue(card.getFrom() + " to " + card.getTo() + " next " + card.getActiveTime(), card.getActiveTime().matches("\\d\\d:" + minutes));
            assertEquals("the day's earlier departures first", "Lobby".equals(card.getFrom()) ? "06:00" : "06:05",
                    ((ItemTramScheduleModel) card.getItems().get(0)).getTime());
        }
    }

    /**
     * The first visit of the Map tab lays the server's raster map, pins the venues of its
     * zoom level (17), each with an icon and a label (707 shows only from zoom 18, the tram stops
     * 711/712 are not pinned), and fetches the tram stations. The database is held busy while the
     * style and the venues come back, so that their stores overlap, as on a slow phone.
     */
    @Test
    public void mapTabShowsVenuePins() throws Exception {
        AppHost host = new AppHost();
        Database db = ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession().getDatabase();
        Activity main = openMapTab(host, db::beginTransaction);
        host.runUntil(a -> false, 2000);
        db.setTransactionSuccessful();
        db.endTransaction();
        List<Integer> layers = new ArrayList<>();
        boolean shown = host.runUntil(a -> pins(map(a)).contains("701")
                && MapsVenueEntityManager.getInstance(a).getAllTramStation().size() == 2, 15000);
        map(main).getStyle(style -> layers.add(style.getLayers().size()));
        assertEquals("701,701,702,702,703,703,704,704", pins(map(main)));
        assertTrue("stations fetched", shown);
        assertEquals("raster map", List.of(1), layers);
    }

    /**
     * Venue search from the Map tab's search bar: Ann's room (GET_ROOM_URL) is offered first;
     * "pool" lists both pools with walking distances; a query with no match lists nothing; a tap
     * stores the recent search and opens MapActivity on the venue with its opening status, whose
     * "Direction" plans the walk and starts NavigationActivity.
     */
    @Test
    public void venueSearchOpensVenue() throws Exception {
        AppHost host = new AppHost();
        openMapTab(host).findViewById(R.id.layout_search).performClick();
        assertTrue(host.reach(MapSearchActivity.class, 10000));
        Activity search = host.current();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        assertTrue("room " + AppHost.texts(list), host.runUntil(a -> AppHost.texts(list).startsWith("101|Ocean Suite|"), 10000));
        EditText query = search.findViewById(R.id.toolbar_title);
        query.setText("sauna");
        host.runUntil(a -> false, 300);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Suggestions", ((TextView) search.findViewById(R.id.txt_recent)).getText().toString());
        query.setText("pool");
        boolean pools = host.runUntil(a -> AppHost.texts(list)
                .matches("Ocean Beach Pool\\|Pools\\|\\d+ meters\\|Lagoon Pool\\|Pools\\|\\d+ meters\\|"), 20000);
        assertTrue("pools " + AppHost.texts(list), pools);
        list.getChildAt(1).performClick();
        assertTrue(host.reach(MapActivity.class, 10000));
        Activity venue = host.current();
        assertEquals("708", MapsVenueEntityManager.getInstance(venue).getVenueRecentSearch().get(0).getPoint_id());
        assertEquals("Lagoon Pool", ((TextView) venue.findViewById(R.id.txt_title_venue)).getText().toString());
        LocalTime now = LocalTime.now();
        String status = now.isBefore(LocalTime.of(8, 0)) || !now.isBefore(LocalTime.of(20, 0)) ? "Closed"
                : now.isBefore(LocalTime.of(19, 0)) ? "Open" : "Closing soon";
        TextView txtStatus = venue.findViewById(R.id.txt_status_venue);
        assertTrue("status", host.runUntil(a -> status.contentEquals(txtStatus.getText()), 10000));
        venue.findViewById(R.id.btn_direction).performClick();
        assertTrue("route", host.runUntil(a -> venue.findViewById(R.id.btn_start).isEnabled(), 20000));
        venue.findViewById(R.id.btn_start).performClick();
        assertTrue(host.reach(NavigationActivity.class, 10000));
    }

    /** A tram reports its position through the server stand-in; returns the server's answer. */
    private static String pushTram() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/stub/tram").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write("id=T1&lat=-8.7880&lon=115.1360".getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    private static void pick(CalroliaSpinner spinner, int index) {
        spinner.getListView().performItemClick(null, index, index);
    }

    /** The map of the Map tab's fragment on MainActivity (null before it is ready). */
    public static MapboxMap map(Activity a) {
        if (!(a instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MapFragment)) continue;
            try {
                java.lang.reflect.Field field = MapFragment.class.getDeclaredField("mapboxMap");
                field.setAccessible(true);
                return (MapboxMap) field.get(f);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static String pins(MapboxMap map) {
        List<String> ids = new ArrayList<>();
        if (map == null) return "";
        for (Marker m : map.getMarkers()) if (m.getTitle() != null && m.getTitle().startsWith("7")) ids.add(m.getTitle());
        java.util.Collections.sort(ids);
        return String.join(",", ids);
    }
}
