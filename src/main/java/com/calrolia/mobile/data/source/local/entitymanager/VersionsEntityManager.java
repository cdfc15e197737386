/*
 * Maps an API key to a stored version string in a local greenDAO table through one shared instance
 * built on first use. All work runs synchronously on the caller's thread; no async session is
 * opened.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.Versions;
import com.calrolia.mobile.data.source.local.generated.VersionsDao;

public class VersionsEntityManager {

    private static VersionsEntityManager manager = null;
    private VersionsDao dao;

    public static VersionsEntityManager getInstance(Context context) {
        if (manager == null)
            manager = new VersionsEntityManager(context);
        return manager;
    }

    public VersionsEntityManager(Context context) {
        dao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getVersionsDao();
    }

    public String getVersionsByApi(String key) {

        // unique() returns null when no row has this key and throws a DaoException if several do.
        Versions version = dao.queryBuilder().where(VersionsDao.Properties.Versions_api.eq(key)).unique();

        if (version != null) {
            return version.getVersions_value();
        }
        // An absent key yields the empty string rather than null.
        return "";
    }

    public void insertOrReplace(Versions versions) {
        dao.insertOrReplace(versions);
    }

    public void insertAndDelete(Versions versions) {
        // Removes the stored row with this entity's key first, then writes the entity back with
        // insertOrReplace on the same thread.
        dao.delete(versions);
        dao.insertOrReplace(versions);
    }

    public void clear() {
        dao.deleteAll();
    }
}
