package com.aurelhubert.ahbottomnavigation;

/**
 * Stand-in for the AHBottomNavigation library (not served for androidx): one tab,
 * a title and an icon drawable resource.
 */
public class AHBottomNavigationItem {

    private final String title;
    private final int drawableRes;

    public AHBottomNavigationItem(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    String getTitle() {
        return title;
    }

    int getDrawableRes() {
        return drawableRes;
    }
}
