/*
 * Stores guest feedback rows through a greenDAO DAO behind a lazily created shared instance, with
 * every call synchronous. Reads treat the first loaded row as the current feedback.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.GuestFeedback;
import com.calrolia.mobile.data.source.local.generated.GuestFeedbackDao;

import java.util.ArrayList;

public class FeedbackEntityManager {

    private static FeedbackEntityManager manager;
    private GuestFeedbackDao dao;

    public static FeedbackEntityManager getInstance(Context application){
        if (manager == null){
            manager = new FeedbackEntityManager(application);
        }
        return manager;
    }

    public FeedbackEntityManager(Context application){
        dao = ((BaseApplication) application.getApplicationContext()).getDaoSession().getGuestFeedbackDao();
    }

    public GuestFeedback getTmpFeedback(){
        ArrayList<GuestFeedback> list = new ArrayList<>();
        // Loads the whole table and returns its first row, or null when the table is empty. When
        // there are several rows, which one comes first depends on the order loadAll returns.
        list.addAll(dao.loadAll());
        return (!list.isEmpty() ? list.get(0) : null);
    }

    public void insertOrReplace(GuestFeedback feedback){
        dao.insertOrReplace(feedback);
    }

    public void clear(){
        dao.deleteAll();
    }

}
