package jp.co.dorlero.android.appextradesdk.jar;

import android.content.Context;

import jp.co.dorlero.android.appextradesdk.jar.sdk.AETManager;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

/**
 * Public entry point of the SDK; every call is forwarded to one AETManager created in the
 * constructor. The status constants are the values passed to AppExTradeCallback.onReceiveAd.
 */
public class AppExTradeSDK {
	
	private static final String TAG = "AppExTradeSDK";

	/**
	 * 表示成功
	 */
	public static final int AET_DISPLAY_DONE = 0;
	
	/**
	 * ユーザによるキャンセル
	 */
	public static final int AET_DISPLAY_CANCEL = 1;
	
	/**
	 * AdSpaceIDに対する広告なし
	 */
	public static final int AET_NO_AD = 2;
	
	/**
	 * ネットワークエラー
	 */
	public static final int AET_NETWORK_ERROR = 3;
	
	/**
	 * AdSpaceID不正
	 */
	public static final int AET_SPACE_ID_INVALID = 4;
	
	/**
	 * その他のエラー
	 */
	public static final int AET_ANOTHER_ERROR = 5;
	
	/**
	 * 広告をタップ
	 */
	public static final int AET_DISPLAY_AD_TAP = 6;
	
	/**
	 * オファーウォールを表示完了
	 */
	public static final int AET_OFFERWALL_DONE = 10;
	
	/**
	 * オファーウォールをキャンセル
	 */
	public static final int AET_OFFERWALL_CANCEL = 11;
	
	/**
	 * 表示するオファーウォールがない
	 */
	public static final int AET_NO_OFFERWALL = 12;
	
	/**
	 * Set once in the constructor; the null checks in the public methods make each call a no-op
	 * while it is null.
	 */
	private AETManager mAETManager = null;

	/**
     * Create the SDK instance.
     * @param context
     *        Context
     */
	public AppExTradeSDK (final Context context) {
		Log.d(TAG, "AppExTradeSDK :");
		Log.release("AD", "VER [1.1.2]");
		// The field is always null here, so this check always passes and a manager is created for
		// each SDK instance.
		if (mAETManager == null) {
			mAETManager = new AETManager(context);
		}
		return;
	}

	/**
     * Show Ad.
     * @param param
     *        Context
     * @param AdSpaceID
     *        Ad space ID
     */
	public void showAd(final Context param, final int AdSpaceID) {
		Log.d(TAG, "showAd : Ad space ID is " + AdSpaceID);
		Log.release("AD", "showAd");
		// Calls made while the manager is null are silently dropped, so no callback is fired for
		// them.
		if (mAETManager != null) {
			mAETManager.showAd(param, AdSpaceID);
		}
		return;
	}

	/**
     * Show offerwall.
     * @param param
     *        Context
     * @param title
     *        Offerwall title
     */
	public void showOfferwall (final Context param, final String title) {
		Log.d(TAG, "showOfferwall : title is " + title);
		Log.release("AD", "showOfferwall");
		if (mAETManager != null) {
			mAETManager.showOfferwall(param, title);
		}
		return;
	}

	/**
     * Set AppEx Trade callback.
     * @param param
     *        AET callback
     */
	public final void setAppExTradeCallback(final AppExTradeCallback param) {
		Log.d(TAG, "setAppExTradeCallback : ");
		Log.release("AD", "SetCB");
		if (mAETManager != null) {
			mAETManager.setAppExTradeCallback(param);
		}
		return;
	}

	/**
     * Error Code for calling back to the app
     */
	public enum AETGetAdInfoErrorCode {
		/**
		 * If this SDK fail to get response from server in IO transaction.
		 */
		AET_AD_INFO_FAIL_GET,
		
		/**
		 * If this SDK fail network access to server.
		 */
		AET_AD_INFO_FAIL_NETWORK,
		
		/**
		 * If this SDK catch other error.
		 */
		AET_AD_INFO_FAIL_ANOTHER,
	}

	/**
     * Callback function to the app
     */
	public interface AppExTradeCallback {

		/**
		 * This callback function is called to the App when failed in getting Ad info.
		 */
		public void onFailReceiveAdInfo(AETGetAdInfoErrorCode code);

		/**
		 * This callback function is called to the App when Ad info is received.
		 */
		public void onReceiveAdInfo();

		/**
		 * This callback function is called to the App with the Ad display status.
		 */
		public void onReceiveAd(int status);

   }
}
