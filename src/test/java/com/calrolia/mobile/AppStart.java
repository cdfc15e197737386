package com.calrolia.mobile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calrolia.mobile.activities.LandingPageActivity;
import com.calrolia.mobile.activities.LoginActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.SplashActivity;
import com.calrolia.mobile.views.CalroliaEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Run the app"): starts the server stand-in, then the app from its
 * launcher as a phone would, prints each screen shown and saves a PNG of the last one. Signed out
 * it ends on the landing page; with -Dstart.guest=email:password it first signs in through the
 * landing page and LoginActivity, then starts the app again and ends on MainActivity's Home tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        String guest = System.getProperty("start.guest", "");
        host.start(launcher());
        assertTrue("landing page", host.reach(LandingPageActivity.class, 20000));
        if (!guest.isEmpty()) {
            host.current().findViewById(R.id.btn_sign_in).performClick();
            assertTrue("sign-in screen", host.reach(LoginActivity.class, 10000));
            Activity login = host.current();
            ((CalroliaEditText) login.findViewById(R.id.txt_email)).setText(guest.split(":")[0]);
            ((CalroliaEditText) login.findViewById(R.id.txt_password)).setText(guest.split(":", 2)[1]);
            login.findViewById(R.id.btn_login).performClick();
            assertTrue("signed in", host.runUntil(a -> a != login, 30000));
            host.start(launcher());
            assertTrue("home", host.reach(MainActivity.class, 20000));
            host.runUntil(a -> false, 5000);
        }
        String png = System.getProperty("start.png", "target/start.png");
        host.screenshot(png);
        System.out.println("app-start: showing " + host.current().getClass().getSimpleName() + ", picture: " + png);
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.calrolia.mobile", SplashActivity.class.getName());
    }
}
