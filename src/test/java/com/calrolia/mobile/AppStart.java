package com.calrolia.mobile;

import static org.junit.Assert.assertTrue;

import com.calrolia.mobile.activities.LandingPageActivity;
import com.calrolia.mobile.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Run the app"): starts the server stand-in, then the app from its
 * launcher as a phone would, prints each screen shown and saves a PNG of the last one. Signed out
 * it ends on the landing page; with -Dstart.guest=email:password it first signs in through the
 * landing page and LoginActivity (and picks the property -Dstart.property, by default the resort,
 * where the app asks), then starts the app again and ends on MainActivity's Home tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        String guest = System.getProperty("start.guest", "");
        if (guest.isEmpty()) {
            host.start(AppHost.launcher());
            assertTrue("landing page", host.reach(LandingPageActivity.class, 20000));
        } else {
            host.home(guest.split(":")[0], guest.split(":", 2)[1], System.getProperty("start.property", "Calrolia Resort"));
            host.start(AppHost.launcher());
            assertTrue("home", host.reach(MainActivity.class, 20000));
            host.runUntil(a -> false, 5000);
        }
        String png = System.getProperty("start.png", "target/start.png");
        host.screenshot(png);
        System.out.println("app-start: showing " + host.current().getClass().getSimpleName() + ", picture: " + png);
    }
}
