package jp.co.dorlero.android.appextradesdk.jar.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import jp.co.dorlero.android.appextradesdk.jar.util.AETConstants;
import jp.co.dorlero.android.appextradesdk.jar.util.AETUtils;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Http access.
 */
public class AETHttpAccess {

	private static final String TAG = "AETHttpAccess";

    /**
     * get ad information.
     * @param context
     *        Context.
     * @param UUID
     *        Device ID.
     * @return boolean
     */
	public static boolean getAdInfo(final Context context, final String UUID) {

		Log.d(TAG, "getAdInfo : ");
		// デフォルト
		boolean result = false;

		// サーバアクセスのURL
		String url = AETUtils.getServerUrl("interstitial");
		
		// パラメータ変更
		String parame = makeRequestParameterAdInfo(context, UUID);

		// 広告情報をJson受信
		String adInfoJson = requestJson(context, url + parame, AETConstants.AET_HTTP_CONNECT_TIMEOUT_5,
				AETConstants.AET_HTTP_RESPONCE_TIMEOUT_30);

		// 広告情報をJson解析
		if (!"".equals(adInfoJson)) {
			result = AETJsonParse.parseAdInfo(context, adInfoJson);
		}
		return result;
	}

    /**
     * notify Install.
     * @param context
     *        Context.
     * @param UUID
     *        Device ID.
     * @param inID
     *        Installed app IDs.
     * @param cvUrl
     *        CV URL.
     * @return boolean
     */
	public static boolean notifyInstall(final Context context, final String UUID, final String inID, final String cvUrl) {

		Log.d(TAG, "notifyInstall : ");
		// デフォルト
		boolean result = false;

		// パラメータ変更
		String parame = makeRequestParameterNotifyInstall(context, UUID, inID);

		// Json受信
		String str = requestJson(context, cvUrl + parame, AETConstants.AET_HTTP_CONNECT_TIMEOUT_5,
				AETConstants.AET_HTTP_RESPONCE_TIMEOUT_30);

		// Jsonのステータス確認
		if (!"".equals(str)) {
			result = AETJsonParse.checkJsonStatus(context, str);
		}

		return result;
	}

    /**
     * notify impression.
     * @param context
     *        Context.
     * @param url
     *        URL for the notify impression.
     * @return boolean
     */
	public static boolean notifyImpression(final Context context, final String url) {

		Log.d(TAG, "notifyImpression : ");
		// デフォルト
		boolean result = false;

		// Json受信
		String str = requestJson(context, url, AETConstants.AET_HTTP_CONNECT_TIMEOUT_3,
				AETConstants.AET_HTTP_RESPONCE_TIMEOUT_3);

		// Jsonのステータス確認
		if (!"".equals(str)) {
			result = AETJsonParse.checkJsonStatus(context, str);
		}

		return result;
	}

    /**
     * get image byte data from URL.
     * @param context
     *        Context.
     * @param imageURL
     *        image URL.
     * @return byte[]
     */
	public static byte[] getImageData(final Context context, final String imageURL) {

		Log.d(TAG, "getImageData : ");
		// デフォルト
		byte[] byteData = null;

		// HTTPアクセス
		ByteArrayOutputStream out = httpRequest(context, imageURL, AETConstants.AET_HTTP_CONNECT_TIMEOUT_5,
				AETConstants.AET_HTTP_RESPONCE_TIMEOUT_30);

		// 画像データ取得
		if (out != null) {
			byteData = out.toByteArray();
			try {
				out.close();
			} catch (IOException e) {
				// 何もしない
			}
		}

		return byteData;
	}

    /**
     * get offerwall ad information.
     * @param context
     *        Context.
     * @param UUID
     *        Device ID
     * @return boolean
     */
	public static boolean getOfferwallAdInfo(final Context context, final String UUID) {

		Log.d(TAG, "getOfferwallAdInfo : ");
		// デフォルト
		boolean result = false;

		// サーバアクセスのURL
		String url = AETUtils.getServerUrl("offerwall");
		
		// パラメータ変更
		String parame = makeRequestParameterAdInfo(context, UUID);

		// 広告情報をJson受信
		String offerInfoJson = requestJson(context, url + parame, AETConstants.AET_HTTP_CONNECT_TIMEOUT_5,
				AETConstants.AET_HTTP_RESPONCE_TIMEOUT_30);

		// オファーWALL情報をJson解析
		if (!"".equals(offerInfoJson)) {
			result = AETJsonParse.parseOfferwallInfo(context, offerInfoJson);
		}

		return result;
	}

    /**
     * HTTP request to server.
     * @param context
     *        Context.
     * @param request
     *        URL string
     * @param conectTime
     *        Conect timeout.
     * @param responceTime
     *        Responce timeout.
     * @return ByteArrayOutputStream
     */
	private static ByteArrayOutputStream httpRequest(final Context context, final String request,
			final int conectTime, final int responceTime) {

		Log.d(TAG, "httpRequest : ");
		ByteArrayOutputStream out = null;

		// HTTPクライアント作成
		HttpClient client = new DefaultHttpClient();
		HttpParams param = client.getParams();
		HttpConnectionParams.setConnectionTimeout(param, conectTime);
		HttpConnectionParams.setSoTimeout(param, responceTime);

		try {
			HttpGet get = new HttpGet(request);
			// リクエスト発行
			HttpResponse response = client.execute(get);

			// ステータス取得＆チェック
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200 gives null, with no distinction from a network error.
			if (HttpStatus.SC_OK == status) {
				out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
			}

		} catch (Exception ex) {
			Log.e(TAG, "responceTimeOut : Exception " + ex);
		}
		client.getConnectionManager().shutdown();

		return out;
	}

    /**
     * request Json from server.
     * @param context
     *        Context.
     * @param request
     *        URL string
     * @param conectTime
     *        Conect timeout.
     * @param responceTime
     *        Responce timeout.
     * @return result Json String
     */
	private static String requestJson(final Context context, final String request,
			final int conectTime, final int responceTime) {

		Log.d(TAG, "requestJson : ");
		ByteArrayOutputStream out = null;

		// HTTPクライアント作成
		HttpClient client = new DefaultHttpClient();
		HttpParams param = client.getParams();
		HttpConnectionParams.setConnectionTimeout(param, conectTime);
		HttpConnectionParams.setSoTimeout(param, responceTime);

		// デフォルト
		String str = "";

		try {
			HttpGet get = new HttpGet(request);
			// リクエスト発行
			HttpResponse response = client.execute(get);

			// ステータス取得＆チェック
			int status = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == status) {
				out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);

				// データをコンバート
				str = out.toString();

			}

		} catch (Exception ex) {
			Log.e(TAG, "requestJson : Exception " + ex);
		} finally {
			client.getConnectionManager().shutdown();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e(TAG, "requestJson : IOException is " + e);
				}
			}
		}

		return str;
	}

    /**
     * Make request parameter for the install notification.
     * @param context
     *        Context.
     * @param UUID
     *        UUID string
     * @param installId
     *        Install ID.
     * @return String
     */
	private static String makeRequestParameterNotifyInstall(final Context context,
			final String UUID, final String installId) {

		Log.d(TAG, "makeRequestParameterNotifyInstall : UUID is " + UUID);

		// Values are appended without URL encoding, so an ID holding '&' or spaces changes the
		// query.
		String pamrameter = "?did=" + UUID;

		// APP_ID
		String appId = AETUtils.getAppId(context);
		pamrameter += "&apid=" + appId;

		// in Parameter
		pamrameter += "&in=" + installId;

		// fpパラメータ
		String securityCode = AETUtils.getSecurityCode(context);
		// The fp value is the SHA-256 of "UUID:appId:installId:securityCode". The server can only
		// check it if this field order matches.
		String fp = UUID + ":"
				+ appId + ":" + installId + ":" + securityCode;
		pamrameter += "&fp=" + hashValue(fp);

		// OSパラメータ追加
		pamrameter += "&os=android";

		// SDKバージョン追加
		pamrameter += "&sv=1.1.2";

		// 自アプリバージョン追加
		pamrameter += "&av=1.0";

		Log.v(TAG, "makeRequestParameterNotifyInstall : pamrameter is " + pamrameter);
		return pamrameter;
	}

    /**
     * Make request parameter for the ad information.
     * @param context
     *        Context.
     * @param UUID
     *        UUID string
     * @return String
     */
	private static String makeRequestParameterAdInfo(final Context context, final String UUID) {

		Log.d(TAG, "makeRequestParameterAdInfo : UUID is " + UUID);
		// UUID追加
		String pamrameter = "?did=" + UUID;

		// APP_ID
		pamrameter += "&apid=" + AETUtils.getAppId(context);

		// OSパラメータ追加
		pamrameter += "&os=android";

		// OSバージョン追加
		String osVersion = Build.VERSION.RELEASE;
		// Spaces are removed from the OS version and the model only; other characters are sent as
		// they are.
		pamrameter += "&ov=" + osVersion.replaceAll(" ", "");

		// 端末名追加
		String deviceName = Build.MODEL;
		pamrameter += "&mo=" + deviceName.replaceAll(" ", "");

		// ネットワークのパラメータ追加
		int networkinfo = AETUtils.getNetWorkInfo(context);
		pamrameter += "&nw=" + networkinfo;

		// ロケールの言語の部分取得
		String lang = Locale.getDefault().getLanguage();

		// ロケール情報の国家の部分取得
		String countory = Locale.getDefault().getCountry();
		// Example: an English US locale gives "&lo=en_US". An empty country gives "en_".
		pamrameter += "&lo=" + lang + "_" + countory;
		// SDKバージョン追加
		pamrameter += "&sv=1.1.2";

		// 自アプリバージョン追加
		pamrameter += "&av=1.0";

		// 解像度
		Point size = AETUtils.getDisplay(context);
		pamrameter += "&w=" + size.x;
		pamrameter += "&h=" + size.y;

		// fpパラメータ
		String securityCode = AETUtils.getSecurityCode(context);
		// The ad info request hashes just "UUID:securityCode", unlike the install request.
		String fp = UUID + ":" + securityCode;
		pamrameter += "&fp=" + hashValue(fp);
	
		Log.v(TAG, "makeRequestParameterAdInfo : pamrameter is " + pamrameter);
		return pamrameter;
	}

    /**
     * SHA-256 hash Value.
     * @param original
     *        Value to hash.
     * @return String
     */
	private static String hashValue(String original) {
	    String result = null;
	    try {
	      MessageDigest md = MessageDigest.getInstance("SHA-256");
	      // getBytes uses the platform default charset, so non-ASCII input hashes differently
	      // across charsets.
	      md.update(original.getBytes());
	      byte[] digest = md.digest();
	      result = toHexString(digest);
	    } catch( NoSuchAlgorithmException e ) {
	    	// On this failure the result is null, and the query then carries "&fp=null".
	    	Log.e(TAG, "hashValue : NoSuchAlgorithmException is " + e);
	    }
	    return result;
	}

    /**
     * Convert bytes to hex String.
     * @param digest
     *        hash Value.
     * @return String
     */
	private static String toHexString(byte[] digest) {
		StringBuilder s = new StringBuilder();
		for( byte b : digest ) {
			// Each byte gives two lowercase hex digits, so a SHA-256 digest becomes 64 characters.
			s.append(String.format("%02x", b));
		}
		return s.toString();
	}
}
