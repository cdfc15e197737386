package net.draviria.laravelechoandroid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Laravel-Echo Android client (not served): one subscribed channel of
 * {@link Echo} and the callbacks listening to its events.
 */
public class EchoChannel {

    private final String name;
    private final Map<String, List<EchoCallback>> listeners = new HashMap<>();

    EchoChannel(String name) {
        this.name = name;
    }

    /** Calls the callback with (channel name, data) for each event of that name on the channel. */
    public EchoChannel listen(String event, EchoCallback callback) {
        List<EchoCallback> callbacks = listeners.get(event);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            listeners.put(event, callbacks);
        }
        callbacks.add(callback);
        return this;
    }

    String getName() {
        return name;
    }

    void dispatch(String event, Object data) {
        List<EchoCallback> callbacks = listeners.get(event);
        if (callbacks != null) {
            for (EchoCallback callback : new ArrayList<>(callbacks)) {
                callback.call(name, data);
            }
        }
    }

    void off(String event) {
        listeners.remove(event);
    }
}
