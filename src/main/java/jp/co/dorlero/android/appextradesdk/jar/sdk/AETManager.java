/*
 * Runs the SDK's interstitial and offerwall flows. The constructor checks the app's meta-data and
 * the stored status row, then either starts a background AETThread to fetch ad info or reports the
 * stored outcome at once. showAd and showOfferwall run a chain of checks and then either start a
 * full-screen activity or report an error code. Every outcome passes through the static callback,
 * which may write a new status row, arm an install timer or open a browser, and then posts a
 * message so the registered AppExTradeCallback runs on the handler's looper. The handler and the
 * fetch thread are static, so all instances share them and the newest ones replace the old.
 */
package jp.co.dorlero.android.appextradesdk.jar.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import jp.co.dorlero.android.appextradesdk.AETFullScreenActivity;
import jp.co.dorlero.android.appextradesdk.AETOfferwallActivity;
import jp.co.dorlero.android.appextradesdk.jar.AppExTradeSDK;
import jp.co.dorlero.android.appextradesdk.jar.database.AETAdCodeInfoTable;
import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;
import jp.co.dorlero.android.appextradesdk.jar.database.AETStatusTable;
import jp.co.dorlero.android.appextradesdk.jar.util.AETConstants;
import jp.co.dorlero.android.appextradesdk.jar.util.AETUtils;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

public class AETManager {
    private static final String TAG = "AETManager";
    /**
     * Static so the static callback can post to it; since EventHandler is an inner class, messages
     * reach the mAppExTradeCallback of whichever manager built this handler last.
     */
    private static EventHandler mEventHandler;
    /**
     * Newest fetch thread; checkThreadAlive reads it to hold back the interstitial while a fetch
     * runs, and callback lowers its priority and records DONE only when it is set.
     */
    private static AETThread mAETThread;
    /**
     * While null, handleMessage drops every message; because callback only posts, a result
     * reported from the constructor is handled later on the looper, so a listener set right after
     * construction on that looper's thread still receives it.
     */
    private AppExTradeSDK.AppExTradeCallback mAppExTradeCallback;

    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage msg.what is " + msg.what);
            if (null != mAppExTradeCallback) {
                if (AETConstants.AD_GET_INFO_CALLBACK == msg.what) {
                    if (AETConstants.CALLBACK_STATUS_GET_DONE == msg.arg1) {
                        mAppExTradeCallback.onReceiveAdInfo();
                    } else {
                        AppExTradeSDK.AETGetAdInfoErrorCode reason;
                        if (AETConstants.CALLBACK_STATUS_GET_ERROR == msg.arg1) {
                            reason = AppExTradeSDK.AETGetAdInfoErrorCode.AET_AD_INFO_FAIL_GET;
                        } else if (AETConstants.CALLBACK_STATUS_GET_NETWORK_ERROR == msg.arg1) {
                            reason = AppExTradeSDK.AETGetAdInfoErrorCode.AET_AD_INFO_FAIL_NETWORK;
                        } else {
                            reason = AppExTradeSDK.AETGetAdInfoErrorCode.AET_AD_INFO_FAIL_ANOTHER;
                        }
                        mAppExTradeCallback.onFailReceiveAdInfo(reason);
                    }
                } else {
                    mAppExTradeCallback.onReceiveAd(msg.what);
                }
            }
        }
    }

    public AETManager(Context context) {
        Log.d(TAG, "AETManager :");
        // The handler must exist before the callback calls below, which post to it.
        setEventHandler();
        // Stays AD_STATUS_NONE when meta-data is missing, so the status row is never read and the
        // error branch reports GET_ERROR.
        int AETStatus = AETConstants.AD_STATUS_NONE;
        if (checkMetaData(context)) {
            AETStatus = checkStatus(context);
        }

        Log.v(TAG, "AETManager : AETStatus is " + AETStatus);
        // GETTING starts a fetch that is given this manager, so it reports back through callback;
        // DONE reports success now; any other state reports GET_ERROR, which also resets the
        // stored status to AD_STATUS_NONE.
        if (AETConstants.AD_INFO_GETTING == AETStatus) {
            mAETThread = new AETThread(this, context);
            mAETThread.start();
        } else if (AETConstants.AD_INFO_DONE == AETStatus) {
            callback(context, AETConstants.CALLBACK_STATUS_GET_DONE, 0, 0, null);
        } else {
            callback(context, AETConstants.CALLBACK_STATUS_GET_ERROR, 0, 0, null);
        }
    }

    public void showAd(Context context, int sapceID) {
        Log.d(TAG, "showAd is " + sapceID);

        // The checks run in order and the first failure wins: meta-data, network, stored status,
        // ad-info expiry, stored ad count, then space id and orientation; CALLBACK_STATUS_NONE
        // means the ad may be shown.
        int result;
        if (!checkMetaData(context)) {
            result = AETConstants.CALLBACK_STATUS_DISPLAY_ANOTHER_ERROR;
        } else if (!AETUtils.getNetworkStatus(context)) {
            result = AETConstants.CALLBACK_STATUS_DISPLAY_NETWORK_ERROR;
        } else {
            result = checkStatusShowInterstitial(context);
            if (AETConstants.CALLBACK_STATUS_NONE == result) {
                AETStatusTable statusTable = AETDbAccess.getStatusContorl(context);
                if (null != statusTable) {
                    int expiryPeriod = AETUtils.getJsonUpdateTime(context, "expiry_period");
                    // If the fetched info has outlived expiry_period, no ad is reported now and a
                    // refresh starts; the refresh has no manager, so it sends no result of its
                    // own.
                    if (AETUtils.checkJsonUpdateTime(context, expiryPeriod, statusTable.mJsonTime)) {
                        result = AETConstants.CALLBACK_STATUS_DISPLAY_NO_AD;
                        statusTable = new AETStatusTable(AETConstants.AD_INFO_GETTING, 0, 0);
                        // Replacing mAETThread lets checkThreadAlive see this refresh.
                        mAETThread = new AETThread((AETManager) null, context);
                        mAETThread.start();
                    } else {
                        // The info is still fresh: with stored ad codes the space id decides; with
                        // none, no ad is reported and a refetch starts only once reload_interval
                        // has also passed.
                        int adCodeInfoCount = AETDbAccess.getAdCodeInfoCount(context);
                        if (0 < adCodeInfoCount) {
                            result = checkSpaceId(context, sapceID);
                        } else {
                            result = AETConstants.CALLBACK_STATUS_DISPLAY_NO_AD;

                            int reloadInterval = AETUtils.getJsonUpdateTime(context, "reload_interval");
                            if (AETUtils.checkJsonUpdateTime(context, reloadInterval, statusTable.mJsonTime)) {
                                statusTable = new AETStatusTable(AETConstants.AD_INFO_GETTING, 0, 0);
                                mAETThread = new AETThread((AETManager) null, context);
                                mAETThread.start();
                            }
                        }
                    }
                } else {
                    result = AETConstants.CALLBACK_STATUS_DISPLAY_NO_AD;
                }
            }
        }
        if (AETConstants.CALLBACK_STATUS_NONE != result) {
            Log.v(TAG, "showAd is error [" + result + "]");
            callback(context, result, 0, 0, null);
        } else {
            // Even when every check passes, the activity starts only if no fetch thread is alive;
            // in that case no callback is sent either.
            if (!checkThreadAlive()) {
                Intent intent = new Intent(context, AETFullScreenActivity.class);
                // A Context that is not an Activity can only start an activity with
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SpaceId", sapceID);
                context.startActivity(intent);
            }
        }
    }

    public void showOfferwall(Context context, String title) {
        Log.d(TAG, "showOfferwall ");

        int result;
        if (!checkMetaData(context)) {
            result = AETConstants.CALLBACK_STATUS_DISPLAY_ANOTHER_ERROR;
        } else if (!AETUtils.getNetworkStatus(context)) {
            result = AETConstants.CALLBACK_STATUS_DISPLAY_NETWORK_ERROR;
        } else {
            // Unlike the interstitial, a GETTING status does not block the offerwall; only a
            // display in progress or done does.
            result = checkStatusShowOfferwall(context);
            if (AETConstants.CALLBACK_STATUS_DISPLAY_NO_AD == result) {
                result = AETConstants.CALLBACK_STATUS_OFFERWALL_NO;
            }
        }

        if (AETConstants.CALLBACK_STATUS_NONE == result) {
            Intent intent = new Intent(context, AETOfferwallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Title", title);
            context.startActivity(intent);
        } else {
            Log.v(TAG, "showOfferwall is error [" + result + "]");
            callback(context, result, 0, 0, null);
        }
    }

    /**
     * Because the handler is shared, only the listener of the manager that last built the handler
     * is consulted.
     */
    public final void setAppExTradeCallback(AppExTradeSDK.AppExTradeCallback cb) {
        Log.d(TAG, "setAppExTradeCallback : ");
        mAppExTradeCallback = cb;
    }

    private void setEventHandler() {
        // Prefers the calling thread's looper and falls back to the main looper, so a manager
        // built on a thread without a looper still delivers callbacks on the main thread; the
        // handler is null only if neither exists.
        Looper looper = Looper.myLooper();
        if (null != looper) {
            mEventHandler = new EventHandler(looper);
        } else {
            looper = Looper.getMainLooper();
            if (null != looper) {
                mEventHandler = new EventHandler(looper);
            } else {
                mEventHandler = null;
            }
        }
    }

    private static void startBrowser(Context context, String url) {
        Log.d(TAG, "startBrowser : URL is " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A timer that is already running is cancelled and the stored status set back to DONE before a
     * timer for the new package starts.
     */
    private static void startTimer(Context context, String packageName) {
        Log.d(TAG, "startTimer : PackageName is " + packageName);
        AETStatusTable statusTable = AETDbAccess.getStatusContorl(context);
        if (AETConstants.AD_TIMER_START == statusTable.mSdkStatus) {
            AETInstallTimer timerTask = AETInstallTimer.getInstance(context, null);
            timerTask.cancel();
            statusTable.mSdkStatus = AETConstants.AD_INFO_DONE;
            AETDbAccess.setStatusContorl(context, statusTable);
        }
        AETInstallTimer timerTask = AETInstallTimer.getInstance(context, packageName);
        timerTask.startTimer();
    }

    /**
     * Normalises the stored state and returns it: a missing row or a stale in-progress state
     * restarts as GETTING; a running timer is cancelled and becomes DONE; DONE, display-cancel and
     * timer-done become GETTING when older than expiry_period, otherwise DONE.
     */
    private int checkStatus(Context context) {
        Log.d(TAG, "checkStatus : ");

        boolean flg = false;
        AETStatusTable statusTable = AETDbAccess.getStatusContorl(context);
        if ((null == statusTable) || (checkExseptionTimeOut(statusTable))) {
            statusTable = new AETStatusTable(AETConstants.AD_INFO_GETTING, 0, 0);
            flg = true;
        } else {
            // For a row in AD_TIMER_START that has not timed out, the timer is cancelled and the
            // status set to DONE, so the branch below then applies the expiry check to it as well.
            if (AETConstants.AD_TIMER_START == statusTable.mSdkStatus) {
                AETInstallTimer timerTask = AETInstallTimer.getInstance(context, null);
                timerTask.cancel();
                statusTable.mSdkStatus = AETConstants.AD_INFO_DONE;
                flg = true;
            }
            // NONE becomes GETTING only in the returned value; flg stays false, so the row is not
            // rewritten.
            if (AETConstants.AD_STATUS_NONE == statusTable.mSdkStatus) {
                statusTable.mSdkStatus = AETConstants.AD_INFO_GETTING;
            } else if ((AETConstants.AD_INFO_DONE == statusTable.mSdkStatus) || (AETConstants.AD_DISPLAY_CANCEL == statusTable.mSdkStatus)
                    || (AETConstants.AD_TIMER_DONE == statusTable.mSdkStatus)) {
                int expiryPeriod = AETUtils.getJsonUpdateTime(context, "expiry_period");
                if (AETUtils.checkJsonUpdateTime(context, expiryPeriod, statusTable.mJsonTime)) {
                    statusTable.mSdkStatus = AETConstants.AD_INFO_GETTING;
                } else {
                    statusTable.mSdkStatus = AETConstants.AD_INFO_DONE;
                }
                flg = true;
            }
        }
        // The row is written only when something above changed it or it was newly created.
        if (flg) {
            AETDbAccess.setStatusContorl(context, statusTable);
        }
        return statusTable.mSdkStatus;
    }

    private int checkStatusShowInterstitial(Context context) {
        Log.d(TAG, "checkStatusShowInterstitial : ");
        int result = AETConstants.CALLBACK_STATUS_NONE;
        AETStatusTable statusTable = AETDbAccess.getStatusContorl(context);
        if (null != statusTable) {
            // While a fetch is in progress the interstitial reports no ad; with no row the result
            // stays NONE, and showAd then treats the missing row as no ad.
            if (AETConstants.AD_INFO_GETTING == statusTable.mSdkStatus) {
                result = AETConstants.CALLBACK_STATUS_DISPLAY_NO_AD;
            } else {
                result = checkStatusShowAd(context, statusTable);
            }
        }
        return result;
    }

    private int checkStatusShowOfferwall(Context context) {
        Log.d(TAG, "checkStatusShowOfferwall : ");
        int result = AETConstants.CALLBACK_STATUS_NONE;
        AETStatusTable statusTable = AETDbAccess.getStatusContorl(context);
        if (null != statusTable) {
            result = checkStatusShowAd(context, statusTable);
        }
        return result;
    }

    /**
     * A display already running or finished blocks a new one; a running install timer is cancelled
     * and DONE is persisted, after which display is allowed.
     */
    private int checkStatusShowAd(Context context, AETStatusTable statusTable) {
        Log.d(TAG, "checkStatusShowAd : ");
        int result = AETConstants.CALLBACK_STATUS_NONE;
        if ((AETConstants.AD_DISPLAY_DURING == statusTable.mSdkStatus) || (AETConstants.AD_DISPLAY_DONE == statusTable.mSdkStatus)) {
            result = AETConstants.CALLBACK_STATUS_DISPLAY_ANOTHER_ERROR;
        } else if (AETConstants.AD_TIMER_START == statusTable.mSdkStatus) {
            AETInstallTimer timerTask = AETInstallTimer.getInstance(context, null);
            timerTask.cancel();
            statusTable.mSdkStatus = AETConstants.AD_INFO_DONE;
            AETDbAccess.setStatusContorl(context, statusTable);
        }
        return result;
    }

    private boolean checkMetaData(Context context) {
        Log.d(TAG, "checkMetaData : ");
        boolean result = true;
        String appData = AETUtils.getAppId(context);
        String securityCode = AETUtils.getSecurityCode(context);
        // Both the app id and the security code must be non-empty.
        if (appData.equals("") || (securityCode.equals(""))) {
            Log.e(TAG, "checkMetaData : meta-data none setting.");
            result = false;
        }
        return result;
    }

    /**
     * GETTING, DISPLAY_DURING and DISPLAY_DONE use AET_EXCEPTION_TIMEOUT, AD_TIMER_START uses the
     * timer timeout, and every other state never times out; e.g. with mUpdateTime 1000 and a
     * timeout of 600, now = 1601 is stale but 1600 is not.
     */
    private boolean checkExseptionTimeOut(AETStatusTable statusTable) {
        Log.d(TAG, "checkExseptionTimeOut : ");
        boolean result = false;

        int timeoutSec = 0;
        if (AETConstants.AD_INFO_GETTING == statusTable.mSdkStatus || AETConstants.AD_DISPLAY_DURING == statusTable.mSdkStatus) {
            timeoutSec = AETConstants.AET_EXCEPTION_TIMEOUT;
        } else if (AETConstants.AD_DISPLAY_DONE == statusTable.mSdkStatus) {
            timeoutSec = AETConstants.AET_EXCEPTION_TIMEOUT;
        } else if (AETConstants.AD_TIMER_START == statusTable.mSdkStatus) {
            timeoutSec = AETConstants.AET_EXCEPTION_TIMER_TIMEOUT;
        }

        if (0 != timeoutSec) {
            int now = AETUtils.getCurrentTimeSec();
            if ((statusTable.mUpdateTime + timeoutSec) < now) {
                result = true;
            }
        }
        Log.v(TAG, "checkExseptionTimeOut : result is " + result);
        return result;
    }

    /**
     * A null list means the space id is unknown; a list with no entry for the current orientation,
     * including an empty one where loop ends equal to 0, means no ad.
     */
    private int checkSpaceId(Context context, int spaceId) {
        Log.d(TAG, "checkSpaceId : spaceId is " + spaceId);
        int result = AETConstants.CALLBACK_STATUS_NONE;
        List<AETAdCodeInfoTable> adCodeInfo = AETDbAccess.getAdCodeInfo(context, spaceId);
        if (null != adCodeInfo) {
            Configuration configuration = context.getResources().getConfiguration();
            int orientation = configuration.orientation;

            int loop = 0;
            int maxLoop = adCodeInfo.size();
            for (loop = 0; loop < maxLoop; loop++) {
                if (adCodeInfo.get(loop).mOrientation == orientation) {
                    break;
                }
            }
            if (maxLoop == loop) {
                result = AETConstants.CALLBACK_STATUS_DISPLAY_NO_AD;
            }
        } else {
            result = AETConstants.CALLBACK_STATUS_DISPLAY_SPACE_ID_INVALID;
        }
        return result;
    }

    /**
     * Any state but TERMINATED counts as alive, so a thread that has not yet started also blocks
     * the interstitial.
     */
    private boolean checkThreadAlive() {
        Log.d(TAG, "checkThreadAlive : ");
        boolean result = true;
        if (null != mAETThread) {
            if (Thread.State.TERMINATED == mAETThread.getState()) {
                result = false;
            }
        } else {
            result = false;
        }
        Log.v(TAG, "checkThreadAlive : " + result);
        return result;
    }

    /**
     * Builds "<aapid>:<pn>" from the query string and returns null unless both keys are present.
     * Example: "x?aapid=12&pn=com.a" gives the query "aapid=12&pn=com.a"; the aapid value is
     * substring(5, 7) of "apid=12&pn=com.a", which is "12"; the pn value is substring(2) of
     * "n=com.a", which is "com.a"; the result is "12:com.a".
     */
    private static String extractPackageName(String url) {
        Log.d(TAG, "extractPackageName : url is " + url);
        String result = null;

        int start = -1;
        start = url.indexOf("?");
        if (-1 != start) {
            url = url.substring(start + 1);
            int aapidStart = -1, pnStart = -1;
            aapidStart = url.indexOf("aapid=");
            pnStart = url.indexOf("pn=");
            if ((-1 != aapidStart) && (-1 != pnStart)) {
                // Cutting one character past the key start and using an offset one less than the
                // key length cancel out, so the value starts right after "=".
                String tmp = url.substring(aapidStart + 1);
                start = tmp.indexOf("&");
                int offset = "aapid=".length() - 1;
                if (-1 != start) {
                    result = tmp.substring(offset, start);
                } else {
                    result = tmp.substring(offset);
                }
                result = result + ":";

                tmp = url.substring(pnStart + 1);
                start = tmp.indexOf("&");
                offset = "pn=".length() - 1;
                if (-1 != start) {
                    result += tmp.substring(offset, start);
                } else {
                    result += tmp.substring(offset);
                }
            }
        }
        return result;
    }

    /**
     * The static entry point used here and by AETThread. It maps an internal result code to an
     * optional status row to persist and an app-facing callback type, where NONE means nothing is
     * posted. The posted message's arg1 is resultCode; arg2 and obj are passed through.
     */
    public static void callback(Context context, int resultCode, int arg1, int arg2, Object obj) {
        Log.d(TAG, "callback : msgType is " + resultCode);

        AETStatusTable statusTable = null;
        int callbackType = AETConstants.CALLBACK_STATUS_NONE;
        switch (resultCode) {
        case AETConstants.CALLBACK_STATUS_GET_DONE: {
            // The DONE row is written only when a fetch thread exists, and that thread's priority
            // is lowered.
            if (null != mAETThread) {
                mAETThread.setPriority(Thread.MIN_PRIORITY + 3);
                statusTable = new AETStatusTable(AETConstants.AD_INFO_DONE, 0, 0);
            }
            callbackType = AETConstants.AD_GET_INFO_CALLBACK;
            break;
        }
        case AETConstants.CALLBACK_STATUS_GET_ERROR:
        case AETConstants.CALLBACK_STATUS_GET_NETWORK_ERROR: {
            // Resetting to NONE makes the next checkStatus start a new fetch.
            statusTable = new AETStatusTable(AETConstants.AD_STATUS_NONE, 0, 0);
            callbackType = AETConstants.AD_GET_INFO_CALLBACK;
            break;
        }
        case AETConstants.CALLBACK_STATUS_DISPLAY_DONE: {
            // The row is read only to test reload_interval; it is not rewritten, and the refresh
            // thread is not stored in mAETThread, so checkThreadAlive does not see it.
            statusTable = AETDbAccess.getStatusContorl(context);
            int reloadInterval = AETUtils.getJsonUpdateTime(context, "reload_interval");
            if (AETUtils.checkJsonUpdateTime(context, reloadInterval, statusTable.mJsonTime)) {
                AETThread aetThread = new AETThread((AETManager) null, context);
                aetThread.start();
            }
            statusTable = null;
            callbackType = AppExTradeSDK.AET_DISPLAY_DONE;
            break;
        }
        case AETConstants.CALLBACK_STATUS_DISPLAY_CANCEL: {
            callbackType = AppExTradeSDK.AET_DISPLAY_CANCEL;
            break;
        }
        case AETConstants.CALLBACK_STATUS_DISPLAY_NO_AD: {
            callbackType = AppExTradeSDK.AET_NO_AD;
            break;
        }
        case AETConstants.CALLBACK_STATUS_DISPLAY_NETWORK_ERROR: {
            callbackType = AppExTradeSDK.AET_NETWORK_ERROR;
            break;
        }
        case AETConstants.CALLBACK_STATUS_DISPLAY_SPACE_ID_INVALID: {
            callbackType = AppExTradeSDK.AET_SPACE_ID_INVALID;
            break;
        }
        case AETConstants.CALLBACK_STATUS_DISPLAY_ANOTHER_ERROR: {
            callbackType = AppExTradeSDK.AET_ANOTHER_ERROR;
            break;
        }
        case AETConstants.CALLBACK_STATUS_DISPLAY_TAP: {
            callbackType = AppExTradeSDK.AET_DISPLAY_AD_TAP;
            // obj holds "<url>,<packageName>"; the URL may hold commas itself
            String values = (String) obj;
            int lastComma = values.lastIndexOf(",");
            String jumpUrl = values.substring(0, lastComma);
            String packageName = values.substring(lastComma + 1);

            // The install timer is armed before the browser opens.
            startTimer(context, packageName);
            startBrowser(context, jumpUrl);
            break;
        }
        case AETConstants.CALLBACK_STATUS_OFFERWALL_DONE: {
            callbackType = AppExTradeSDK.AET_OFFERWALL_DONE;
            break;
        }
        case AETConstants.CALLBACK_STATUS_OFFERWALL_CANCEL: {
            callbackType = AppExTradeSDK.AET_OFFERWALL_CANCEL;
            break;
        }
        case AETConstants.CALLBACK_STATUS_OFFERWALL_BROWSER: {
            // Posts nothing to the app; the timer is armed only when both query values are found,
            // but the browser opens either way.
            String offerwallUrl = (String) obj;
            String packageName = extractPackageName(offerwallUrl);
            Log.v(TAG, "callback : packName is " + packageName);
            if (null != packageName) {
                startTimer(context, packageName);
            }
            startBrowser(context, offerwallUrl);
            break;
        }
        case AETConstants.CALLBACK_STATUS_OFFERWALL_NO: {
            callbackType = AppExTradeSDK.AET_NO_OFFERWALL;
            break;
        }
        case AETConstants.CALLBACK_STATUS_OFFERWALL_ERROR: {
            callbackType = AppExTradeSDK.AET_ANOTHER_ERROR;
            break;
        }
        case AETConstants.CALLBACK_STATUS_OFFERWALL_GET_INFO: {
            break;
        }
        default: {
            Log.v(TAG, "callback : none case");
            break;
        }

        }

        // The status row is persisted before the app is notified.
        if (null != statusTable) {
            AETDbAccess.setStatusContorl(context, statusTable);
        }
        if (AETConstants.CALLBACK_STATUS_NONE != callbackType) {
            // obtainMessage(what, arg1, arg2, obj): what selects the handleMessage branch and arg1
            // keeps the original result code.
            Message message = mEventHandler.obtainMessage(callbackType, resultCode, arg2, obj);
            mEventHandler.sendMessage(message);
        }
    }

}
