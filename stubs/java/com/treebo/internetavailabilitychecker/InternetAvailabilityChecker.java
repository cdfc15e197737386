package com.treebo.internetavailabilitychecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the InternetAvailabilityChecker library (not served): one app-wide watcher of the
 * device's connectivity. It listens to CONNECTIVITY_ACTION broadcasts, reads the active network
 * from ConnectivityManager and tells its listeners whenever the connected state changes.
 */
public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker instance;

    private final ConnectivityManager connectivityManager;
    private final List<InternetConnectivityListener> listeners = new ArrayList<>();
    private boolean connected;

    private InternetAvailabilityChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connected = isConnected();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean now = isConnected();
                if (now != connected) {
                    connected = now;
                    for (InternetConnectivityListener listener : new ArrayList<>(listeners)) {
                        listener.onInternetConnectivityChanged(now);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Creates the shared checker on first call; later calls keep the existing one. */
    public static void init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker(context.getApplicationContext());
        }
    }

    /** The checker made by {@link #init(Context)}. */
    public static InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("InternetAvailabilityChecker.init(Context) was not called");
        }
        return instance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeInternetConnectivityChangeListener(InternetConnectivityListener listener) {
        listeners.remove(listener);
    }

    private boolean isConnected() {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
