/*
 * Plans a route in a chain of background GraphHopper requests and passes the finished paths to a
 * Listener. The four-coordinate calcPath tries a car route and falls back to foot; a found path
 * goes to calcDistance, which keeps the tram stations within 50 m of any route point. The
 * five-argument calcPath then routes on foot from the start through those stations to the
 * destination, and drawPathCar routes by car through the stations alone. Each step overwrites the
 * shared resp, station list and slice fields.
 */
package com.calrolia.mobile.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.graphhopper.GHRequest;
import com.graphhopper.GHResponse;
import com.graphhopper.GraphHopper;
import com.graphhopper.PathWrapper;
import com.graphhopper.util.PointList;
import com.graphhopper.util.StopWatch;
import com.graphhopper.util.shapes.GHPoint;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Collections;

public class MapRouting {

    private final Listener mListener;
    private Context mContext;
    private GraphHopper mHopper;

    /**
     * Every background request writes this, including calcDistance's station probes, so it holds
     * the latest response of any kind. The async methods return it as it stands when their task
     * starts, not the result of that task.
     */
    public GHResponse resp;
    /**
     * Trip endpoints set by the four-argument calcPath and by getDistance; calcPathFoot's
     * fallbacks and calcDistance read them back, so a later call changes the trip those steps
     * route.
     */
    double fLat;
    double fLon;
    double tLat;
    double tLon;
    /**
     * Stations found near a route, each held once. Each collection starts a new list; a list of a
     * single station is emptied before routing.
     */
    ArrayList<TramStation> routeTramStations;

    /**
     * Loaded by calcDistance. calcPath and drawPathCar call indexOf on it whenever routeTramStations is
     * non-empty, so it must be loaded by then.
     */
    private ArrayList<TramStation> venueTram;
    /**
     * Station slice passed to the Listener. It is built when the first or last found station is
     * not at index 0; calcPath sets it to null otherwise.
     */
    private ArrayList<TramStation> routeStationSlice;

    public MapRouting(Context context, GraphHopper graphHopper, Listener listener) {
        this.mContext = context;
        this.mHopper = graphHopper;
        this.mListener = listener;
        this.routeTramStations = new ArrayList<>();
    }

    /**
     * Returns before any routing is done; results reach the Listener later through the task chain.
     */
    public void calcPath(double fromLat, double fromLon, double toLat, double toLon) {
        this.fLat = fromLat;
        this.fLon = fromLon;
        this.tLat = toLat;
        this.tLon = toLon;

        calcPathCar(fromLat, fromLon, toLat, toLon);
    }

    /**
     * Routes on foot on the calling thread, without instructions, and returns the best path, or
     * null when the response is null or getBest throws. It also overwrites the stored trip
     * endpoints.
     */
    public PathWrapper getDistance(double fromLat, double fromLon, double toLat, double toLon) {
        this.fLat = fromLat;
        this.fLon = fromLon;
        this.tLat = toLat;
        this.tLon = toLon;

        PathWrapper pathWrapper = null;

        GHRequest req = new GHRequest().
                addPoint(new GHPoint(fromLat, fromLon)).
                addPoint(new GHPoint(toLat, toLon)).
                setAlgorithm("dijkstrabi").setVehicle("foot");
        req.getHints().put("instructions", "false");

        final GHResponse resp = mHopper.route(req);

        if (resp != null) {
            try {
                pathWrapper = resp.getBest();
            } catch (Exception e) {
            }
        }

        return pathWrapper;
    }

    /**
     * Stations in a non-empty list are looked up in venueTram by indexOf, so they must come from
     * it and be in route order.
     */
    public GHResponse calcPath(final ArrayList<TramStation> routeTramStations, final double fromLat, final double fromLon, final double toLat, final double toLon) {
        log("calculating path ...");
        new AsyncTask<Void, Void, GHResponse>() {
            float time;

            protected GHResponse doInBackground(Void... v) {
                StopWatch sw = new StopWatch().start();
                GHRequest req = new GHRequest();
                int fromIndex = 0, toIndex = 0;

                req.addPoint(new GHPoint(fromLat, fromLon));

                // Fewer than two stations count as none. The list is emptied, which leaves both
                // indexes at 0, and this is the caller's list, also passed on to drawPathCar.
                if (routeTramStations.size() <= 1) routeTramStations.clear();

                for (int i = 0; i < routeTramStations.size(); i++) {
                    TramStation tram = routeTramStations.get(i);
                    if (i == 0) fromIndex = venueTram.indexOf(tram);
                    if (i == routeTramStations.size() - 1) toIndex = venueTram.indexOf(tram);
                }

                // Reached for an empty list, so only start and end are routed, and the Listener
                // gets a null slice.
                if (fromIndex == 0 && toIndex == 0) {
                    routeStationSlice = null;
                    for (int i = 0; i < routeTramStations.size(); i++) {
                        TramStation tram = routeTramStations.get(i);
                        req.addPoint(new GHPoint(Double.parseDouble(tram.getLat()), Double.parseDouble(tram.getLon())));
                    }

                } else {
                    // The slice runs inclusively from the first station's index to the last's, in
                    // travel order. For example, 2 and 5 give subList(2, 6), which is stations 2
                    // to 5. When fromIndex is larger, subList throws and the catch takes the same
                    // range forwards and reverses it, so 7 and 3 give 7, 6, 5, 4, 3. A difference
                    // of 1 also throws, so 5 and 4 give 5, 4. Equal indexes give that single
                    // station.
                    int venueSub = fromIndex - toIndex;
                    try {
                        if (venueSub == 1) {
                            routeStationSlice = new ArrayList(venueTram.subList(fromIndex, toIndex));
                        } else {
                            routeStationSlice = new ArrayList(venueTram.subList(fromIndex, toIndex + 1));
                        }
                    } catch (Exception e) {
                        routeStationSlice = new ArrayList(venueTram.subList(toIndex, fromIndex + 1));
                        Collections.reverse(routeStationSlice);
                    }

                    // Every station in the slice becomes a via point, not only the ones found near
                    // the route, so the path passes each stop in between.
                    for (int i = 0; i < routeStationSlice.size(); i++) {
                        LatLng latLng = new LatLng(Double.parseDouble(routeStationSlice.get(i).getLat()), Double.parseDouble(routeStationSlice.get(i).getLon()));
                        req.addPoint(new GHPoint(latLng.getLatitude(), latLng.getLongitude()));
                    }
                }

                req.addPoint(new GHPoint(toLat, toLon));

                req.setAlgorithm("dijkstrabi").setVehicle("foot");
                req.getHints().put("instructions", "true");

                resp = mHopper.route(req);
                time = sw.stop().getSeconds();
                return resp;
            }

            protected void onPostExecute(GHResponse resp) {
                if (resp != null) {
                    try {
                        PathWrapper w = resp.getBest();
                        log("from:" + fromLat + "," + fromLon + " to:" + toLat + ","
                                + toLon + " found path with distance:" + w.getDistance() / 1000f
                                + ", nodes:" + w.getPoints().getSize() + ", time:" + time + " " + w.getDebugInfo());

                        // drawPathCar only starts its own task and returns. drawPath therefore
                        // gives the foot path to the Listener before the car path arrives.
                        drawPathCar(routeTramStations);
                        drawPath(w);
                    } catch (Exception e) {
                        log("calculating path failed", e);
                    }
                }
            }
        }.execute();
        return resp;
    }

    /**
     * Routes by car through the station points only, without the trip's start or end, and hands
     * the best path to Listener.drawPathCar. Index and slice handling match calcPath, except that
     * an empty list leaves routeStationSlice as it was.
     */
    public GHResponse drawPathCar(final ArrayList<TramStation> routeTramStations) {
        log("calculating path ...");
        new AsyncTask<Void, Void, GHResponse>() {
            float time;

            protected GHResponse doInBackground(Void... v) {
                StopWatch sw = new StopWatch().start();
                GHRequest req = new GHRequest();
                int fromIndex = 0, toIndex = 0;

                if (routeTramStations.size() <= 1) routeTramStations.clear();

                for (int i = 0; i < routeTramStations.size(); i++) {
                    TramStation tram = routeTramStations.get(i);
                    if (i == 0) fromIndex = venueTram.indexOf(tram);
                    if (i == routeTramStations.size() - 1) toIndex = venueTram.indexOf(tram);
                }

                if (fromIndex == 0 && toIndex == 0) {
                    for (int i = 0; i < routeTramStations.size(); i++) {
                        TramStation tram = routeTramStations.get(i);
                        req.addPoint(new GHPoint(Double.parseDouble(tram.getLat()), Double.parseDouble(tram.getLon())));
                    }

                } else {
                    int venueSub = fromIndex - toIndex;
                    try {
                        if (venueSub == 1) {
                            routeStationSlice = new ArrayList(venueTram.subList(fromIndex, toIndex));
                        } else {
                            routeStationSlice = new ArrayList(venueTram.subList(fromIndex, toIndex + 1));
                        }
                    } catch (Exception e) {
                        routeStationSlice = new ArrayList(venueTram.subList(toIndex, fromIndex + 1));
                        Collections.reverse(routeStationSlice);
                    }

                    for (int i = 0; i < routeStationSlice.size(); i++) {
                        LatLng latLng = new LatLng(Double.parseDouble(routeStationSlice.get(i).getLat()), Double.parseDouble(routeStationSlice.get(i).getLon()));
                        req.addPoint(new GHPoint(latLng.getLatitude(), latLng.getLongitude()));
                    }
                }


                req.setAlgorithm("dijkstrabi").setVehicle("car");
                req.getHints().put("instructions", "true");

                resp = mHopper.route(req);
                time = sw.stop().getSeconds();
                return resp;
            }

            protected void onPostExecute(GHResponse resp) {
                if (resp != null) {
                    try {
                        PathWrapper w = resp.getBest();

                        // An exception from getBest is caught without logging, so nothing is drawn
                        // in that case.
                        drawPathCar(w);

                    } catch (Exception e) {
                    }
                }
            }
        }.execute();
        return resp;
    }

    /**
     * Foot fallback for calcPathCar. A found path goes to calcDistance. A null response, errors or
     * an exception route with the current routeTramStations and the stored endpoints instead of
     * this method's arguments.
     */
    public GHResponse calcPathFoot(final double fromLat, final double fromLon, final double toLat, final double toLon) {
        log("calculating Car path ...");
        new AsyncTask<Void, Void, GHResponse>() {
            float time;

            protected GHResponse doInBackground(Void... v) {
                StopWatch sw = new StopWatch().start();
                GHRequest req = new GHRequest().
                        addPoint(new GHPoint(fromLat, fromLon)).
                        addPoint(new GHPoint(toLat, toLon)).
                        setAlgorithm("dijkstrabi").setVehicle("foot");
                req.getHints().put("instructions", "false");

                resp = mHopper.route(req);
                time = sw.stop().getSeconds();
                return resp;
            }

            protected void onPostExecute(GHResponse resp) {
                if (resp != null) {
                    try {
                        if (!resp.hasErrors()) {
                            PathWrapper w = resp.getBest();

                            // Distance is shown in km rounded down to 0.1 km: 1234 m / 100 gives
                            // 12, and / 10 gives 1.2. getTime is in milliseconds, so / 60000 gives
                            // minutes.
                            log("the route Foot is " + ((int) (w.getDistance() / 100)) / 10f
                                    + "km long, time:"
                                    + w.getTime() / 60000f + "min, debug:" + time);

                            calcDistance(w);

                        } else {
                            calcPath(routeTramStations, fLat, fLon, tLat, tLon);
                        }
                    } catch (Exception e) {
                        calcPath(routeTramStations, fLat, fLon, tLat, tLon);
                        e.printStackTrace();
                    }
                } else {
                    calcPath(routeTramStations, fLat, fLon, tLat, tLon);
                }
            }
        }.execute();
        return resp;
    }

    /**
     * First routing attempt for a trip. Any failure retries on foot with the same endpoints.
     */
    public GHResponse calcPathCar(final double fromLat, final double fromLon, final double toLat, final double toLon) {
        log("calculating Car path ...");
        new AsyncTask<Void, Void, GHResponse>() {
            float time;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            protected GHResponse doInBackground(Void... v) {
                StopWatch sw = new StopWatch().start();
                GHRequest req = new GHRequest().
                        addPoint(new GHPoint(fromLat, fromLon)).
                        addPoint(new GHPoint(toLat, toLon)).
                        setAlgorithm("dijkstrabi").setVehicle("car");
                req.getHints().put("instructions", "false");

                resp = mHopper.route(req);
                time = sw.stop().getSeconds();
                return resp;
            }

            protected void onPostExecute(GHResponse resp) {
                if (resp != null) {
                    try {
                        if (!resp.hasErrors()) {
                            PathWrapper w = resp.getBest();

                            log("the route Car is " + ((int) (w.getDistance() / 100)) / 10f
                                    + "km long, time:"
                                    + w.getTime() / 60000f + "min, debug:" + time);

                            calcDistance(w);

                        } else {
                            calcPathFoot(fromLat, fromLon, toLat, toLon);
                        }
                    } catch (Exception e) {
                        calcPathFoot(fromLat, fromLon, toLat, toLon);
                        e.printStackTrace();
                    }
                } else {
                    calcPathFoot(fromLat, fromLon, toLat, toLon);
                }
            }
        }.execute();
        return resp;
    }

    /**
     * onPostExecute does nothing, so the result only lands in the resp field. The value returned
     * is resp from before this request.
     */
    public GHResponse getVenueDistance(final double fromLat, final double fromLon, final double toLat, final double toLon) {
        new AsyncTask<Void, Void, GHResponse>() {
            protected GHResponse doInBackground(Void... v) {
                GHRequest req = new GHRequest().
                        addPoint(new GHPoint(fromLat, fromLon)).
                        addPoint(new GHPoint(toLat, toLon)).
                        setAlgorithm("dijkstrabi").setVehicle("foot");
                req.getHints().put("instructions", "false");

                resp = mHopper.route(req);

                return resp;
            }

            protected void onPostExecute(GHResponse resp) {

            }
        }.execute();
        return resp;
    }

    /**
     * Called from onPostExecute, so it runs on the main thread. It starts a fresh
     * routeTramStations list, reloads venueTram, and sends one car request per route point per
     * station, so 200 points and 30 stations make 6000 requests.
     */
    private void calcDistance(PathWrapper w) {
        routeTramStations = new ArrayList<>();
        venueTram = new ArrayList<>();
        venueTram = MapsVenueEntityManager.getInstance(mContext).getAllTramStation();

        // Collect tram stations reachable within 50 m from any point of the route
        PointList pl = w.getPoints();
        // Stations are added in the order the route points first reach them, so the first and last
        // entries are the stations met first and last along the route. calcPath uses these two as
        // its slice bounds.
        for (int l = 0; l < pl.getSize(); l++) {
            for (int i = 0; i < venueTram.size(); i++) {

                GHRequest req = new GHRequest().
                        addPoint(new GHPoint(pl.getLatitude(l), pl.getLongitude(l))).
                        addPoint(new GHPoint(Double.parseDouble(venueTram.get(i).getLat()), Double.parseDouble(venueTram.get(i).getLon())))
                        .setAlgorithm("dijkstrabi").setVehicle("car");

                req.getHints().put("instructions", "false");
                resp = mHopper.route(req);

                try {
                    if (!resp.hasErrors()) {
                        PathWrapper paths = resp.getBest();
                        // The cast truncates to whole metres before the km conversion. For
                        // example, 49.9 m becomes 0.049 and passes the check below, while 50.3 m
                        // becomes 0.05 and fails it.
                        float distance = (int) paths.getDistance() / 1000f;

                        // contains keeps each station once, so a later point that reaches the same
                        // station does not move it.
                        if (distance < 0.05 && !routeTramStations.contains(venueTram.get(i))) {
                            routeTramStations.add(venueTram.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Uses the stored endpoints, not anything carried by the path w.
        calcPath(routeTramStations, fLat, fLon, tLat, tLon);
    }

    public void log(String str) {
        Log.i("GH", str);
    }

    public void log(String str, Throwable t) {
        Log.i("GH", str, t);
    }

    private void drawPath(PathWrapper resp) {
        mListener.drawPath(resp, routeStationSlice);
    }

    private void drawPathCar(PathWrapper resp) {
        mListener.drawPathCar(resp, routeStationSlice);
    }

    /**
     * Callbacks come from onPostExecute. The list argument, named venueTram, is routeStationSlice
     * rather than the full station list, and it may be null.
     */
    public interface Listener {

        void drawPath(PathWrapper resp, ArrayList<TramStation> venueTram);

        void drawPathCar(PathWrapper resp, ArrayList<TramStation> venueTram);
    }
}
