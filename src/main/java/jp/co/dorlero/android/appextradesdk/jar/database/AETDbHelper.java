package jp.co.dorlero.android.appextradesdk.jar.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.dorlero.android.appextradesdk.jar.util.Log;

/**
 * This class is a helper class for the sqlite DB.
 * The tables are created from an SQL file in the assets.
 */

public class AETDbHelper extends SQLiteOpenHelper {

	// デバック用タグ
	private static final String TAG = "AETDbHelper";

	// DBバージョン
	private static final int DATABASE_VERSION = 1;

	// DB名
	private static final String DATABASE_NAME = "AppExTradeSDK.sqlite";

	// DB作成SQLファイル名
	private static final String SQL_FILENAME = "appextradesdk_create.sql";

	// Asset管理
	private AssetManager mAssetManager;

	/**
     * AETDbHelper Create Database helper.
     * @param context
     *        Context
     */
	public AETDbHelper(final Context context) {
		// Version 1 with an empty onUpgrade: raising DATABASE_VERSION alone changes no schema.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.d(TAG, "AETDbHelper : ");
		mAssetManager = context.getResources().getAssets();
		return;
	}

	/**
     * Called when the database is first created: runs the SQL statements of the create file.
     * @param db
     *        SQLiteDatabase
     */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		Log.d(TAG, "onCreate : ");
		try {
			InputStream inputStream = mAssetManager.open(SQL_FILENAME);
			String readStrings = readFile(inputStream);
			// Statements are split on every ';', so the create file must not hold a ';' inside a
			// string literal or trigger body.
			String[] sqls = readStrings.split(";");

			for (String sql : sqls) {
				if (!sql.trim().equals("")) {
					Log.v(TAG, "onCreate : sql is " + sql);
					// The terminator removed by split is added back before each statement is run.
					db.execSQL(sql + ";");
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "onCreate : Exception is " + e.getLocalizedMessage());
		}
		return;
	}

	/**
     * Called when the database version changes.
     * Not using in this App.
     * @param db
     *        SQLiteDatabase
     * @param oldVersion
     *        old version
     * @param newversion
     *        new version
     */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newversion) {
		return;
	}

	/**
     * Read file from Assets.
     * @param in
     *        InputStream of sql file.
     * return
     *        result String
     */
	private String readFile(final InputStream in) throws IOException {
		Log.d(TAG, "readFile : ");
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			// The asset is decoded as Shift_JIS; saving the SQL file in another encoding can
			// garble non-ASCII text.
			reader = new BufferedReader(new InputStreamReader(in, "SJIS"));
			String str;
			builder = new StringBuilder();
			while ((str = reader.readLine()) != null) {
				builder.append(str + "\n");
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}

		return builder.toString();
	}
}
