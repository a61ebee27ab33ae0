package jp.co.dorlero.android.appextradesdk.jar.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import jp.co.dorlero.android.appextradesdk.jar.database.AETCheckInstallTable;
import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;
import jp.co.dorlero.android.appextradesdk.jar.database.AETOfferwallInfoTable;
import jp.co.dorlero.android.appextradesdk.jar.util.AETUtils;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

/**
 * Install check class.
 */

public class AETInstallCheck {

	private static final String TAG = "AETInstallCheck";

    /**
     * Check installed application.
     * @param context
     *        Context.
     * @param UUID
     *        Device ID.
     * @param createName
     *        This is name to exist check or null.
     */
	public static void checkInstalled(final Context context, final String UUID, final String createName) {

		Log.d(TAG, "checkInstalled : packageName is " + createName);

		AETCheckInstallTable checkTable = AETDbAccess.getCheckInstall(context);

		// メイン
		if (checkTable != null) {
			installCheck(context, UUID, createName, checkTable.mPackageNames, checkTable.mCvUrl);
		}
	}

    /**
     * Check installed application for the offerwall.
     * @param context
     *        Context.
     * @param UUID
     *        Device ID.
     */
	public static void checkInstalledOfferwall(final Context context, final String UUID) {

		Log.d(TAG, "checkInstalledOfferwall : ");

		AETOfferwallInfoTable checkTable = AETDbAccess.getOfferwallInfo(context);

		// メイン
		if (checkTable != null) {
			installCheck(context, UUID, null, checkTable.mPackageNames, checkTable.mCvUrl);
		}
	}
	
    /**
     * Check installed application.
     * @param context
     *        Context.
     * @param UUID
     *        UUID.
     * @param createName
     *        This is name to exist check or null.
     * @param strPackageNames
     *        Package Names to check.
     * @param cvUrl
     *        CV URL.
     */
	private static void installCheck(final Context context, final String UUID, final String createName, final String strPackageNames,
			final String cvUrl) {

		// インストールが確認されて通信結果OKのみインストール済みとみなす
		String inID = checkPackeageName(context, createName, strPackageNames);
		// This is a reference comparison against "". It works because checkPackeageName starts
		// from that literal and only concatenation replaces it.
		if ("" != inID) {
			boolean ret = AETHttpAccess.notifyInstall(context, UUID, inID, cvUrl);
			if (ret) {
				// インストール済みアプリリスト(ID)を作成
				ArrayList<String> installApp = makeNotifiedList(inID);
				// インストール済みアプリを知らせ済みとしてDBに追加
				AETDbAccess.addNotifyInstall(context, installApp);
			}
		}
	}

    /**
     * Check Package Name with exist check.
     * @param context
     *        Context.
     * @param createName
     *        This is name to exist check or null.
     * @param strPackageNames
     *        Package Names from server.
     */
	private static String checkPackeageName(final Context context, final String createName, final String strPackageNames) {

		// 返却用
		String result = "";

		// Flag 0 returns every installed application with no extra metadata.
		List<ApplicationInfo> appList = context.getPackageManager().getInstalledApplications(0);
		// インストール済みリスト取得
		ArrayList<String> installApp = AETDbAccess.getNotifyInstall(context);

		// 各項目は "アプリID:パッケージ名" の形式
		ArrayList<String> packageName = null;
		ArrayList<String> appidName = null;
		if (createName == null) {
			// Both lists are parsed from the same string, so index i in packageName matches index
			// i in appidName.
			packageName = makeCheckList(strPackageNames, 1);
			appidName = makeCheckList(strPackageNames, 0);
			// 自アプリが未通知なら返却用に追加
			String my_appid = AETUtils.getAppId(context);

			// In the server list mode, the host app's own ID is reported once until it is stored
			// as notified.
			if (!installApp.contains(my_appid)) {
				result += my_appid;
			}
		} else {
			packageName = makeCheckList(createName, 1);
			appidName = makeCheckList(createName, 0);
		}

		// アプリケーション情報のループ
		for (ApplicationInfo packageInfo : appList) {

			if (createName == null) {
				if (packageName.contains(packageInfo.packageName)) {
					// ApplicationIdに対応したインデックス番号を取得
					int index = packageName.indexOf(packageInfo.packageName);

					if (!installApp.contains(appidName.get(index))) {
						// A comma goes before every ID but the first.
						if (result.length() > 0) {
							result += ",";
						}
						result += appidName.get(index);
						Log.v(TAG, "checkPackeageName : result is " + result);
					}
				}

			} else {
				// Only the first entry of createName is checked, and the loop stops at the first
				// installed match.
				if (packageInfo.packageName.equals(packageName.get(0))) {
					// 通知が終ってない場合アプリ IDを返却用に追加
					if (!installApp.contains(appidName.get(0))) {
						result = appidName.get(0);
					}
					break;
				}
			}
		}

		return result;
	}

    /**
     * Make notified list with split the item.
     * @param notifiedTable
     *        Comma separated app IDs.
     * return ArrayList notified
     */
	private static ArrayList<String> makeNotifiedList(final String notifiedTable) {

		Log.d(TAG, "makeNotifiedList : notifiedTable is " + notifiedTable);

		ArrayList<String> ret = new ArrayList<String>();

		// Example: "12,34" gives ["12","34"]. An empty string gives [""].
		String[] str = notifiedTable.split(",");
		for (String splitStr : str) {
			ret.add(splitStr);
		}

		return ret;
	}

    /**
     * Make produced check list with split the item.
     * @param checkInstall
     *        List string of "app id:package name" items.
     * @param number
     *        position of the application id, package name
     * return ArrayList check list
     */
	private static ArrayList<String> makeCheckList(final String checkInstall, final int number) {

		Log.d(TAG, "makeCheckList : checkInstall is " + checkInstall);

		// Brackets and double quotes are stripped, so a JSON array text like ["1:a.b","2:c.d"]
		// becomes 1:a.b,2:c.d before splitting.
		String replaced = checkInstall.replaceAll("\\Q[\\E", "").replaceAll("]", "")
				.replaceAll("\"", "");

		ArrayList<String> ret = new ArrayList<String>();

		if (!replaced.equals("")) {
			String[] str = replaced.split(",");
			for (String splitStr : str) {
				String[] strings = splitStr.split(":");

				// An item without ':' throws ArrayIndexOutOfBoundsException when number is 1. A
				// package name containing ':' is cut at its first colon.
				ret.add(strings[number]);
			}
			return ret;
		}
		return ret;
	}
}
