/*
 * Parses the server's JSON responses and stores their contents in the SDK database through
 * AETDbAccess. Each public parse method builds a JSONObject and passes it to errorCheck. Only when
 * success is "1" does it hand the object to the matching DB-building method, which maps fields to
 * table objects. parseAdInfo stores the root's check_install fields first and then the ads object,
 * so an exception while reading ads comes after the install row is already written. A
 * JSONException from malformed text or an absent key is logged and turns into a false result.
 */
package jp.co.dorlero.android.appextradesdk.jar.sdk;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

import jp.co.dorlero.android.appextradesdk.jar.database.AETAdCodeInfoTable;
import jp.co.dorlero.android.appextradesdk.jar.database.AETCheckInstallTable;
import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;
import jp.co.dorlero.android.appextradesdk.jar.database.AETImageInfoTable;
import jp.co.dorlero.android.appextradesdk.jar.database.AETOfferwallInfoTable;
import jp.co.dorlero.android.appextradesdk.jar.util.AETUtils;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONを解析しDBに格納するクラス
 */
public class AETJsonParse {

	private static final String TAG = "AETJsonParse";		// Tag For Log

	/**
	 * 広告表示時のJSON解析を行い、DBに登録する。
	 * @param context	コンテキスト
	 * @param json		サーバのjson
	 * @return 解析結果(true:解析完了 false:解析エラー)
	 */	
	public static boolean parseAdInfo(Context context, String json) {

		Log.d(TAG, "parseAdInfo : JSON is " + json);

		boolean ret = false;
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(json);

			// errorCheck returns null for success, otherwise the server message; an absent success
			// or message key throws JSONException and lands in the catch below.
			String errorMessage = errorCheck(jObj);
			if (errorMessage == null) {		// success = 1の場合

				// check_installテーブルに登録を行う
				makeInstallInfoDB(context, jObj);
				// rootからadsを取得する
				JSONObject adsObj = jObj.getJSONObject("ads");
				// ad_code_infoテーブル、image_infoテーブルに登録を行う
				makeAdInfoDB(context, adsObj);

				// True only after all tables are written; any earlier throw leaves it false.
				ret = true;

			}
		} catch (JSONException e) {
			// JSONが不正な場合
			Log.e(TAG, "parseAdInfo : JSONException " + e);
		}

		return ret;
	}

	/**
	 * サーバ応答のJSONのsuccessを確認する。
	 * @param context	コンテキスト
	 * @param json		サーバのjson
	 * @return 確認結果(true:success = 1 false:エラー)
	 */	
	public static boolean checkJsonStatus(Context context, String json) {

		Log.d(TAG, "checkJsonStatus : JSON is " + json);

		boolean ret = false;
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(json);

			// Same success test as parseAdInfo, with nothing stored.
			String errorMessage = errorCheck(jObj);
			if (errorMessage == null) {		// success = 1の場合
				ret = true;
			}
		} catch (JSONException e) {
			// JSONが不正な場合
			Log.e(TAG, "checkJsonStatus : JSONException " + e);
		}

		return ret;
	}

	/**
	 * Offerwall表示時のJSON解析を行い、DBに登録する。
	 * @param context	コンテキスト
	 * @param json		サーバのjson
	 * @return 解析結果(true:解析完了 false:解析エラー)
	 */	
	public static boolean parseOfferwallInfo(Context context, String json) {

		Log.d(TAG, "parseOfferwallInfo : JSON is " + json);

		boolean ret = false;
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(json);

			String errorMessage = errorCheck(jObj);
			if (errorMessage == null) {		// success = 1の場合

				// offerwall_infoテーブルに登録を行う
				makeOfferwallInfoDB(context, jObj);

				// Unlike parseAdInfo, the offerwall response is read from the root object, with no
				// nested ads.
				ret = true;

			}
		} catch (JSONException e) {
			// JSONが不正な場合
			Log.e(TAG, "parseOfferwallInfo : JSONException " + e);
		}

		return ret;
	}

	/**
	 * JSONのエラー確認
	 * @param jsonObj	以下の項目を解析する。
	 * 			レスポンス（success,message）
	 * @return エラーメッセージ
	 */
	private static String errorCheck(JSONObject jsonObj) throws JSONException {
		Log.d(TAG, "errorCheck : ");
		String ret = null;

		// JSONがあるか確認する。
		if (jsonObj != null) {

			// successを確認する。
			if (!jsonObj.getString("success").equals("1")) {
				// サーバエラーの場合エラーメッセージを出力する。
				ret = jsonObj.getString("message");
				Log.e(TAG, "errorCheck : Error message is " + ret);
				Log.release("AD", "Server error ["+ ret + "]");
			}
		} else {
			ret = "JSON object is null.";
		}

		return ret;
	}	

	/**
	 * DBへの登録
	 * @param context	コンテキスト
	 * @param jsonObj	以下の項目を登録する。
	 * 			1  ・APP_ID
	 * 			2  ・check_installのパッケージ名
	 * 			3  ・check_installのURLスキーム
	 * 			4  ・cv_base_url
	 * 			5  ・expiry_period
	 * 			6  ・reload_interval
	 */
	private static void makeInstallInfoDB(Context context, JSONObject jsonObj) throws JSONException {

		Log.d(TAG, "makeInstallInfoDB : ");
		// アプリごとユニークID
		String appId = AETUtils.getAppId(context);
		// パッケージ名
		String checkPackageName = jsonObj.getString("package_names");
		// URLスキーム
		String urlSchemeName = jsonObj.getString("url_schemes");
		// cv_base_url
		String cvbaseUrl = jsonObj.getString("cv_base_url");
		// expiry_period
		int expiryPeriod = jsonObj.getInt("expiry_period");
		// reload_interval
		int reloadInterval = jsonObj.getInt("reload_interval");
		// オブジェクトの生成
		AETCheckInstallTable checkInstall = new AETCheckInstallTable(appId, checkPackageName, urlSchemeName, cvbaseUrl, expiryPeriod, reloadInterval);
		// DB登録依頼
		AETDbAccess.setCheckInstall(context, checkInstall);

	}	

	/**
	 * DBへの登録
	 * @param context	コンテキスト
	 * @param jsonObj	以下の項目を登録する。
	 * 			1　広告場所ID
	 * 			2　パッケージ名
	 * 			3　URLスキーム
	 * 			4　バナーURL
	 * 			5　imp_url
	 * 			6　リダイレクトURL
	 */
	public static void makeAdInfoDB(Context context, JSONObject jsonObj) throws JSONException  {
		Log.d(TAG, "makeAdInfoDB : object is " + jsonObj);
		// Both lists stay null when jsonObj is null or has no keys (names() returns null for an
		// empty object), and are still passed to AETDbAccess.
		List<AETAdCodeInfoTable> listAdCode = null;
		List<AETImageInfoTable> listAd = null;

		if (jsonObj != null) {

			// Each key of ads names one ad space; the keys themselves are not stored.
			JSONArray array = jsonObj.names();
			if(array != null) {
				// Capacity is the number of ad spaces; image rows have no preset size since each
				// space can hold any number of creatives.
				listAdCode = new ArrayList<AETAdCodeInfoTable>(array.length());
				listAd = new ArrayList<AETImageInfoTable>();

				Log.v(TAG, "makeAdInfoDB : array.length() is " + array.length());

				for(int i = 0; i < array.length(); i++) {

					JSONObject adObject = jsonObj.getJSONObject(array.getString(i));

					// 広告バナー場所ID
					int adSpaceId = Integer.valueOf(adObject.getString("ad_space_id")).intValue();
					Log.v(TAG, "makeAdInfoDB : adSpaceId is " + adSpaceId);
					// orientation
					int orientationWay;
					// Only "landscape" maps to ORIENTATION_LANDSCAPE; any other orientation value,
					// including a misspelling, maps to ORIENTATION_PORTRAIT.
					if (adObject.getString("orientation").equals("landscape")) {
						orientationWay = Configuration.ORIENTATION_LANDSCAPE;
					}else{
						orientationWay = Configuration.ORIENTATION_PORTRAIT;
					}
					// オブジェクトの生成
					AETAdCodeInfoTable adCodeObject = new AETAdCodeInfoTable(adSpaceId, orientationWay);
					listAdCode.add(adCodeObject);

					// Example:
					// {"top":{"ad_space_id":"5","orientation":"landscape","creatives":[a,b]}}
					// yields one code row (5, ORIENTATION_LANDSCAPE) and two image rows tagged
					// with space 5.
					JSONArray adArray = adObject.getJSONArray("creatives");
					for(int j = 0; j < adArray.length(); j++) {

						JSONObject event = adArray.getJSONObject(j);

						// パッケージ名
						String packageName = event.getString("package_name");
						// URLスキーム
						String urlScheme = event.getString("url_scheme");
						// バナーURL
						String bannerUrl = event.getString("image_url");
						// impURL
						String impUrl = event.getString("imp_url");
						// リダイレクトURL
						String redirectUrl = event.getString("redirect_url");

						// オブジェクトの生成
						AETImageInfoTable adBannerObject = new AETImageInfoTable(adSpaceId, packageName, urlScheme, bannerUrl, impUrl, redirectUrl);
						listAd.add(adBannerObject);
					}
				}
			}
		}

		// DB登録依頼
		AETDbAccess.setAdCodeInfo(context, listAdCode);
		AETDbAccess.setImageInfo(context, listAd);
	}

	/**
	 * DBへの登録
	 * @param context	コンテキスト
	 * @param jsonObj	以下の項目を登録する。
	 * 			1  ・reload_interval
	 * 			2  ・offerwall_url
	 * 			3  ・PackageName
	 * 			4  ・URLスキーム
	 * 			5  ・cv_base_url
	 * 			6  ・JSON更新時間
	 */
	private static void makeOfferwallInfoDB(Context context, JSONObject jsonObj) throws JSONException {

		Log.d(TAG, "makeOfferwallInfoDB : ");

		// リロード時間
		int reloadInterval = jsonObj.getInt("reload_interval");
		// Offerwall URL
		String offerwallUrl = jsonObj.getString("offerwall_url");
		// パッケージ名
		String checkPackageName = jsonObj.getString("package_names");
		// URLスキーム
		String urlSchemeName = jsonObj.getString("url_schemes");
		// cv_base_url
		String cvbaseUrl = jsonObj.getString("cv_base_url");
		// JSON更新時間取得
		int jsonUpdateTime = AETUtils.getCurrentTimeSec();

		// オブジェクトの生成
		AETOfferwallInfoTable offerwallInfo = new AETOfferwallInfoTable(reloadInterval, offerwallUrl, checkPackageName, urlSchemeName, cvbaseUrl, jsonUpdateTime);

		// DB登録依頼
		AETDbAccess.setOfferwallInfo(context, offerwallInfo);

	}	

}
