package com.calrolia.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.calrolia.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * The host's part, as a phone does it, for the start command and the job tests: the server
 * stand-in on a loopback port, the manifest's content providers, activities started from the
 * intents the app sends, and the main looper run in real-time steps while requests come back.
 */
public class AppHost {
    private static StubServer server;
    private Activity current;

    /**
     * Starts the server stand-in once, on the port of the calrolia.server setting that the app
     * reads (the build reserves a free one), or on any free port when that is not set.
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer();
            String address = System.getProperty("calrolia.server");
            int port = server.start(address == null ? 0 : URI.create(address).getPort());
            System.setProperty("calrolia.server", "http://127.0.0.1:" + port);
        }
        return server;
    }

    public AppHost() throws Exception {
        server();
        // Frames come only as the clock moves (runUntil moves it in real-time steps), as on a
        // phone; an endless animation, such as a loading spinner, then can't hold the looper.
        ShadowChoreographer.setPaused(true);
        // The app's own dates come from the real clock (new Date()), Android's (DateUtils.isToday)
        // from Robolectric's, which starts in 1970: set that to now, as a phone's clock is.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        installProviders();
    }

    /** Creates the content providers the manifest declares, as the system does at process start. */
    @SuppressWarnings("unchecked")
    private static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name), p.authority);
        }
    }

    /** Starts an activity from an intent, as the system does, and makes it the current screen. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            current = c.setup().get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return current;
    }

    /**
     * Runs the main looper in 100 ms steps (waiting for the network between them) until the
     * condition holds for the current screen, following every activity the app starts. Returns
     * whether it held within timeoutMs.
     */
    public boolean runUntil(Predicate<Activity> condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("app-host: screen " + next.getComponent().getShortClassName());
                start(next);
                continue;
            }
            if (current != null && condition.test(current)) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits until the current screen is of the given class. */
    public boolean reach(Class<? extends Activity> screen, long timeoutMs) throws InterruptedException {
        return runUntil(screen::isInstance, timeoutMs);
    }

    /**
     * Starts the app from its launcher and signs the guest in through the landing page and
     * LoginActivity, as a guest does; returns the screen the app shows after signing in.
     */
    public Activity signIn(String email, String password) throws Exception {
        start(launcher());
        if (!reach(com.calrolia.mobile.activities.LandingPageActivity.class, 20000)) {
            throw new IllegalStateException("no landing page: " + current);
        }
        current.findViewById(R.id.btn_sign_in).performClick();
        if (!reach(com.calrolia.mobile.activities.LoginActivity.class, 10000)) {
            throw new IllegalStateException("no sign-in screen: " + current);
        }
        Activity login = current;
        ((com.calrolia.mobile.views.CalroliaEditText) login.findViewById(R.id.txt_email)).setText(email);
        ((com.calrolia.mobile.views.CalroliaEditText) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        runUntil(a -> a != login, 30000);
        return current;
    }

    /**
     * Brings the guest to Home as a guest does: from the launcher, signing in on the landing page
     * if the app asks, and picking the property on the hotel picker (the first one whose card
     * shows the given name). Returns MainActivity.
     */
    public Activity home(String email, String password, String property) throws Exception {
        start(launcher());
        runUntil(a -> !(a instanceof com.calrolia.mobile.activities.SplashActivity), 20000);
        if (current instanceof com.calrolia.mobile.activities.LandingPageActivity) {
            signIn(email, password);
        }
        if (current instanceof com.calrolia.mobile.activities.PickHotelLocationActivity) {
            Activity pick = current;
            androidx.recyclerview.widget.RecyclerView cards = pick.findViewById(R.id.recycler_view);
            runUntil(a -> a != pick || cards.getChildCount() > 0, 20000);
            for (int i = 0; current == pick && i < cards.getChildCount(); i++) {
                View card = cards.getChildAt(i);
                if (card.toString().contains(property) || texts(card).contains(property)) {
                    card.findViewById(R.id.layout_parent).performClick();
                    runUntil(a -> a != pick, 5000);
                }
            }
        }
        if (!reach(com.calrolia.mobile.activities.MainActivity.class, 30000)) {
            throw new IllegalStateException("no Home: " + current);
        }
        return current;
    }

    /** The list of the given screen (its recycler_view), once the app shows that screen. */
    public androidx.recyclerview.widget.RecyclerView list(Class<? extends Activity> screen) throws InterruptedException {
        if (!reach(screen, 15000)) throw new AssertionError("screen " + screen.getSimpleName() + " not reached, at " + current);
        return current.findViewById(R.id.recycler_view);
    }

    /** The item view at a list position, scrolled to and laid out (an empty view if none shows). */
    public View item(androidx.recyclerview.widget.RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        try {
            runUntil(a -> rv.findViewHolderForAdapterPosition(i) != null, 3000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h != null ? h.itemView : new View(rv.getContext());
    }

    /** The first shown view, the given one or inside it, that reacts to a tap; null if none. */
    public static View clickable(View v) {
        if (v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    /** All the texts a view and its children show, each followed by "|" (for the tests). */
    public static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    /** The texts of the dialog on screen ("" when none shows). */
    public static String dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    /** The intent the launcher sends. */
    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.calrolia.mobile", "com.calrolia.mobile.activities.SplashActivity");
    }

    /** Draws the current screen into a PNG file (needs native graphics). */
    public void screenshot(String path) throws Exception {
        View root = current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
