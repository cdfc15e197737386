package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AHBottomNavigation library (not served for androidx): a row of
 * tabs, each an icon over a title with a badge in its top corner. The selected tab takes the
 * accent colour, the others the inactive colour; a tap asks the OnTabSelectedListener first.
 */
public class AHBottomNavigation extends LinearLayout {

    /** When titles show. */
    public enum TitleState {
        /**
         * This stub has only ALWAYS_SHOW, unlike AHBottomNavigation, which also offers other
         * states such as ALWAYS_HIDE and SHOW_WHEN_ACTIVE. Until setTitleState is called, the
         * state here is null, and refresh hides every title.
         */
        ALWAYS_SHOW
    }

    /** Told of a tap or of setCurrentItem; returning false keeps the previous tab selected. */
    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private TitleState titleState;
    private int accentColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private Drawable notificationBackground;
    private int currentItem;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab at the next position. */
    public void addItem(AHBottomNavigationItem item) {
        final int position = items.size();
        items.add(item);
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(item.getDrawableRes());
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        content.addView(icon);
        content.addView(title);
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        int size = dp(16);
        badge.setMinWidth(size);
        badge.setMinHeight(size);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(14);
        badgeParams.topMargin = dp(4);
        tab.addView(badge, badgeParams);
        tab.setOnClickListener(v -> setCurrentItem(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        icons.add(icon);
        titles.add(title);
        badges.add(badge);
        refresh();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        refresh();
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /** Selects the tab, after the listener has allowed it. */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean allowed = tabSelectedListener == null
                || tabSelectedListener.onTabSelected(position, position == currentItem);
        if (allowed) {
            currentItem = position;
            refresh();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the text as the badge of the tab at position; "" hides it. */
    public void setNotification(String title, int position) {
        setNotification(new AHNotification(title), position);
    }

    public void setNotification(AHNotification notification, int position) {
        if (position < 0 || position >= badges.size()) {
            return;
        }
        TextView badge = badges.get(position);
        badge.setText(notification.isEmpty() ? "" : notification.getText());
        badge.setVisibility(notification.isEmpty() ? GONE : VISIBLE);
        badge.setBackground(badgeBackground());
    }

    public void setNotificationBackground(Drawable drawable) {
        notificationBackground = drawable;
        for (TextView badge : badges) {
            badge.setBackground(badgeBackground());
        }
    }

    private Drawable badgeBackground() {
        if (notificationBackground != null) {
            return notificationBackground.getConstantState() != null
                    ? notificationBackground.getConstantState().newDrawable() : notificationBackground;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        return circle;
    }

    /** Applies the selection colours and the title state to every tab. */
    private void refresh() {
        for (int i = 0; i < items.size(); i++) {
            int color = i == currentItem ? accentColor : inactiveColor;
            icons.get(i).setColorFilter(color);
            titles.get(i).setTextColor(color);
            titles.get(i).setVisibility(titleState == TitleState.ALWAYS_SHOW ? VISIBLE : GONE);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
