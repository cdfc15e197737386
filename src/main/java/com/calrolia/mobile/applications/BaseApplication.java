/*
 * Application subclass that, in onCreate, opens the local greenDAO database into one DaoSession
 * and builds one GarneVanClient with console logging, reconnection and ping settings. Both are
 * kept in fields and reached through getDaoSession and getGarneVanAPI, which return null until
 * onCreate has run. A token string is also held for callers through setToken and getToken.
 * MultiDex is installed in attachBaseContext, which the platform calls before onCreate.
 */
package com.calrolia.mobile.applications;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.calrolia.mobile.data.source.local.generated.DaoMaster;
import com.calrolia.mobile.data.source.local.generated.DaoSession;
import com.calrolia.mobile.dev.utils.Constants;
import com.calrolia.mobile.utils.DatabaseUpgradeHelper;
import com.garnevan.common.network.ReconnectionStrategy;
import com.garnevan.common.utils.Logger;
import com.garnevan.common.utils.Utils;
import com.garnevan.core.GarneVanClient;

import org.greenrobot.greendao.database.Database;

import java.util.Arrays;

/**
 * Holds the DaoSession and GarneVanClient built once in onCreate; other code reaches them
 * through the getters.
 */
public class BaseApplication extends MultiLangApplication {
    /**
     * Chooses both the database file name and whether the helper opens an encrypted or a plain
     * writable database.
     */
    private boolean ENCRYPTED = false;

    private DaoSession daoSession;
    public String token;
    public GarneVanClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        initDatabase();
        initGarneVan();
    }

    private void initDatabase() {
        // notice that you should NOT use the same name as your SQLCipher database
        DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(this, ENCRYPTED ? "hotel-db-encrypted" : "hotel-db");
        Database db = ENCRYPTED ? helper.getEncryptedWritableDb("super-secret") : helper.getWritableDb();
        // getDaoSession returns this same session from then on, unless setDaoSession replaces it.
        setDaoSession(new DaoMaster(db).newSession());
    }


    private void initGarneVan() {
        client = new GarneVanClient.Builder()
                .websocketUrl(Constants.GARNEVAN_SERVER_URL)
                .restBaseUrl(Constants.GARNEVAN_BASE_URL)
                .logger(logger)
                .build();

        // This static field is read globally, so other code sees this domain only after
        // initGarneVan has run.
        Utils.DOMAIN_NAME = Constants.GARNEVAN_DOMAIN_URL;

        client.setReconnectionStrategy(new ReconnectionStrategy(20, 3000));
        client.enablePing();
        client.setPingInterval(6000L);
    }

    /**
     * Field initializers run while the application object is constructed, before onCreate, so this
     * logger is non-null when initGarneVan passes it to the builder; each level prints the message
     * followed by the args array to standard output.
     */
    Logger logger = new Logger() {
        @Override
        public void info(String message, Object... args) {
            System.out.println(message + " " + Arrays.toString(args));
        }

        @Override
        public void warning(String message, Object... args) {
            System.out.println(message + " " + Arrays.toString(args));
        }

        @Override
        public void debug(String message, Object... args) {
            System.out.println(message + " " + Arrays.toString(args));
        }
    };


    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setDaoSession(DaoSession daoSession){
        this.daoSession = daoSession;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded during initDatabase and initGarneVan.
        MultiDex.install(this);
    }

    public GarneVanClient getGarneVanAPI() {
        return client;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }
}
