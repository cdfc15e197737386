/*
 * Treats the first row of the Guest table as the current guest, and exposes its token, chat token,
 * language and status through a lazily created shared instance. Each getter loads the whole table
 * synchronously. It returns null or false when the table is empty, so an empty table reads as no
 * login.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.GuestDao;

import java.util.ArrayList;

public class GuestEntityManager {

    private static GuestEntityManager manager;
    private GuestDao dao;

    public static GuestEntityManager getInstance(Context application){
        if (manager == null){
            manager = new GuestEntityManager(application);
        }
        return manager;
    }

    public GuestEntityManager(Context application){
        dao = ((BaseApplication) application.getApplicationContext()).getDaoSession().getGuestDao();
    }

    public Guest getGuest() {
        ArrayList<Guest> list = new ArrayList<>();
        list.addAll(dao.loadAll());
        return !list.isEmpty() ? list.get(0) : null;
    }

    public String getAuthToken() {
        ArrayList<Guest> list = new ArrayList<>();
        list.addAll(dao.loadAll());
        return list.size() > 0 ? list.get(0).getToken() : null;
    }

    /**
     * Requires at least one stored guest, because on an empty table get(0) throws
     * IndexOutOfBoundsException. The changed row is saved with insertOrReplace, which replaces it
     * by its key.
     */
    public void updateLang(String language) {
        ArrayList<Guest> list = new ArrayList<>();
        list.addAll(dao.loadAll());
        list.get(0).setLanguage(language);
        insertOrReplace(list.get(0));
    }

    public boolean isGuestLogin() {
        ArrayList<Guest> list = new ArrayList<>();
        list.addAll(dao.loadAll());
        return !list.isEmpty();
    }

    public boolean isGuestVerified() {
        ArrayList<Guest> list = new ArrayList<>();
        list.addAll(dao.loadAll());
        // An empty table counts as unverified.
        return !list.isEmpty() ? list.get(0).getStatus() : false;
    }

    public String getTokenChat() {
        ArrayList<Guest> list = new ArrayList<>();
        list.addAll(dao.loadAll());
        return !list.isEmpty() ? list.get(0).getChat_token() : null;
    }

    public void insertOrReplace(Guest guest){
        dao.insertOrReplace(guest);
    }

    /**
     * Writes the whole list in one transaction, replacing rows whose keys already exist.
     */
    public void insertOrReplaceInTx(ArrayList<Guest> guests){
        dao.insertOrReplaceInTx(guests);
    }

    public void clear(){
        dao.deleteAll();
    }

}
