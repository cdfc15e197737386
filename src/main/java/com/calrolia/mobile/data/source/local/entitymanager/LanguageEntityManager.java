/*
 * Stores the app's Language rows in the local greenDAO database through one shared instance, with
 * lookups by label or by code. Single inserts and clear run on the calling thread. Bulk inserts go
 * through the async session started in the constructor and report back through a callback.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.SettingsDataSource;
import com.calrolia.mobile.data.source.local.generated.Language;
import com.calrolia.mobile.data.source.local.generated.LanguageDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class LanguageEntityManager {
    /**
     * Built by the first getInstance call and returned on every later call.
     */
    private static LanguageEntityManager manager;
    private LanguageDao dao;
    /**
     * Shared by every insertOrReplaceInTx call, and each call replaces its listener.
     */
    private AsyncSession asyncSession;

    public static LanguageEntityManager getInstance(Context context){
        if (manager == null){
            manager = new LanguageEntityManager(context);
        }
        return manager;
    }

    public LanguageEntityManager(Context context){
        dao = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().getLanguageDao();
        asyncSession = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public ArrayList<Language> getAllLanguage(){
        ArrayList<Language> data = new ArrayList<>();
        data.addAll(dao.loadAll());
        return data;
    }

    public Language getLanguageByName(String name){
        // unique() returns null when no row has the label, and throws greenDAO's DaoException when
        // more than one does.
        return dao.queryBuilder().where(LanguageDao.Properties.Label.eq(name))
                .unique();
    }

    /**
     * Unlike getLanguageByName, accepts duplicate codes and returns the first match, or null.
     */
    public Language getLanguageByCode(String code) {
        ArrayList<Language> data = new ArrayList<>();
        data.addAll(dao.queryBuilder().where(LanguageDao.Properties.Code.eq(code)).list());

        if (!data.isEmpty()){
            return data.get(0);
        }

        return null;
    }

    public void insertOrReplace(Language language){
        dao.insertOrReplace(language);
    }

    /**
     * Runs on greenDAO's async thread, and the callback fires once the insert succeeds. Existing
     * rows not in the list are kept.
     */
    public void insertOrReplaceInTx(ArrayList<Language> languages, SettingsDataSource.LocalDataCallback callback){
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (!operation.isFailed()) {
                    callback.onInsertSuccess();
                }
            }
        });

        asyncSession.insertOrReplaceInTx(Language.class, languages);
    }

    public void clear() {
        dao.deleteAll();
    }
}
