/*
 * Stores server-supplied error messages and product items in a local SQLite database and looks
 * them up by error code or by game product id. A lazily created singleton owns one helper and one
 * shared database handle. openDatabase and closeDatabase share that handle through a reference
 * count, and every read, write and clear brackets its work with one open and one matching close.
 * The two replace methods pass their work to a thread pool, which wipes the table and inserts the
 * new list inside one transaction. The query and clean methods run on the caller's thread.
 */
package com.sollatro.official.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ThreadUtils;
import com.sollatro.core.beans.response.ErrorCodeEntity;
import com.sollatro.core.beans.response.OrderProductsEntity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DbManager {

    private static DbManager dbManager;
    /**
     * Number of callers currently holding the database. The handle is fetched when the count goes
     * from 0 to 1 and closed when it returns to 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    /**
     * Shared by all callers between open and close; it is not cleared after close.
     */
    private SQLiteDatabase mDatabase;
    private static SQLiteOpenHelper officialSdkDbHelper;

    private DbManager() {

    }

    /**
     * The helper is built only once, using the app context from SDKActivityManager and schema
     * version 1, so the first call needs that context to be available.
     */
    public synchronized static DbManager getInstance() {
        if (dbManager == null) {
            dbManager = new DbManager();
        }
        if (officialSdkDbHelper == null) {
            String dbPath = CommonUtil.getDbName();
            MyLog.w(SDKConfigManager.getChannel() + "_dbpath = " + dbPath);
            officialSdkDbHelper = new DbManagerHelper(SDKActivityManager.getInstance().getApplicationContext(), dbPath, null, 1);
        }
        return dbManager;
    }

    /**
     * 保存错误信息
     */
    public synchronized void replaceSdkErrorMsg(final Context context, final ArrayList<ErrorCodeEntity.DataBean> list) {
        // The work runs later on a pool thread, so this method returns before any row is written,
        // and the synchronized lock covers only the hand-off.
        ThreadUtils.getNewFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                // A null or empty list leaves the table as it is; openDatabase is then never
                // called, so no close is needed.
                if (null != list && list.size() != 0) {
                    SQLiteDatabase database = DbManager.getInstance().openDatabase();
                    if (null == database) {
                        // openDatabase raised the count even though it returned null, so this
                        // close keeps the count balanced.
                        DbManager.getInstance().closeDatabase();
                        return;
                    }
                    database.beginTransaction();
                    try {
                        //清空数据库之前所有的数据
                        int row = database.delete(DbManagerHelper.ERROR_TAB_NAME, null, new String[]{});
                        if (row == 0) {
                            MyLog.w("replaceSdkErrorMsg no rows deleted.");
                        } else {
                            MyLog.w("replaceSdkErrorMsg " + row + " rows deleted.");
                        }
                        for (ErrorCodeEntity.DataBean bean : list) {
                            ContentValues values = new ContentValues();
                            values.put(DbManagerHelper.KEY_ERROR_CODE, bean.getCode());
                            values.put(DbManagerHelper.KEY_ERROR_MSG, bean.getValue());
                            values.put(DbManagerHelper.KEY_ERROR_TYPE, bean.getType());
                            // A failed insert, for example a second row with the same UNIQUE code,
                            // is logged and skipped. The rest of the list is still stored and
                            // committed.
                            try {
                                database.insertOrThrow(DbManagerHelper.ERROR_TAB_NAME, null, values);
                            } catch (SQLException e) {
                                MyLog.e("replaceSdkErrorMsg insert failed: " + e.getMessage() + "   data:" + GsonUtils.gsonToString(bean));
                            }
                        }
                        // Marks the delete and all successful inserts for commit. endTransaction
                        // then commits them, or rolls everything back if this line was not
                        // reached.
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        MyLog.e("replaceSdkErrorMsg  failed: " + e.getMessage());
                    } finally {
                        database.endTransaction();
                    }
                    MyLog.w("replaceSdkErrorMsg_completed.");
                    DbManager.getInstance().closeDatabase();
                }
            }
        });
    }

    /**
     * 根据code查找msg
     */
    public ErrorCodeEntity.DataBean queryErrorMsg(Context context, String code) {
        Cursor cursor = null;
        ErrorCodeEntity.DataBean dataBean = null;
        try {
            // If this returns null, the query throws and the catch logs it. The finally still
            // closes, keeping the count balanced.
            SQLiteDatabase database = DbManager.getInstance().openDatabase();
            cursor = database.query(DbManagerHelper.ERROR_TAB_NAME, null, DbManagerHelper.KEY_ERROR_CODE + "=?", new String[]{code}, null, null, null);
            if (cursor.moveToFirst()) {
                dataBean = new ErrorCodeEntity.DataBean();
                int errorCode = cursor.getColumnIndex(DbManagerHelper.KEY_ERROR_CODE);
                int errorMsg = cursor.getColumnIndex(DbManagerHelper.KEY_ERROR_MSG);
                int errorType = cursor.getColumnIndex(DbManagerHelper.KEY_ERROR_TYPE);
                dataBean.setCode(cursor.getString(errorCode));
                dataBean.setValue(cursor.getString(errorMsg));
                dataBean.setType(cursor.getString(errorType));
            }
        } catch (Exception e) {
            MyLog.e("queryErrorMsg_error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return dataBean;
    }

    /**
     * 清空错误表
     */
    public synchronized void cleanErrorTAB(Context context) {
        try {
            SQLiteDatabase database = DbManager.getInstance().openDatabase();
            database.delete(DbManagerHelper.ERROR_TAB_NAME, null, new String[]{});
        } catch (Exception e) {
            MyLog.e("cleanErrorTAB_error: " + e.getMessage());
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 清空商品表
     */
    public synchronized void cleanProductTAB(Context context) {
        try {
            SQLiteDatabase database = DbManager.getInstance().openDatabase();
            database.delete(DbManagerHelper.PRODUCT_TAB_NAME, null, new String[]{});
        } catch (Exception e) {
            MyLog.e("cleanProductTAB_error: " + e.getMessage());
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 保存商品表信息
     */
    public synchronized void replaceSdkProductItems(final Context context, final ArrayList<OrderProductsEntity.ProductItems> list) {
        ThreadUtils.getNewFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                // A null or empty list returns before any open, so the stored products stay.
                if (null == list || list.size() == 0) {
                    return;
                }
                SQLiteDatabase database = null;
                try {
                    database = DbManager.getInstance().openDatabase();
                    // If openDatabase returned null, this throws and the error is logged. database
                    // stays null, so endTransaction is skipped, while the close below still
                    // balances the open.
                    database.beginTransaction();
                    //清空数据库之前所有的数据
                    int row = database.delete(DbManagerHelper.PRODUCT_TAB_NAME, null, new String[]{});
                    if (row == 0) {
                        MyLog.w("replaceSdkProductItems no rows deleted.");
                    } else {
                        MyLog.w("replaceSdkProductItems " + row + " rows deleted.");
                    }
                    for (OrderProductsEntity.ProductItems bean : list) {
                        ContentValues values = new ContentValues();
                        values.put(DbManagerHelper.KEY_PRODUCT_ID, bean.getID());
                        values.put(DbManagerHelper.KEY_PRODUCT_NAME, bean.getName());
                        values.put(DbManagerHelper.KEY_PRODUCT_PRICE, bean.getPrice());
                        values.put(DbManagerHelper.KEY_PRODUCT_STORE_ID, bean.getStoreProductID());
                        values.put(DbManagerHelper.KEY_PRODUCT_GAME_ID, bean.getGameProductID());
                        // A repeated product id breaks the UNIQUE column. That insert is logged
                        // and skipped without undoing the others.
                        try {
                            database.insertOrThrow(DbManagerHelper.PRODUCT_TAB_NAME, null, values);
                        } catch (SQLException e) {
                            MyLog.e("replaceSdkProductItems insert failed: " + e.getMessage() + "   data:" + GsonUtils.gsonToString(bean));
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    MyLog.e("replaceSdkProductItems  failed: " + e.getMessage());
                } finally {
                    if (database != null) {
                        database.endTransaction();
                    }
                }
                MyLog.w("replaceSdkProductItems_completed.");
                DbManager.getInstance().closeDatabase();
            }
        });
    }

    /**
     * 根据gameProductId查找商品表的ID
     */
    public synchronized OrderProductsEntity.ProductItems queryProductId(Context context, String gameProductId) {
        Cursor cursor = null;
        OrderProductsEntity.ProductItems productItems = null;
        try {
            SQLiteDatabase database = DbManager.getInstance().openDatabase();
            cursor = database.query(DbManagerHelper.PRODUCT_TAB_NAME, null, DbManagerHelper.KEY_PRODUCT_GAME_ID + "=?", new String[]{gameProductId}, null, null, null);
            if (cursor.moveToFirst()) {
                productItems = new OrderProductsEntity.ProductItems();
                int idCol = cursor.getColumnIndex(DbManagerHelper.KEY_PRODUCT_ID);
                int nameCol = cursor.getColumnIndex(DbManagerHelper.KEY_PRODUCT_NAME);
                int priceCol = cursor.getColumnIndex(DbManagerHelper.KEY_PRODUCT_PRICE);
                int gameProductIDCol = cursor.getColumnIndex(DbManagerHelper.KEY_PRODUCT_GAME_ID);
                int storeProductIDCol = cursor.getColumnIndex(DbManagerHelper.KEY_PRODUCT_STORE_ID);

                productItems.setID(cursor.getInt(idCol));
                productItems.setName(cursor.getString(nameCol));
                productItems.setPrice(cursor.getString(priceCol));
                productItems.setGameProductID(cursor.getString(gameProductIDCol));
                productItems.setStoreProductID(cursor.getString(storeProductIDCol));
            }
        } catch (Exception e) {
            MyLog.e("queryProductId_error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return productItems;
    }

    public synchronized SQLiteDatabase openDatabase() {
        try {
            // Only the first of several overlapping callers fetches the handle. For example,
            // counts 1 and 2 share one handle. A later rise from 0 to 1 fetches a fresh one,
            // because the field still points to the closed database.
            if (mOpenCounter.incrementAndGet() == 1) {
                // Opening new database
                if (officialSdkDbHelper != null) {
                    mDatabase = officialSdkDbHelper.getWritableDatabase();
                }
            }

            // Retries the fetch for a later caller when the first open failed or found no helper.
            // The count is raised even when the result stays null.
            if (null == mDatabase) {
                if (officialSdkDbHelper != null) {
                    mDatabase = officialSdkDbHelper.getWritableDatabase();
                }
            }
        } catch (Exception e) {
            MyLog.e("openDatabase_error: " + e.getMessage());
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        try {
            // The last holder to release closes the handle. Each close must follow an open: an
            // unmatched close pushes the count below zero, and the next open then no longer sees
            // 1.
            if (mOpenCounter.decrementAndGet() == 0) {
                if (null != mDatabase) {
                    mDatabase.close();
                }
            }
        } catch (Exception e) {
            MyLog.e("closeDatabase_error: " + e.getMessage());
        }
    }
}
