/*
 * Background worker for ad data, built either for a manager (interstitial) or for an offerwall
 * activity. run first obtains the device identifier and then either refreshes offerwall info or
 * fetches interstitial info and images. It reports through AETManager.callback or the activity's
 * callback, and runs an install check when the fetch counts as successful. A thread built with a
 * null manager performs a silent interstitial refresh.
 */
package jp.co.dorlero.android.appextradesdk.jar.sdk;

import android.content.Context;

import java.util.List;

import jp.co.dorlero.android.appextradesdk.AETOfferwallActivity;
import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;
import jp.co.dorlero.android.appextradesdk.jar.database.AETOfferwallInfoTable;
import jp.co.dorlero.android.appextradesdk.jar.database.AETStatusTable;
import jp.co.dorlero.android.appextradesdk.jar.util.AETConstants;
import jp.co.dorlero.android.appextradesdk.jar.util.AETUtils;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

public class AETThread extends Thread {
    private static final String TAG = "AETThread";
    private AETManager mAETManager;
    private AETOfferwallActivity mAETOfferwall;
    private Context mContext;
    /**
     * Set at the start of run and sent with every network request and install check.
     */
    private String mDid;

    public AETThread(AETManager aetManager, Context context) {
        Log.d(TAG, "AETThread : AETManager aetManager is " + aetManager);
        // Logs the constructing thread's name, since this worker has not started yet.
        Log.v(TAG, "AETThread : ThreadName " + Thread.currentThread().getName());
        mAETManager = aetManager;
        mContext = context;
    }

    public AETThread(AETOfferwallActivity aetOfferwall, Context context) {
        Log.d(TAG, "AETThread : AETOfferwallActivity aetOfferwall is " + aetOfferwall);
        Log.v(TAG, "AETThread : ThreadName " + Thread.currentThread().getName());
        mAETOfferwall = aetOfferwall;
        mContext = context;
    }

    public void run() {
        Log.d(TAG, "AETThread : run");

        AETPreferences pref = new AETPreferences(mContext);
        mDid = pref.getUuid(mContext, true);

        // The offerwall path is taken only when an activity was given; both a manager and a null
        // manager take the interstitial path.
        if (null != mAETOfferwall) {
            getOfferwallAdInfo();
        } else {
            //get the advertisement information
            boolean result = getInterstitialAdInfo();
            if (result) {
                installChecked();
            }
        }
    }

    /**
     * After the ad info arrives, a status row stamped with the current time is written before
     * images are downloaded; the result is true only if both steps succeed.
     */
    private boolean getInterstitialAdInfo() {
        Log.d(TAG, "getInterstitialAdInfo : ");

        //get the advertisement information
        boolean result = getAdInfo();

        if (result) {
            int now = AETUtils.getCurrentTimeSec();
            AETStatusTable statusTable = new AETStatusTable(-1, 0, now);
            AETDbAccess.setStatusContorl(mContext, statusTable);

            result = getAdImage();
        }

        if (null != mAETManager) {
            int msgType;
            if (result) {
                msgType = AETConstants.CALLBACK_STATUS_GET_DONE;
            } else {
                if (AETUtils.getNetworkStatus(mContext)) {
                    msgType = AETConstants.CALLBACK_STATUS_GET_ERROR;
                } else {
                    msgType = AETConstants.CALLBACK_STATUS_GET_NETWORK_ERROR;
                }

                // On failure the result is still true when install-check data is stored, so run
                // performs the install check, while the failure code chosen above still reaches
                // the app; with no manager this override is skipped.
                if (null != AETDbAccess.getCheckInstall(mContext)) {
                    result = true;
                }
            }
            AETManager.callback(mContext, msgType, 0, 0, null);
        }
        return result;
    }

    /**
     * Info is refetched only when none is stored or its reload interval has passed; otherwise ret
     * stays true and GET_INFO is reported from the cached data. The install check runs only after
     * a successful fetch.
     */
    private void getOfferwallAdInfo() {
        Log.d(TAG, "getOfferwallAdInfo : ");
        boolean ret = true;

        AETOfferwallInfoTable offerwallInfo = AETDbAccess.getOfferwallInfo(mContext);
        if (null != offerwallInfo) {
            if (AETUtils.checkJsonUpdateTime(mContext, offerwallInfo.mReloadInterval, offerwallInfo.mJsonUpdateTime)) {
                ret = AETHttpAccess.getOfferwallAdInfo(mContext, mDid);
                if (ret) {
                    installChecked();
                }
            }
        } else {
            ret = AETHttpAccess.getOfferwallAdInfo(mContext, mDid);
            if (ret) {
                installChecked();
            }
        }

        int msgType;
        if (ret) {
            msgType = AETConstants.CALLBACK_STATUS_OFFERWALL_GET_INFO;
        } else {
            msgType = AETConstants.CALLBACK_STATUS_OFFERWALL_ERROR;
        }

        // mAETOfferwall is non-null here because run routes to this method only in that case.
        mAETOfferwall.callback(msgType, null);
        Log.v(TAG, "getOfferwallAdInfo : ret is " + ret);
    }

    private boolean getAdInfo() {
        Log.d(TAG, "getAdInfo : ");
        boolean result = false;

        if (AETUtils.getNetworkStatus(mContext)) {
            result = AETHttpAccess.getAdInfo(mContext, mDid);
        }

        Log.v(TAG, "getAdInfo : result is " + result);
        return result;
    }

    /**
     * Without a network the result is false; with no URL list it is true. Otherwise images are
     * downloaded and stored images pruned, keeping at least IMAGE_DATA_DEFAULT_COUNT or the URL
     * count if larger; e.g. with a default of 10 and 14 URLs, 14 are kept. Pruning runs even when
     * a download failed.
     */
    private boolean getAdImage() {
        Log.d(TAG, "getAdImage : ");
        boolean result = false;

        if (AETUtils.getNetworkStatus(mContext)) {
            List<String> urlList = AETDbAccess.getImageUrlList(mContext);
            if (null != urlList) {
                result = setImageData(urlList);

                int maxKeep = AETConstants.IMAGE_DATA_DEFAULT_COUNT;
                if (urlList.size() > maxKeep) {
                    maxKeep = urlList.size();
                }

                AETDbAccess.deleteOverImageData(mContext, maxKeep);
            } else {
                result = true;
            }
        }

        Log.v(TAG, "getAdImage : result is " + result);
        return result;
    }

    /**
     * Each URL first tries to refresh an existing stored image; only if that fails is the image
     * downloaded and added. The first failure stops the loop, and an empty list returns false.
     */
    private boolean setImageData(List<String> urlList) {
        Log.d(TAG, "setImageData : ");
        boolean result = false;

        int loopNum = urlList.size();
        for (int loop = 0; loop < loopNum; loop++) {
            result = AETDbAccess.updateImageDate(mContext, urlList.get(loop).toString());
            if (!result) {
                byte[] byteImage = AETHttpAccess.getImageData(mContext, urlList.get(loop).toString());
                if (null != byteImage) {
                    result = AETDbAccess.addImageData(mContext, byteImage, urlList.get(loop).toString());
                    byteImage = null;
                } else {
                    result = false;
                }

                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The offerwall and interstitial install checks are chosen by the same field that routes run.
     */
    private void installChecked() {
        Log.d(TAG, "installChecked : ");
        if (null != mAETOfferwall) {
            AETInstallCheck.checkInstalledOfferwall(mContext, mDid);
        } else {
            AETInstallCheck.checkInstalled(mContext, mDid, null);
        }
    }
}
