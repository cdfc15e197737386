/*
 * Holds one Echo client for real-time events and offers connect, disconnect, listen and off calls
 * on it. getInstance creates the instance lazily, and the constructor builds the Echo with the
 * configured host and an Authorization header. Every call does nothing while echo is null.
 */
package com.calrolia.mobile.utils;

import android.util.Log;

import net.draviria.laravelechoandroid.Echo;
import net.draviria.laravelechoandroid.EchoCallback;
import net.draviria.laravelechoandroid.EchoOptions;

public class TramsTracking {
    private static TramsTracking tramsTracking;
    /**
     * Because this field is static, building any further TramsTracking through the public
     * constructor replaces the Echo that every instance returns.
     */
    private static Echo echo;

    public static TramsTracking getInstance() {
        // The instance is created on the first call, and later calls return the same object.
        if (tramsTracking == null) {
            tramsTracking = new TramsTracking();
        }
        return tramsTracking;
    }

    public TramsTracking() {
        EchoOptions options = new EchoOptions();
        // Host, channel and event come from com.calrolia.mobile.dev.utils.Constants, not this
        // package's Constants.
        options.host = com.calrolia.mobile.dev.utils.Constants.HOST;
        options.headers.put("Authorization", "Bearer {token}");
        echo = new Echo(options);

    }

    public Echo getEcho() {
        return echo;
    }

    public void echoConnect() {
        if (echo != null) {
            // Both callbacks only log, so a connect failure is neither retried nor reported to
            // callers.
            echo.connect(new EchoCallback() {
                             @Override
                             public void call(Object... args) {
                                 Log.e("TRAM", "connect success");
                             }
                         },
                    new EchoCallback() {
                        @Override
                        public void call(Object... args) {
                            Log.e("TRAM", "connect failed");
                        }
                    });
        }
    }

    public void echoDisconnect() {
        if (echo != null) {
            echo.disconnect();
        }
    }

    public void echoOff() {
        if (echo != null) {
            echo.off(com.calrolia.mobile.dev.utils.Constants.EVENT);
        }
    }

    /**
     * The callback receives the arguments Echo passes for the configured channel and event.
     */
    public void echoListen(EchoCallback callback) {
        if (echo != null) {
            echo.channel(com.calrolia.mobile.dev.utils.Constants.CHANNEL)
                    .listen(com.calrolia.mobile.dev.utils.Constants.EVENT, callback);
        }
    }

}
