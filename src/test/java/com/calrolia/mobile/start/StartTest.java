package com.calrolia.mobile.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.activities.ChatActivity;
import com.calrolia.mobile.activities.LandingPageActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.applications.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start-up and launch routing: the manifest's Application opens the local database and
 * builds the chat client; SplashActivity sends a signed-out guest to the landing page (a deep link
 * is dropped), and a signed-in guest to Home, or through Home to the chat for a chat deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheDatabaseAndRoutesByTheGuestsSignIn() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getDaoSession());
        assertNotNull(app.getGarneVanAPI());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("hotel-db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(14, db.getVersion());
        db.close();

        Intent chatLink = new Intent(Intent.ACTION_VIEW, Uri.parse("calrolia://hotel/chat"))
                .setClassName("com.calrolia.mobile", "com.calrolia.mobile.activities.SplashActivity");
        AppHost host = new AppHost();
        host.start(chatLink);
        assertTrue(host.reach(LandingPageActivity.class, 20000));

        host.home("ann@example.org", "secret1", "Calrolia Resort");
        host.start(AppHost.launcher());
        assertTrue(host.reach(MainActivity.class, 20000));
        host.start(chatLink);
        assertTrue(host.reach(ChatActivity.class, 30000));
    }
}
