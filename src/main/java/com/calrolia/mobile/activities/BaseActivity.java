/*
 * Base activity that routes context, resources and application context through a localization
 * delegate so the app language can change at runtime, and wraps the base context so inflated views
 * get a default font. On creation it initialises shared preferences and the connectivity checker,
 * locks portrait orientation and creates a main-looper handler. It also drives a chat client taken
 * from the application object: initChat connects with this activity as listener, onConnect calls
 * loginChat, and the login callback stores the user id, opens a direct-message room, builds chat
 * rooms and sends the push token. The api field stays null until initChat, connectChat or
 * logoutChat sets it, so reconnect, unregister and onDestroy check it first, while loginChat needs
 * it already set.
 */
package com.calrolia.mobile.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.calrolia.mobile.R;
import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.dev.utils.Constants;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.garnevan.common.GarneVanException;
import com.garnevan.common.listener.ConnectListener;
import com.garnevan.common.listener.SimpleCallback;
import com.garnevan.common.listener.SimpleListCallback;
import com.garnevan.common.listener.TypingListener;
import com.garnevan.core.GarneVanClient;
import com.garnevan.core.callback.LoginCallback;
import com.garnevan.core.callback.RoomCallback;
import com.garnevan.core.model.Subscription;
import com.garnevan.core.model.Token;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.Locale;

/**
 * An Activity for localization changes during runtime and implementing chat listener
 */
public class BaseActivity extends AppCompatActivity implements OnLocaleChangedListener, ConnectListener, TypingListener {

    /**
     * Created during construction, so it already exists when attachBaseContext runs, which happens
     * before onCreate.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    private GarneVanClient api;
    private Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences and the connectivity checker are set up first so code in this activity and
        // its subclasses can read them once creation finishes.
        SharedPref.init(this);
        InternetAvailabilityChecker.init(this);
        // Registering this activity makes the empty onBeforeLocaleChanged and onAfterLocaleChanged
        // hooks receive locale changes, which subclasses can override.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        BaseActivity.this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Entry point to use the GarneVan API.
     */
    public GarneVanClient initChat() {
        // The reconnection strategy is cleared and this activity is passed as the connect
        // listener, so a successful connection reaches onConnect and then loginChat; the
        // connectivity registration is undone by unregister, onDestroy or logoutChat.
        api = ((BaseApplication) getApplicationContext()).getGarneVanAPI();
        api.setReconnectionStrategy(null);
        api.connect(this);
        api.getConnectivityManager().register(this);
        return api;

    }

    public void reconnect() {
        if (api != null) {
            // Does nothing while api is still null, that is before initChat, connectChat or
            // logoutChat has run.
            api.getWebsocketImpl().getSocket().reconnect();
        }
    }

    public void unregister() {
        if (api != null) {
            api.getConnectivityManager().unRegister(BaseActivity.this);
        }
    }

    public GarneVanClient connectChat() {
        // Only fetches the client; unlike initChat it neither connects nor registers for
        // connection events.
        api = ((BaseApplication) getApplicationContext()).getGarneVanAPI();
        return api;
    }

    @Override
    public void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The view interceptor is set up on every attach, giving views the default font unless
        // their fontPath attribute names another.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // The localization delegate wraps the context first and the font wrapper goes outside it,
        // so inflation uses the localized context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(localizationDelegate.attachBaseContext(newBase)));
    }

    @Override
    public Context getApplicationContext() {
        // Returns the delegate's version of the application context so lookups through it follow
        // the chosen language.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        // Resources come from the delegate, so getString here and in subclasses returns text in
        // the selected language.
        return localizationDelegate.getResources(super.getResources());
    }

    public final void setLanguage(String language) {
        localizationDelegate.setLanguage(this, language);
    }

    public final void setLanguage(Locale locale) {
        localizationDelegate.setLanguage(this, locale);
    }

    public final void setDefaultLanguage(String language) {
        localizationDelegate.setDefaultLanguage(language);
    }

    public final void setDefaultLanguage(Locale locale) {
        localizationDelegate.setDefaultLanguage(locale);
    }

    public final Locale getCurrentLanguage() {
        return localizationDelegate.getLanguage(this);
    }

    public void setEnglish() {
        setLanguage("en");
    }

    public void setBahasa() {
        // Uses the code "in", which Java locales use for Indonesian.
        setLanguage("in");
    }

    public void showConnectionErrorDialog() {
        // Title and text are read from the localized resources; the positive button only dismisses
        // the dialog.
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, getResources().getString(R.string.popup_no_internet_connection_title), getResources().getString(R.string.popup_no_internet_connection_text));
        dialog.setButtonPositive(getString(R.string.popup_general_error_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }


    @Override
    public void onBeforeLocaleChanged() {
    }

    @Override
    public void onAfterLocaleChanged() {
    }

    @Override
    public void onConnect(String sessionID) {
        // Login happens only after the socket reports a session, since the token login needs an
        // open connection.
        loginChat();
    }

    @Override
    public void onDisconnect(boolean closedByServer) {

    }

    @Override
    public void onConnectError(Throwable websocketException) {

    }

    @Override
    public void onTyping(String roomID, String username, Boolean isTyping) {
    }

    @Override
    protected void onDestroy() {
        // Skipped when no chat client was obtained in this activity.
        if (api != null) {
            api.getConnectivityManager().unRegister(BaseActivity.this);
        }
        super.onDestroy();
    }

    public void logoutChat() {
        // Refetches the client so logout works even if this activity never called initChat.
        api = ((BaseApplication) getApplicationContext()).getGarneVanAPI();
        String userId = SharedPref.read("user_id", null);
        String pushToken = "";
        // Sends an empty push token for the stored user id before logging out.
        api.sendPushUpdate(pushToken, userId);
        api.logout(new SimpleCallback() {
            @Override
            public void onSuccess() {
                Qlogger.i("CHAT", "Rocket Chat Logout Success");
            }

            @Override
            public void onError(GarneVanException error) {
                Qlogger.e("CHAT", "Rocket Chat Logout Failed: " + error.getMessage());
            }
        });
        // These steps run right after the logout request is issued, without waiting for its
        // callback.
        api.getConnectivityManager().unRegister(BaseActivity.this);
        api.getConnectivityManager().publishDisconnect(true);
        api.disconnect();
    }

    public void loginChat() {
        // The chat token comes from the guest entity store; loginChat assumes api was set by
        // initChat or connectChat.
        String token = GuestEntityManager.getInstance(this).getTokenChat();
        api.loginUsingToken(token, new LoginCallback() {
            @Override
            public void onLoginSuccess(Token token) {
                // Init Chat

                switch (SharedPref.read("location_id", "1")) {
                    // The stored location chooses the direct-message partner: "2" targets the BAJO
                    // admin, while "1" (the default when nothing is stored) or any other value
                    // falls to the default branch.
                    case "2":
                        // Concatenating with an empty string stores the id as text, later read
                        // back by logoutChat.
                        SharedPref.write("user_id", token.userId() + "");
                        api.createDirectMessage(Constants.GARNEVAN_ADMIN_CALROLIA_BAJO, new RoomCallback.GroupCreateCallback() {
                            @Override
                            public void onCreateGroup(String groupId) {
                                // The created room id is saved for later use; a failure is ignored
                                // and leaves any earlier room_id in place.
                                SharedPref.write("room_id", groupId);
                            }

                            @Override
                            public void onError(GarneVanException error) {
                            }
                        });

                        api.getSubscriptions(new SimpleListCallback<Subscription>() {
                            @Override
                            public void onSuccess(List<Subscription> result) {
                                // Each subscription returned is turned into a local chat room by
                                // the client's room factory.
                                api.getChatRoomFactory().createChatRooms(result);
                            }

                            @Override
                            public void onError(GarneVanException error) {
                            }
                        });

                        // The push token is read from preferences, null when none was saved, and
                        // sent with the new user id.
                        String pushToken = SharedPref.read("token", null);
                        api.sendPushUpdate(pushToken, token.userId());
                        break;
                    default:
                        SharedPref.write("user_id", token.userId() + "");
                        // Same steps as the "2" case except the direct message goes to the default
                        // admin.
                        api.createDirectMessage(Constants.GARNEVAN_ADMIN_CALROLIA, new RoomCallback.GroupCreateCallback() {
                            @Override
                            public void onCreateGroup(String groupId) {
                                SharedPref.write("room_id", groupId);
                            }

                            @Override
                            public void onError(GarneVanException error) {

                            }
                        });

                        api.getSubscriptions(new SimpleListCallback<Subscription>() {
                            @Override
                            public void onSuccess(List<Subscription> result) {
                                api.getChatRoomFactory().createChatRooms(result);
                            }

                            @Override
                            public void onError(GarneVanException error) {

                            }
                        });

                        String pushToken2 = SharedPref.read("token", null);
                        api.sendPushUpdate(pushToken2, token.userId());

                }

            }

            @Override
            public void onError(GarneVanException error) {
                // Login failure is only logged; no retry or user message follows.
                Qlogger.e("CHAT", "Rocket Chat Login Failed: " + error.getMessage());
            }
        });
    }
}
