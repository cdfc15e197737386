package com.aurelhubert.ahbottomnavigation.notification;

/**
 * Stand-in for the AHBottomNavigation library (not served for androidx): the badge
 * text of a tab; an empty one hides the badge.
 */
public class AHNotification {

    private final String text;

    /** A notification showing the given text; null or "" shows no badge. */
    public AHNotification(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }

    /** Builds an {@link AHNotification}; with nothing set, an empty one. */
    public static class Builder {

        public AHNotification build() {
            return new AHNotification(null);
        }
    }
}
