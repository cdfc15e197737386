package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

/**
 * Stand-in for the Matomo Android SDK (not served): builds screen views and events and hands
 * them to a {@link Tracker}, which only logs them.
 */
public class TrackHelper {

    protected TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    /** A screen view with its custom dimensions and variables. */
    public static class Screen {

        private final StringBuilder text;

        Screen(String path) {
            text = new StringBuilder("screen ").append(path);
        }

        public Screen dimension(int id, String value) {
            text.append(" dimension").append(id).append('=').append(value);
            return this;
        }

        public Screen variable(int index, String name, String value) {
            text.append(" variable").append(index).append(' ').append(name).append('=').append(value);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.log(text.toString());
        }
    }

    /** An event of a category and action, with an optional name. */
    public static class EventBuilder {

        private final String category;
        private final String action;
        private String name;

        EventBuilder(String category, String action) {
            this.category = category;
            this.action = action;
        }

        public EventBuilder name(String name) {
            this.name = name;
            return this;
        }

        public void with(Tracker tracker) {
            tracker.log("event " + category + "/" + action + (name == null ? "" : " " + name));
        }
    }

    /** Entry point used for custom-dimension calls; builds the same calls as TrackHelper. */
    public static class Dimension extends TrackHelper {
    }
}
