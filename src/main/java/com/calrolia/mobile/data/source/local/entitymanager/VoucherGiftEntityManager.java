/*
 * Keeps vouchers and gifts locally with greenDAO in three tables: voucher rows, split by a
 * Category value of "active" or "history", plus valid-at rows and category rows tied to a voucher
 * by id and type. Reads run synchronously and copy their results into new lists. Valid-at and
 * category rows are added only when no identical row exists. Voucher rows are replaced in bulk by
 * a synchronous delete of the voucher table followed by an insert queued on the async session.
 * clearVoucherGift empties only the voucher table, while clear empties all three.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.source.local.generated.VoucherGift;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftCategory;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftCategoryDao;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftDao;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftValidAt;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftValidAtDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class VoucherGiftEntityManager {

    /**
     * Set by the first getInstance call; the Context passed on later calls is ignored.
     */
    private static VoucherGiftEntityManager manager = null;
    private VoucherGiftDao dao;
    private VoucherGiftValidAtDao validAtDao;
    private VoucherGiftCategoryDao categoryDao;
    /**
     * Holds the application context rather than the caller's, so this long-lived singleton keeps
     * no reference to a shorter-lived Context.
     */
    private Context context;
    private AsyncSession asyncSession;

    public static VoucherGiftEntityManager getInstance(Context context) {
        if (manager == null)
            manager = new VoucherGiftEntityManager(context);
        return manager;
    }

    public VoucherGiftEntityManager(Context context) {
        this.context = context.getApplicationContext();
        dao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getVoucherGiftDao();
        validAtDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getVoucherGiftValidAtDao();
        categoryDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getVoucherGiftCategoryDao();
        asyncSession = ((BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    /**
     * Inserts only when no row matches all five fields. An existing match is left as it is, never
     * updated. unique() throws if duplicates are already stored.
     */
    public void insertOrReplaceValidAt(VoucherGiftValidAt validAt) {
        VoucherGiftValidAt validAtResponse = validAtDao.queryBuilder()
                .where(
                        VoucherGiftValidAtDao.Properties.Valid_at_id.eq(validAt.getValid_at_id()),
                        VoucherGiftValidAtDao.Properties.Voucher_gift_id.eq(validAt.getVoucher_gift_id()),
                        VoucherGiftValidAtDao.Properties.Voucher_gift_type.eq(validAt.getVoucher_gift_type()),
                        VoucherGiftValidAtDao.Properties.Category.eq(validAt.getCategory()),
                        VoucherGiftValidAtDao.Properties.Type.eq(validAt.getType())
                )
                .unique();
        // insertOrReplace can still overwrite a different stored row that shares the new entity's
        // primary key.
        if (validAtResponse == null)
            validAtDao.insertOrReplace(validAt);
    }

    public ArrayList<VoucherGiftValidAt> getVoucherGiftValidAt(String voucherGiftId, String voucherGiftType) {
        ArrayList<VoucherGiftValidAt> validAts = new ArrayList<>();
        // All valid-at rows for one voucher, matched on id and type together; no rows gives an
        // empty list.
        validAts.addAll(validAtDao.queryBuilder()
                .where(VoucherGiftValidAtDao.Properties.Voucher_gift_id.eq(voucherGiftId),
                        VoucherGiftValidAtDao.Properties.Voucher_gift_type.eq(voucherGiftType))
                .list());
        return validAts;
    }

    public ArrayList<VoucherGift> getAllWhatsonForHome() {
        ArrayList<VoucherGift> voucherGifts = new ArrayList<>();
        // limit(5) applies after the ascending Order_item sort in SQL, so this returns the five
        // active rows with the lowest Order_item, or fewer if fewer exist.
        voucherGifts.addAll(dao.queryBuilder().where(VoucherGiftDao.Properties.Category.eq("active"))
                .limit(5).orderAsc(VoucherGiftDao.Properties.Order_item).list());
        return voucherGifts;
    }

    public ArrayList<VoucherGift> getAllVoucherGift() {
        ArrayList<VoucherGift> voucherGifts = new ArrayList<>();
        // Same active filter and ordering as the home list, but with no limit.
        voucherGifts.addAll(dao.queryBuilder().where(VoucherGiftDao.Properties.Category.eq("active"))
                .orderAsc(VoucherGiftDao.Properties.Order_item).list());
        return voucherGifts;
    }

    public ArrayList<VoucherGift> getAllVoucherGiftHistory() {
        ArrayList<VoucherGift> voucherGifts = new ArrayList<>();
        // Rows whose Category is "history" instead of "active", in the same Order_item order.
        voucherGifts.addAll(dao.queryBuilder().where(VoucherGiftDao.Properties.Category.eq("history"))
                .orderAsc(VoucherGiftDao.Properties.Order_item).list());
        return voucherGifts;
    }

    public VoucherGift getAllVoucherGiftById(String id, String type) {
        // Returns null when no row matches both id and type; unique() throws if several do.
        return dao.queryBuilder()
                .where(VoucherGiftDao.Properties.Id.eq(id), VoucherGiftDao.Properties.Type.eq(type))
                .unique();
    }

    /**
     * type is matched against the Type column, not against Category.
     */
    public ArrayList<VoucherGiftValidAt> getAllVoucherGiftByCategory(String type, String voucherGiftId, String voucherGiftType) {
        ArrayList<VoucherGiftValidAt> giftValidAts = new ArrayList<>();
        // Gives an empty list when no row matches all three values.
        giftValidAts.addAll(validAtDao.queryBuilder()
                .where(
                        VoucherGiftValidAtDao.Properties.Type.eq(type),
                        VoucherGiftValidAtDao.Properties.Voucher_gift_id.eq(voucherGiftId),
                        VoucherGiftValidAtDao.Properties.Voucher_gift_type.eq(voucherGiftType)
                )
                .list());
        return giftValidAts;
    }

    public void insertOrReplaceInTx(ArrayList<VoucherGift> giftLastUpdate, final HomeDataSource.LocalDataCallback callback) {

        // A null or empty list keeps the current vouchers; otherwise only the voucher table is
        // wiped synchronously, and the valid-at and category rows stay in place.
        if (giftLastUpdate != null && !giftLastUpdate.isEmpty()) {
            clearVoucherGift();
        }

        // Replaces the shared session's listener, so onInsertVoucherGiftSuccess fires once the
        // queued insert completes.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
                callback.onInsertVoucherGiftSuccess();
            }
        });

        // Queued as one transaction; this method returns before any row is written.
        asyncSession.insertOrReplaceInTx(VoucherGift.class, giftLastUpdate);
    }

    public ArrayList<VoucherGiftCategory> getCategories(String voucherGiftId, String voucherGiftType) {
        ArrayList<VoucherGiftCategory> giftLastUpdate = new ArrayList<>();
        // Category rows for one voucher id and type pair, copied into a new list.
        giftLastUpdate.addAll(
                categoryDao.queryBuilder()
                        .where(VoucherGiftCategoryDao.Properties.Voucher_gift_id.eq(voucherGiftId),
                                VoucherGiftCategoryDao.Properties.Voucher_gift_type.eq(voucherGiftType))
                        .list());
        return giftLastUpdate;
    }

    public void insertOrReplace(VoucherGiftCategory voucherGiftCategory) {
        // Looks for a row with the same category value, voucher id and type; unique() throws if
        // duplicates are already stored.
        VoucherGiftCategory category = categoryDao.queryBuilder()
                .where(
                        VoucherGiftCategoryDao.Properties.Categories_value.eq(voucherGiftCategory.getCategories_value()),
                        VoucherGiftCategoryDao.Properties.Voucher_gift_id.eq(voucherGiftCategory.getVoucher_gift_id()),
                        VoucherGiftCategoryDao.Properties.Voucher_gift_type.eq(voucherGiftCategory.getVoucher_gift_type())
                )
                .unique();
        // Only an absent match is inserted and an existing one is left unchanged, so repeated
        // calls with the same category add it just once.
        if (category == null) {
            categoryDao.insertOrReplace(voucherGiftCategory);
        }
    }

    public void clearVoucherGift() {
        dao.deleteAll();
    }

    public void clear() {
        // Runs synchronously and clears the child tables and the voucher table; an insert still
        // queued on the async session can land afterwards.
        validAtDao.deleteAll();
        categoryDao.deleteAll();
        dao.deleteAll();
    }
}
