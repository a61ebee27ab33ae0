/*
 * Stores and reads the SDK's state in SQLite through static methods that all lock on this class.
 * Each public method opens its own database from AETDbHelper, runs one read or write, and closes
 * the cursor and the database in a finally block. Single-record tables such as status control,
 * check install and offerwall info are read from their first row. The list tables (ad code info,
 * image info) are replaced wholesale: when a table holds rows it is dropped and recreated, and
 * then the new list is inserted. Image binaries are stored per URL with an update time in seconds;
 * updateImageDate refreshes that time and deleteOverImageData uses it to keep only the newest
 * rows. Public methods catch and log exceptions instead of throwing, so a failure shows up as
 * null, zero, false, or an empty or partial result.
 */
package jp.co.dorlero.android.appextradesdk.jar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.dorlero.android.appextradesdk.jar.util.AETUtils;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

/**
 * <p>
 * Description:　DBアクセスクラス DBからデータ取得や格納を行う
 * </p>
 */
public class AETDbAccess {
    /**
     * Log tag used for every message this class writes.
     */
    private static final String TAG                     = "AETDbAccess";

    /**
     * These table names are passed to query, insert and update calls and are also spliced into the
     * raw drop, create and delete SQL below. A rename must match both the existing database and
     * every create statement in this class.
     */
    private static final String TABLE_STATUS_CONTORL    = "tbl_status_contorl";

    private static final String TABLE_ADCODE_INFO       = "tbl_adcode_info";

    private static final String TABLE_IMAGE_INFO        = "tbl_image_info";

    private static final String TABLE_IMAGE_DATA        = "tbl_image_data";

    private static final String TABLE_CHECK_INSTALL     = "tbl_check_install";

    private static final String TABLE_CLOSE_IMAGE       = "tbl_close_image";

    private static final String TABLE_NOTIFIED_INSTALL  = "tbl_notified_install";

    private static final String TABLE_OFFERWALL_INFO    = "tbl_offerwall_info";

    /**
     * <p>
     * Description:指定のTableのレコード数を取得
     * </p>
     * 
     * @param db
     *            DB接続先へのポインタ
     * @param tabelName
     *            取得するTable名
     * @param where
     *            DB検索または更新を制限するクエリ条件
     * @param whereArgs
     *            DB検索または更新を制限するクエリ条件の置換文字列
     * @return int 取得したCount数
     */
    synchronized private static int queryCount(final SQLiteDatabase db,
            final String tabelName, final String where,
            final String[] whereArgs) {
        // Runs SELECT count(1) with the given filter on a database the caller already opened, and
        // leaves that database open. It returns 0 both for no matching rows and for any exception,
        // so callers cannot tell an empty table from a failed query. Because it is synchronized
        // static and its callers already hold the class lock, the nested call re-enters the lock
        // rather than blocking.
        Log.d(TAG, "queryCount : table name is " + tabelName);
        int count = 0;
        Cursor cursor = null;
        try {
            // A null where and the "1=1" used by several callers both count every row in the
            // table.
            cursor = db
                    .query(tabelName,
                            new String[] { "count(1)" }, where,
                            whereArgs, null, null, null);

            // The aggregate produces one row holding the count. For example, three matching rows
            // give a cursor of one row whose first column is 3.
            if (null != cursor && 0 < cursor.getCount()) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "queryCount : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        Log.v(TAG, "queryCount : count is " + count);
        return count;
    }

    /**
     * <p>
     * Description: Status Controlテーブルから情報を取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @return AETStatusTable 値. データが見つからない場合はnull
     */
    public synchronized static AETStatusTable getStatusContorl(final Context context) {
        // Reads only the first row of the status table; the id column is selected but never used.
        // Returns null when the table is empty or when any step throws.
        Log.d(TAG, "getStatusContorl :");
        AETStatusTable status = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_STATUS_CONTORL, new String[] {
                    "id",
                    "sdk_status",
                    "status_update_time",
                    "json_update_time" }, null, null,
                    null, null, null);

            if (null != cursor && 0 < cursor.getCount() && cursor.moveToFirst()) {
                // The three values are read as ints, which matches the int seconds that
                // setStatusContorl writes through AETUtils.getCurrentTimeSec. All three column
                // names are in the projection above, so getColumnIndex finds them.
                int sdkstatus = cursor.getInt(cursor
                        .getColumnIndex("sdk_status"));
                int statusupdatetime = cursor.getInt(cursor
                        .getColumnIndex("status_update_time"));
                int jsonupdatetime = cursor.getInt(cursor
                        .getColumnIndex("json_update_time"));
                status = new AETStatusTable(sdkstatus, statusupdatetime,
                        jsonupdatetime);
            }

        } catch (Exception e) {
            Log.e(TAG, "getStatusContorl : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            // The cursor is closed before the database it reads from.
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return status;
    }

    /**
     * <p>
     * Description: Status Controlテーブルに値を設定する
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param status
     *            設定するStatus情報
     */
    public synchronized static void setStatusContorl(final Context context,
            final AETStatusTable status) {
        // Builds a partial update from sentinel values. A negative mSdkStatus leaves sdk_status
        // unchanged, a zero mUpdateTime is replaced by the current time in seconds, and a zero
        // mJsonTime leaves json_update_time unchanged. For example, a status of (1, 0, 0) writes
        // sdk_status=1 and status_update_time=now and nothing else. The status object is
        // dereferenced before any try block, so passing null throws to the caller.
        Log.d(TAG, "setStatus : status is " + status);
        ContentValues update = new ContentValues();
        if (0 <= status.mSdkStatus) {
            update.put("sdk_status", status.mSdkStatus);
        }
        // status_update_time is written on every call, either with the given value or with the
        // current time.
        if (0 == status.mUpdateTime) {
            update.put("status_update_time",
                    AETUtils.getCurrentTimeSec());
        } else {
            update.put("status_update_time",
                    status.mUpdateTime);
        }
        if (0 != status.mJsonTime) {
            update.put("json_update_time",
                    status.mJsonTime);
        }
        // Passing a ContentValues selects the private overload, which runs under the lock this
        // method already holds.
        setStatusContorl(context, update);
    }

    /**
     * <p>
     * Description: Status Controlテーブルに値を設定する
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param update
     *            値をセットするContentValues. (null許容)
     */
    private static void setStatusContorl(final Context context,
            final ContentValues update) {
        // Not synchronized itself; its only caller is the synchronized overload above. It upserts
        // the status row: when the table is empty it inserts, and otherwise it updates the
        // existing row or rows.
        SQLiteDatabase db = null;
        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();
            int count = queryCount(db, TABLE_STATUS_CONTORL,
                    "1=1", null);
            if (0 == count) { // 最初のinsert
                db.insert(TABLE_STATUS_CONTORL, null, update);
            } else {
                // A null where clause applies the update to every row. Columns left out of update
                // keep their stored values, which is what lets the sentinel-based partial update
                // above work.
                db.update(TABLE_STATUS_CONTORL, update, null, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "setStatus : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return;
    }

    /**
     * <p>
     * Description: Ad Code Infoテーブルのレコード数を取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @return int レコード数. エラーの場合は0
     */
    public synchronized static int getAdCodeInfoCount(final Context context) {
        // Counts by fetching the rows and reading the cursor's row count rather than calling
        // queryCount. Returns 0 for an empty table and for any error.
        Log.d(TAG, "getAdCodeInfoCount : ");
        int count = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_ADCODE_INFO, new String[] {
                    "id",
                    "space_id",
                    "orientation" }, null, null, null,
                    null, null);

            if (null != cursor) {
                count = cursor.getCount();
            }

        } catch (Exception e) {
            Log.e(TAG, "getAdCodeInfoCount : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return count;
    }

    /**
     * <p>
     * Description: Ad Code Infoテーブルから情報を取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param spaceId
     *            取得したいSpace ID
     * @return List<AETAdCodeInfoTable> 値. Space IDが見つからない場合やエラーの場合はnull
     */
    public synchronized static List<AETAdCodeInfoTable> getAdCodeInfo(
            final Context context, final int spaceId) {
        // Returns null, not an empty list, when no row has the given spaceId.
        Log.d(TAG, "getAdCodeInfo : AD Code ID is " + spaceId);
        List<AETAdCodeInfoTable> adCodeInfos = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            // The int spaceId is bound as its decimal string through the selection arguments.
            cursor = db.query(TABLE_ADCODE_INFO, new String[] {
                    "id",
                    "space_id",
                    "orientation" },
                    "space_id == ?",
                    new String[] { String.valueOf(spaceId) }, null, null, null);

            if (null != cursor && 0 < cursor.getCount()) {

                // The loop steps through exactly getCount rows, starting at the first and
                // advancing once per row.
                int countlength = cursor.getCount();
                adCodeInfos = new ArrayList<AETAdCodeInfoTable>(countlength);
                cursor.moveToFirst();
                for (int count = 0; count < countlength; count++) {

                    int getOrientation = cursor.getInt(cursor
                            .getColumnIndex("orientation"));

                    // Each entry takes its space id from the argument, not from the row. The id
                    // and space_id columns are fetched but never read.
                    AETAdCodeInfoTable adCodeInfo = new AETAdCodeInfoTable(
                            spaceId, getOrientation);
                    adCodeInfos.add(adCodeInfo);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "getAdCodeInfo : Exception is "
                    + e.getLocalizedMessage());
            // On failure, any partly filled list is discarded, so the caller gets null instead of
            // a partial result.
            if (null != adCodeInfos) {
                adCodeInfos.clear();
                adCodeInfos = null;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return adCodeInfos;
    }

    /**
     * <p>
     * Description:AD Code InfoTableに値を設定する 既にデータがある場合は一旦テーブルを作り直してから格納
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param adCodeInfo
     *            格納したいAD Code情報
     * @return void なし
     */
    public synchronized static void setAdCodeInfo(final Context context,
            final List<AETAdCodeInfoTable> adCodeInfo) {
        // Replaces the table's whole content with the given list.
        Log.d(TAG, "setAdCodeInfo : ");
        SQLiteDatabase db = null;
        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();
            // A null where counts every row, the same as "1=1".
            int count = queryCount(db, TABLE_ADCODE_INFO, null, null);
            // When rows exist, the table is dropped and recreated instead of emptied, which also
            // restarts the autoincrement ids. When the table is already empty, the inserts go into
            // it unchanged. This create statement must keep the columns that getAdCodeInfo reads.
            if (0 != count) {
                String drop_sql = "drop table " + TABLE_ADCODE_INFO + ";";
                db.execSQL(drop_sql);
                String create_sql = "create table "
                        + TABLE_ADCODE_INFO
                        + " (id integer primary key autoincrement"
                        + ", space_id integer"
                        + ",orientation integer);";
                db.execSQL(create_sql);
            }

            // A null list inserts nothing, so the call then just clears the table.
            if (null != adCodeInfo) {
                // One ContentValues is reused for every row. Each iteration puts both keys again,
                // so every insert carries only the current element's values.
                ContentValues update = new ContentValues();
                Log.v(TAG, "setAdCodeInfo : call  adCodeInfo.size is "
                        + adCodeInfo.size());
                for (int adcodecount = 0; adcodecount < adCodeInfo.size(); adcodecount++) {
                    update.put("space_id",
                            adCodeInfo.get(adcodecount).mSpaceId);
                    update.put("orientation",
                            adCodeInfo.get(adcodecount).mOrientation);
                    // Each insert commits on its own. If one throws, the rows already inserted
                    // stay and the rest of the list is skipped.
                    db.insert(TABLE_ADCODE_INFO, null, update);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "setAdCodeInfo : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return;
    }

    /**
     * <p>
     * Description: Image Infoテーブルから情報を取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param spaceId
     *            取得したいSpace ID
     * @return List<AETImageInfoTable> 値. Space IDが見つからない場合はnull
     */
    public synchronized static List<AETImageInfoTable> getImageInfo(
            final Context context, final int spaceId) {
        // Unlike getAdCodeInfo, space_id is read from each row. If an exception occurs after some
        // rows are read, the partly filled list is still returned.
        Log.d(TAG, "getImageInfo : Space ID is " + spaceId);
        List<AETImageInfoTable> imageInfos = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            // The column names in this projection are looked up by name below, so their order here
            // does not matter.
            cursor = db.query(TABLE_IMAGE_INFO, new String[] {
                    "id", "space_id",
                    "package_name",
                    "url_scheme",
                    "image_data_url",
                    "imp_url",
                    "redirect_url" },
                    "space_id == ?",
                    new String[] { String.valueOf(spaceId) }, null, null, null);

            if (null != cursor && 0 < cursor.getCount()) {
                int countlength = cursor.getCount();
                imageInfos = new ArrayList<AETImageInfoTable>(countlength);
                cursor.moveToFirst();
                for (int count = 0; count < countlength; count++) {
                    String getPackageName = null;
                    String getUrlScheme = null;

                    int getSpaceId = cursor.getInt(cursor
                            .getColumnIndex("space_id"));
                    getPackageName = cursor.getString(cursor
                            .getColumnIndex("package_name"));
                    getUrlScheme = cursor.getString(cursor
                            .getColumnIndex("url_scheme"));
                    String getImageDataUrl = cursor.getString(cursor
                            .getColumnIndex("image_data_url"));
                    String getImpUrl = cursor.getString(cursor
                            .getColumnIndex("imp_url"));
                    String getRedirectUrl = cursor.getString(cursor
                            .getColumnIndex("redirect_url"));

                    // The constructor arguments are, in order: space id, package name, URL scheme,
                    // image URL, impression URL, redirect URL. This is the same order of fields
                    // that setImageInfo writes.
                    AETImageInfoTable imageInfo = new AETImageInfoTable(
                            getSpaceId, getPackageName, getUrlScheme,
                            getImageDataUrl, getImpUrl, getRedirectUrl);
                    imageInfos.add(imageInfo);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e(TAG,
                    "getImageInfo : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return imageInfos;
    }

    /**
     * <p>
     * Description:読み込むImage URLのListを取得する
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @return List<String> 重複を除いたImage URLのリスト. データが無い場合はnull
     */
    public synchronized static List<String> getImageUrlList(final Context context) {
        // Collects the distinct image_data_url values across all spaces, in the order they are
        // first seen. Returns null when the table is empty.
        Log.d(TAG, "getImageUrlList : ");
        List<String> urls = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_IMAGE_INFO, new String[] {
                    "id",
                    "image_data_url" }, null, null, null,
                    null, null);

            if (null != cursor && 0 < cursor.getCount()) {
                int countlength = cursor.getCount();
                // contains is a linear scan, so removing duplicates costs time proportional to the
                // square of the row count.
                urls = new ArrayList<String>();
                cursor.moveToFirst();
                for (int count = 0; count < countlength; count++) {
                    String getImageUrl = cursor.getString(cursor
                            .getColumnIndex("image_data_url"));
                    // new String throws NullPointerException when the stored URL is null. The
                    // catch block then returns the URLs gathered so far.
                    String checkUrl = new String(getImageUrl);
                    // contains compares with equals, so the copy matches an equal URL that is
                    // already in the list. The string read from the cursor is the one that gets
                    // added.
                    if (!urls.contains(checkUrl)) {
                        urls.add(getImageUrl);
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "getImageUrlList : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return urls;
    }

    /**
     * <p>
     * Description:Image InfoTableに値を設定する 既にデータがある場合は一旦テーブルを作り直してから格納
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param imageInfo
     *            格納したいImage情報
     * @return void なし
     */
    public synchronized static void setImageInfo(final Context context,
            final List<AETImageInfoTable> imageInfo) {
        // Uses the same replace-all pattern as setAdCodeInfo. The "1=1" count covers every row.
        Log.d(TAG, "setImageInfo : ");
        SQLiteDatabase db = null;
        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();
            int count = queryCount(db, TABLE_IMAGE_INFO,
                    "1=1", null);
            if (0 != count) {
                String drop_sql = "drop table " + TABLE_IMAGE_INFO + ";";
                db.execSQL(drop_sql);
                // The rebuilt schema must keep the seven columns that getImageInfo and
                // getImageUrlList read.
                String create_sql = "create table " + TABLE_IMAGE_INFO + " ("
                        + "id integer"
                        + " primary key autoincrement" + ", "
                        + "space_id integer" + ","
                        + "package_name text" + ","
                        + "url_scheme text" + ","
                        + "image_data_url text" + ","
                        + "imp_url text" + ","
                        + "redirect_url text" + ");";
                db.execSQL(create_sql);
            }

            if (null != imageInfo) {
                // One ContentValues is reused. All six keys are put on every iteration, so no
                // value carries over from the previous element.
                ContentValues update = new ContentValues();

                for (int imagecount = 0; imagecount < imageInfo.size(); imagecount++) {
                    update.put("space_id",
                            imageInfo.get(imagecount).mSpaceId);
                    update.put("package_name",
                            imageInfo.get(imagecount).mPackageName);
                    update.put("url_scheme",
                            imageInfo.get(imagecount).mUrlScheme);
                    update.put("image_data_url",
                            imageInfo.get(imagecount).mImageUrl);
                    update.put("imp_url",
                            imageInfo.get(imagecount).mImpUrl);
                    update.put("redirect_url",
                            imageInfo.get(imagecount).mRedirectUrl);
                    db.insert(TABLE_IMAGE_INFO, null, update);
                }
            }

        } catch (Exception e) {
            Log.e(TAG,
                    "setImageInfo : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return;
    }

    /**
     * <p>
     * Description: Check Installテーブルから情報を取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @return AETCheckInstallTable 値. データが見つからない場合はnull
     */
    public synchronized static AETCheckInstallTable getCheckInstall(final Context context) {
        // Reads only the first row; any further rows are ignored. Returns null when the table is
        // empty or on error.
        Log.d(TAG, "getCheckInstall : ");
        AETCheckInstallTable checkInstall = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_CHECK_INSTALL, new String[] {
                    "id",
                    "appid",
                    "package_names",
                    "url_schemes",
                    "cv_base_url",
                    "expiry_period",
                    "reload_interval", }, null, null,
                    null, null, null);

            if (null != cursor && 0 < cursor.getCount()) {

                cursor.moveToFirst();
                String appid = cursor.getString(cursor
                        .getColumnIndex("appid"));
                String packagenames = cursor.getString(cursor
                        .getColumnIndex("package_names"));
                String schemes = cursor.getString(cursor
                        .getColumnIndex("url_schemes"));
                String cvurl = cursor.getString(cursor
                        .getColumnIndex("cv_base_url"));
                // expiry_period and reload_interval are read as ints.
                int expiryPeriod = cursor.getInt(cursor
                        .getColumnIndex("expiry_period"));
                int interval = cursor.getInt(cursor
                        .getColumnIndex("reload_interval"));
                checkInstall = new AETCheckInstallTable(appid, packagenames,
                        schemes, cvurl, expiryPeriod, interval);
            }

        } catch (Exception e) {
            Log.e(TAG, "getCheckInstall : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return checkInstall;
    }

    /**
     * <p>
     * Description: Check InstallテーブルにInstall Conversionの情報を設定する
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param checkInstall
     *            Install Conversionの情報
     * @return void なし
     */
    public synchronized static void setCheckInstall(final Context context,
            final AETCheckInstallTable checkInstall) {
        // Rebuilds the table when it holds rows and then inserts one row, so after a successful
        // call the table holds only the new record.
        Log.d(TAG, "setCheckInstall : ");
        SQLiteDatabase db = null;
        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();
            int count = queryCount(db, TABLE_CHECK_INSTALL,
                    "1=1", null);

            if (0 != count) { // 未登録でないとき一度削除
                String drop_sql = "drop table " + TABLE_CHECK_INSTALL + ";";
                db.execSQL(drop_sql);
                String create_sql = "create table "
                        + TABLE_CHECK_INSTALL
                        + " ("
                        + "id integer primary key autoincrement"
                        + ", "
                        + "appid text"
                        + ","
                        + "package_names text"
                        + ","
                        + "url_schemes text"
                        + ","
                        + "cv_base_url text"
                        + ","
                        + "expiry_period integer"
                        + ","
                        + "reload_interval integer" + ");";
                db.execSQL(create_sql);
            }

            // checkInstall is dereferenced only here. If it is null, the exception comes after any
            // rebuild, and the catch block leaves the table empty.
            ContentValues update = new ContentValues();
            update.put("appid", checkInstall.mAppid);
            update.put("package_names",
                    checkInstall.mPackageNames);
            update.put("url_schemes",
                    checkInstall.mUrlSchemes);
            update.put("cv_base_url", checkInstall.mCvUrl);
            update.put("expiry_period",
                    checkInstall.mExpiryPeriod);
            update.put("reload_interval",
                    checkInstall.mReloadInterval);
            db.insert(TABLE_CHECK_INSTALL, null, update);

        } catch (Exception e) {
            Log.e(TAG,
                    "setCheckInstall : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != db) {
                db.close();
            }
        }
    }

    /**
     * <p>
     * Description: 通知済Installテーブルから情報を取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @return ArrayList<String> 通知済のAPP IDリスト
     */
    public synchronized static ArrayList<String> getNotifyInstall(final Context context) {
        // Never returns null. The list starts empty, and on error it holds whatever rows were read
        // before the exception. Rows appear in cursor order, and duplicates are kept.
        Log.d(TAG, "getNotifyInstall : ");
        ArrayList<String> notifyInstall = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_NOTIFIED_INSTALL, new String[] {
                    "id",
                    "appid", }, null, null,
                    null, null, null);

            if (null != cursor && 0 < cursor.getCount()) {
                int countlength = cursor.getCount();
                cursor.moveToFirst();
                for (int count = 0; count < countlength; count++) {
                    String appid = cursor.getString(cursor
                            .getColumnIndex("appid"));
                    notifyInstall.add(appid);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "getNotifyInstall : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return notifyInstall;
    }

    /**
     * <p>
     * Description: 通知済みInstallテーブルに情報を格納する
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param notifyInstall
     *            既にインストール済みのAPP IDリスト
     * @return void なし
     */
    public synchronized static void addNotifyInstall(final Context context,
            final ArrayList<String> notifyInstall) {
        // Appends one row per app id and does not check for ids already stored. Repeating a call
        // duplicates entries, which getNotifyInstall then returns more than once. A null list
        // throws inside the try block and is only logged.
        Log.d(TAG, "addNotifyInstall : ");
        SQLiteDatabase db = null;
        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();

            ContentValues update = new ContentValues();
            // The single ContentValues holds only the appid key, overwritten for each element
            // before its insert.
            for (int i = 0; i < notifyInstall.size(); i++) {
                update.put("appid",
                        notifyInstall.get(i));
                db.insert(TABLE_NOTIFIED_INSTALL, null, update);
            }

        } catch (Exception e) {
            Log.e(TAG, "addNotifyInstall : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return;
    }

    /**
     * <p>
     * Description:指定のURLに該当するImageを取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param imageurl
     *            取得するデータのImageのURL
     * @return byte[] ImageのBinaryデータ
     */
    public synchronized static byte[] getImageData(final Context context,
            final String imageurl) {
        // Returns the blob of the first row whose URL matches. Returns null when no row matches or
        // on error.
        Log.d(TAG, "getImageData : ImageURL is " + imageurl);
        byte[] imagedata = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_IMAGE_DATA, new String[] {
                    "id", "image_data_url",
                    "image_data",
                    "update_time" },
                    "image_data_url = ?",
                    new String[] { imageurl }, null, null, null);

            if (null != cursor && 0 < cursor.getCount()) {
                int countlength = cursor.getCount();
                Log.v(TAG, "getImageData : count is " + countlength);
                if (0 != countlength) {
                    cursor.moveToFirst();
                    // Index 2 is image_data because of its position in the projection above.
                    // Reordering that projection changes which column is read.
                    imagedata = cursor.getBlob(2);
                }
            }

        } catch (Exception e) {
            Log.e(TAG,
                    "getImageData : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return imagedata;
    }

    /**
     * <p>
     * Description:Image DateTableにImageのデータを格納する
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param imagedata
     *            格納するImageのデータ
     * @param imageurl
     *            格納するImageのURL
     * @return boolean true:格納完了 false:異常終了時にfalseで返す.
     */
    public synchronized static boolean addImageData(final Context context,
            final byte[] imagedata, final String imageurl) {
        // Adds a new row whose update_time is the current time in seconds. deleteOverImageData
        // ranks rows by this time.
        Log.d(TAG, "addImageData : ");
        boolean isUpdate = false;
        SQLiteDatabase db = null;
        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();
            ContentValues update = new ContentValues();

            int curTime = AETUtils.getCurrentTimeSec();
            update.put("image_data_url", imageurl);
            update.put("image_data", imagedata);
            update.put("update_time", curTime);
            // No uniqueness check is made, so calling this twice for one URL stores two rows.
            // getImageData then returns only the first match. SQLiteDatabase.insert reports failure
            // by returning -1 rather than throwing.
            isUpdate = -1 != db.insert(TABLE_IMAGE_DATA, null, update);
        } catch (Exception e) {
            Log.e(TAG,
                    "addImageData : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return isUpdate;
    }

    /**
     * <p>
     * Description:Image DateTableのデータの更新日時を更新する
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param imageurl
     *            更新するImageのデータのURL
     * @return boolean true:更新完了 false:URLが存在しない場合や異常終了時にfalseで返す.
     */
    public synchronized static boolean updateImageDate(final Context context,
            final String imageurl) {
        // Refreshes update_time so the image counts as recent for deleteOverImageData. Returns
        // true whenever at least one row with the URL exists; it does not check how many rows the
        // update changed.
        Log.d(TAG, "updateImageDate : ");
        boolean isUpdate = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();
            ContentValues update = new ContentValues();

            // This select only tests whether the URL exists; none of its columns are read.
            cursor = db.query(TABLE_IMAGE_DATA, new String[] {
                    "id", "image_data_url",
                    "image_data",
                    "update_time" },
                    "image_data_url = ?",
                    new String[] { imageurl }, null, null, null);

            if (null != cursor && 0 < cursor.getCount()) {
                update.put("update_time",
                        AETUtils.getCurrentTimeSec());
                String sql = "image_data_url = ?";
                // Every row with this URL gets the same new time.
                db.update(TABLE_IMAGE_DATA, update, sql, new String[] { imageurl });
                isUpdate = true;
            }
        } catch (Exception e) {
            Log.e(TAG,
                    "updateImageDate : Exception is " + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return isUpdate;
    }

    /**
     * <p>
     * Description: 指定Count以上のデータを削除する.更新日時が新しいものから順に
     * 一定rownum以内のデータは削除しない
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param rownum
     *            保持する行数
     * @return なし
     */
    public synchronized static void deleteOverImageData(final Context context,
            final int rownum) {
        // Keeps the rownum rows with the latest update_time and deletes the rest. For example,
        // with five rows timed 10, 20, 30, 40 and 50 and rownum 3, the subquery picks the ids
        // timed 50, 40 and 30, and the rows timed 10 and 20 are deleted. With rownum 0 the
        // subquery is empty, so every row is deleted. When several rows share the update_time at
        // the cut-off, SQLite chooses among them in no defined order.
        Log.d(TAG, "deleteOverImageData : limit conut is " + rownum);
        SQLiteDatabase db = null;
        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();

            String str = "delete from " + TABLE_IMAGE_DATA
                    + " WHERE id  NOT IN (SELECT id from " + TABLE_IMAGE_DATA
                    + " ORDER BY " + "update_time"
                    + " DESC LIMIT " + rownum + " OFFSET 0);";

            db.execSQL(str);
            // vacuum rebuilds the database file to give back the space freed by the deleted blobs.
            // It runs as a separate statement after the delete.
            db.execSQL("vacuum");
        } catch (Exception e) {
            Log.e(TAG, "deleteOverImageData : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return;
    }

    /**
     * <p>
     * Description: Close IconのImage Binary Dataを取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @return byte[] 取得したイメージデータ
     */
    public synchronized static byte[] getCloseIconImage(final Context context) {
        // Reads the blob from the first row only. Returns null when the table is empty or on
        // error.
        Log.d(TAG, "getCloseIconImage : ");
        byte[] closeiconimage = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_CLOSE_IMAGE, new String[] {
                    "id",
                    "close_image_data" }, null, null, null,
                    null, null);

            if (null != cursor && 0 < cursor.getCount()) {
                cursor.moveToFirst();
                // Index 1 is close_image_data because of its position in the projection above.
                closeiconimage = cursor.getBlob(1);
            }
        } catch (Exception e) {
            Log.e(TAG, "getCloseIconImage : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return closeiconimage;
    }

    /**
     * <p>
     * Description: Offerwall Infoテーブルに情報を格納する 既にデータがある場合は一旦テーブルを作り直してから格納
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @param offerwallInfo
     *            格納するOfferwall情報
     */
    public synchronized static void setOfferwallInfo(
            final Context context,
            final AETOfferwallInfoTable offerwallInfo) {
        // Uses the same replace pattern as setCheckInstall, but first makes sure the table exists.
        Log.d(TAG, "setOfferwallInfo : ");
        SQLiteDatabase db = null;
        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getWritableDatabase();
            // Creates the table if it is missing, so the count, drop and insert below always find
            // it. Without this step, queryCount would log an error and return 0, and the insert
            // would not store the row.
            checkOfferwallTable(db);
            int count = queryCount(db, TABLE_OFFERWALL_INFO,
                    "1=1", null);

            if (0 != count) { // 未登録でないとき一度削除
                String drop_sql = "drop table " + TABLE_OFFERWALL_INFO + ";";
                db.execSQL(drop_sql);
                // This create statement repeats the one in checkOfferwallTable, so both must list
                // the same columns.
                String create_sql = "create table "
                        + TABLE_OFFERWALL_INFO
                        + " ("
                        + "id integer primary key autoincrement"
                        + ", "
                        + "reload_interval integer"
                        + ","
                        + "offerwall_url text"
                        + ","
                        + "package_names text"
                        + ","
                        + "url_schemes text"
                        + ","
                        + "cv_base_url text"
                        + ","
                        + "json_update_time integer" + ");";
                db.execSQL(create_sql);
            }

            // If offerwallInfo is null, the exception is thrown here, after any rebuild, and the
            // table is left empty.
            ContentValues update = new ContentValues();
            update.put("reload_interval",
                    offerwallInfo.mReloadInterval);
            update.put("offerwall_url",
                    offerwallInfo.mOfferwallUrl);
            update.put("package_names",
                    offerwallInfo.mPackageNames);
            update.put("url_schemes",
                    offerwallInfo.mUrlSchemes);
            update.put("cv_base_url", offerwallInfo.mCvUrl);
            update.put("json_update_time",
                    offerwallInfo.mJsonUpdateTime);
            db.insert(TABLE_OFFERWALL_INFO, null, update);

        } catch (Exception e) {
            Log.e(TAG, "setofferwallInfo : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return;
    }

    /**
     * <p>
     * Description: Offerwall Infoテーブルから情報を取得
     * </p>
     * 
     * @param context
     *            コンテキスト
     * @return AETOfferwallInfoTable Offerwall情報. 見つからない場合はnull
     */
    public synchronized static AETOfferwallInfoTable getOfferwallInfo(
            final Context context) {
        // Reads only the first row. Returns null when the table is empty or on error.
        Log.d(TAG, "getOfferwallInfo : ");
        AETOfferwallInfoTable offerwallInfo = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            AETDbHelper helper = new AETDbHelper(context);
            db = helper.getReadableDatabase();
            // This may create the table through the database returned by getReadableDatabase. If
            // the creation throws, the exception is logged and null is returned.
            checkOfferwallTable(db);
            cursor = db.query(TABLE_OFFERWALL_INFO, new String[] {
                    "id",
                    "reload_interval",
                    "offerwall_url",
                    "package_names",
                    "url_schemes",
                    "cv_base_url",
                    "json_update_time" }, null, null,
                    null, null, null);

            if (null != cursor && 0 < cursor.getCount()) {
                cursor.moveToFirst();
                int reloadinterval = cursor.getInt(cursor
                        .getColumnIndex("reload_interval"));
                String offerwallurl = cursor.getString(cursor
                        .getColumnIndex("offerwall_url"));
                String packagename = cursor.getString(cursor
                        .getColumnIndex("package_names"));
                String schemes = cursor.getString(cursor
                        .getColumnIndex("url_schemes"));
                String cvurl = cursor.getString(cursor
                        .getColumnIndex("cv_base_url"));
                int jsontime = cursor.getInt(cursor
                        .getColumnIndex("json_update_time"));
                offerwallInfo = new AETOfferwallInfoTable(reloadinterval,
                        offerwallurl, packagename, schemes, cvurl, jsontime);
            }

        } catch (Exception e) {
            Log.e(TAG, "getOfferwallInfo : Exception is "
                    + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return offerwallInfo;
    }

    /**
     * <p>
     * Description:Offerwall Infoテーブルが存在しない場合は作成する
     * </p>
     * 
     * @param db
     *            SQLiteDatabase
     */
    private static void checkOfferwallTable(final SQLiteDatabase db) {
        // Not synchronized; it works on the caller's open database and leaves it open. Both of its
        // callers hold the class lock.
        Log.d(TAG, "checkOfferwallTable : ");
        // checkTabel returns true when the table is absent, so the create statement runs only for
        // a missing table.
        if (checkTabel(db, TABLE_OFFERWALL_INFO)) {
            String create_sql = "create table "
                    + TABLE_OFFERWALL_INFO
                    + " ("
                    + "id integer primary key autoincrement"
                    + ", "
                    + "reload_interval integer"
                    + ","
                    + "offerwall_url text"
                    + ","
                    + "package_names text"
                    + ","
                    + "url_schemes text"
                    + ","
                    + "cv_base_url text"
                    + ","
                    + "json_update_time integer" + ");";
            db.execSQL(create_sql);
        }
    }

    /**
     * <p>
     * Description:指定テーブルが存在するかチェックする
     * </p>
     * 
     * @param db
     *            SQLiteDatabase
     * @param table
     *            チェックするTable名
     * @return boolean true:存在しない,false:存在する
     */
    private static boolean checkTabel(final SQLiteDatabase db,
            final String table) {
        // Looks the table up in sqlite_master by name and returns true when the count is zero,
        // meaning the table does not exist, and false when it does. It catches nothing, so a query
        // error reaches the caller's catch block.
        Log.d(TAG, "checkTabel : Table name is " + table);
        boolean chec = false;
        // The table name is placed inside single quotes in this SQL, so it must not contain a
        // quote character.
        String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='"
                + table + "';";
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor) {
            cursor.moveToFirst();
            // COUNT(*) returns exactly one row. Reading it as a string and comparing it with "0"
            // detects no match; an existing table gives "1", and chec stays false.
            if (cursor.getString(0).equals("0")) {
                chec = true;
            }
            cursor.close();
        }
        return chec;
    }

}
