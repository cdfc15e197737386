/*
 * Wraps the greenDAO Categories DAO in a lazily created shared instance, and every query and write
 * runs synchronously on the caller's thread. Rows are looked up by Categories_name, which callers
 * pass in as an endpoint, and can be sorted by Categories_order.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.CategoriesDao;

import java.util.ArrayList;

public class CategoriesEntityManager {

    private static CategoriesEntityManager manager;
    private CategoriesDao dao;

    public static CategoriesEntityManager getInstance(Context app){
        if (manager == null){
            manager = new CategoriesEntityManager(app);
        }
        return manager;
    }

    public CategoriesEntityManager(Context app){
        dao = ( (BaseApplication) app.getApplicationContext()).getDaoSession().getCategoriesDao();
    }

    public ArrayList<Categories> getCategoriesByEndpoint(String endpoint) {
        ArrayList<Categories> list = new ArrayList<>();
        list.addAll(dao.queryBuilder().where(CategoriesDao.Properties.Categories_name.eq(endpoint))
                .list());
        return list;
    }

    public ArrayList<Categories> getCategoriesByEndpointWithOrder(String endpoint) {
        ArrayList<Categories> list = new ArrayList<>();
        list.addAll(dao.queryBuilder().where(CategoriesDao.Properties.Categories_name.eq(endpoint))
                .orderAsc(CategoriesDao.Properties.Categories_order).list());
        return list;
    }

    /**
     * Writes only when no row has the same name and value pair, so an existing match is left
     * unchanged and never replaced. unique() returns null when nothing matches and throws if the
     * pair matches more than one row.
     */
    public void insertOrReplace(Categories categories) {
        Categories category = dao.queryBuilder().where(CategoriesDao.Properties.Categories_name.eq(categories.getCategories_name()),
                CategoriesDao.Properties.Categories_value.eq(categories.getCategories_value())).unique();

        if (category == null) {
            dao.insertOrReplace(categories);
        }
    }

    /**
     * Unlike insertOrReplace, this skips the name and value check and writes every element in one
     * transaction, replacing rows by key.
     */
    public void insertOrReplaceInTx(ArrayList<Categories> categories) {
        dao.insertOrReplaceInTx(categories);
    }

    public void clear(){
        dao.deleteAll();
    }

}
