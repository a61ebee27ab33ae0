/*
 * Static helpers the SDK uses for setup and scheduling. They read the app ID and security code
 * from the manifest meta-data, test connectivity and its type, measure the physical screen, pick a
 * server URL, and decide when cached settings are stale. getJsonUpdateTime supplies an interval,
 * either from the stored install-check row or from AETConstants. checkJsonUpdateTime adds an
 * interval to a previous update time and compares the sum with getCurrentTimeSec. The methods keep
 * no state of their own.
 */
package jp.co.dorlero.android.appextradesdk.jar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import jp.co.dorlero.android.appextradesdk.jar.database.AETCheckInstallTable;
import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;

/**
 * Class defining a series of utility objects
 */
public class AETUtils {
    /** LOG_TAG */
    private static final String TAG = "AETUtils";


    /**
     * アプリID取得
     * @param context Context
     */
    public static String getAppId(Context context) {
        // Manifestから取得
        String appId = "";
        // Looks up this app's own package with GET_META_DATA. If the package, the bundle or the
        // key is missing, appId keeps its empty initial value and no exception escapes.
        try {
            // MetaData取得
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaDateBundle = applicationInfo.metaData;

            if (metaDateBundle != null) {
                if (metaDateBundle.get("AET_APP_ID") != null) {
                    Object defaultMediaId = metaDateBundle.get("AET_APP_ID");
                    // toString is used because the manifest parser stores numeric meta-data values
                    // as Integer rather than String.
                    appId = defaultMediaId.toString();
                }
            }
        } catch (NameNotFoundException e) {
            Log.e(TAG, "getAppId : NameNotFoundException is " + e.getLocalizedMessage());
        }
        return appId;
    }


    /**
     * セキュリティコード取得
     * @param context Context
     */
    public static String getSecurityCode(Context context) {
        // Manifestから取得
        String securityCode = "";
        // Same lookup as getAppId, using the key AER_SECURITY_CODE; an absent value yields the
        // empty string.
        try {
            // MetaData取得
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaDateBundle = applicationInfo.metaData;
            if (metaDateBundle != null) {
                if (metaDateBundle.get("AER_SECURITY_CODE") != null) {
                    Object defaultMediaId = metaDateBundle.get("AER_SECURITY_CODE");
                    securityCode = defaultMediaId.toString();
                }
            }
        } catch (NameNotFoundException e) {
            Log.e(TAG, "getSecurityCode : NameNotFoundException is " + e.getLocalizedMessage());
        }
        return securityCode;
    }


    /**
     * ネットワーク情報を取得（GPRS/WIFI）
     * @param context Context
     * @return 状態を数値で返す AET_NETWORK_WIFI or AET_NETWORK_MOBILE
     */
    public static int getNetWorkInfo(Context context) {
        Log.d(TAG, "getNetWorkInfo : ");

        // WIFI is the default, so no active network, a disconnected one, or any type name other
        // than the exact 'mobile' all report WIFI. To know whether a link exists at all, use
        // getNetworkStatus.
        int result = AETConstants.AET_NETWORK_WIFI;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();

        if (null != netInfo && netInfo.isConnected()) {
            if (netInfo.getTypeName().equals("mobile")) {
               result = AETConstants.AET_NETWORK_MOBILE;
            }
        }
        return result;
    }


    /**
     * ネットワーク接続確認
     * @param context Context
     * @return ネットワーク状態が有効であれば true 無効なら false
     */
    public static boolean getNetworkStatus(Context context) {
        Log.d(TAG, "getNetworkStatus : ");

        // True only when an active network exists and is connected; getActiveNetworkInfo returns
        // null when there is no default network.
        boolean ret = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo netInfo = manager.getActiveNetworkInfo();

          // ネットワーク接続状況チェック
          if (null != netInfo && netInfo.isConnected()) {
              ret = true;
          }
          Log.v(TAG, "getNetworkStatus : status is " + ret);
        return ret;
    }


    /**
     * デバイス解像度を取得する
     * @param context Context
     * @return Point
     */
    @SuppressLint("NewApi")
    public static Point getDisplay(Context context) {
        Point size = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        // API 17 and later get the full real size, including system bars, from getRealSize. API 14
        // to 16 call getRawWidth and getRawHeight through reflection and fall back to getSize on
        // any exception. API 13 and below use getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                try {
                    Method getRawWidth = Display.class.getMethod("getRawWidth");
                    Method getRawHeight = Display.class.getMethod("getRawHeight");
                    int width = (Integer) getRawWidth.invoke(display);
                    int height = (Integer) getRawHeight.invoke(display);
                    size.set(width, height);
                } catch (Exception e) {
                    display.getSize(size);
                }
            }else {
                size.set(display.getWidth(), display.getHeight());
            }
        }
        return size;
    }


    /**
     * JSON設定ファイル更新間隔取得
     */
    public static int getJsonUpdateTime(Context context, String mode) {
        Log.d(TAG, "getJsonUpdateTime : value is " + mode);

        int result = 0;
        AETCheckInstallTable table = AETDbAccess.getCheckInstall(context);


        // Mode 'expiry_period' selects the expiry period, and any other string selects the reload
        // interval. With no stored row, the AETConstants defaults apply, which are milliseconds
        // (12 hours and 1 hour). mode must not be null.
        if (null != table) {
            if (mode.equals("expiry_period")) {
                result = table.mExpiryPeriod;
            } else{
                result = table.mReloadInterval;
            }
        } else {
            if (mode.equals("expiry_period")) {
                result = AETConstants.AET_EXPIRY_PERIOD;
            } else{
                result = AETConstants.AET_RELOAD_INTERVAL;
            }
        }
        return result;
    }


    /**
     * 現在時刻取得（秒）
     */
    public static int getCurrentTimeSec() {
        // Integer division drops the milliseconds, so 1000 ms and 1999 ms both give 1 second.
        int currentTimeSec = (int) (System.currentTimeMillis() / 1000);
        return currentTimeSec;
    }


    /**
     * サーバーURL取得
     */
    public static String getServerUrl(String type) {
        String result;


        // Only the exact string 'interstitial' gets the interstitial URL; every other type gets
        // the offerwall URL, and a null type throws.
        if (type.equals("interstitial")) {
            result = AETConstants.PROC_SERVER_URL;
        } else {
            result = AETConstants.PROC_SERVER_URL_OFFERWALL;
        }
        return result;
    }


    /**
     * 定義ファイル更新確認
     * @param context Context
     * @param interval 更新間隔
     * @param jsonUpdatetime 前回更新時刻
     */
    public static boolean checkJsonUpdateTime(Context context ,int interval , int jsonUpdatetime) {
        Log.d(TAG, "checkJsonUpdateTime : interval is " + interval);

        boolean result = false;
        int currentTimeSec = getCurrentTimeSec();

        // The interval is added directly to the stored seconds, so both must use the same unit.
        // With a last update of 1000 and an interval of 3600, the check is true only from second
        // 4601, not at 4600.
        if ((jsonUpdatetime + interval) < currentTimeSec) {
            result = true;
        }
        return result;
    }
}
