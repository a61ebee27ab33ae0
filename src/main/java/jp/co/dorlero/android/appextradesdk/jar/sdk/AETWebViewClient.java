/*
 * Connects the offerwall WebView to its AETOfferwallActivity, sharing only the activity and
 * progress dialog passed to the constructor. Before the WebView follows a link, checkUrl looks for
 * a br=1 query parameter; a match goes to the activity as CALLBACK_STATUS_OFFERWALL_BROWSER and is
 * not loaded, while other URLs load normally. When a page finishes while the dialog is still up,
 * the dialog is dismissed and the activity gets CALLBACK_STATUS_OFFERWALL_DONE. Page starts and
 * load errors are only logged.
 */
package jp.co.dorlero.android.appextradesdk.jar.sdk;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.dorlero.android.appextradesdk.AETOfferwallActivity;
import jp.co.dorlero.android.appextradesdk.jar.util.AETConstants;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

/**
 * オファーウォール用 WebViewClient
 */
public class AETWebViewClient extends WebViewClient {
    /** LOG_TAG */
    private static final String TAG = "AETWebViewClient";
    /** Parameters for talking there Offerwall callback */
    private AETOfferwallActivity mAETOfferwall;
    /** ProgressDialog **/
    private ProgressDialog mProgressDialog;


    /**
     * AETWebViewClient Constructor
     * @param activity AETOfferwallActivity
     * @param progress ProgressDialog
     */
    public AETWebViewClient(AETOfferwallActivity activity, ProgressDialog progress) {
        Log.d(TAG, "AETWebViewClient : ");
        mAETOfferwall = activity;
        mProgressDialog = progress;
    }


    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG, "shouldOverrideUrlLoading : url is " + url);
        // Returning true tells the WebView the app handled the navigation, so it stays on the
        // current page; false lets it load the URL itself.
        boolean result = false;


        if (checkUrl(url)) {
            mAETOfferwall.callback(AETConstants.CALLBACK_STATUS_OFFERWALL_BROWSER, url);
            result = true;
        }

        return result;
    }


    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(TAG, "onPageStarted : url is " + url + " webview is " + view);
    }


    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(TAG, "onPageFinished : url is " + url + " webview is " + view);


        // The dialog is dismissed here, so later page finishes, such as redirects, find it hidden
        // and skip the DONE callback unless it is shown again.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mAETOfferwall.callback(AETConstants.CALLBACK_STATUS_OFFERWALL_DONE, null);
        }
    }


    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(TAG, "onReceivedError : view is " + view);
        Log.e(TAG, "onReceivedError : errorCode is " + errorCode);
        Log.e(TAG, "onReceivedError : description is " + description);
        Log.e(TAG, "onReceivedError : failingUrl is " + failingUrl);
    }


    /**
     * Method for URL check
     * @param url String
     */
    private boolean checkUrl(String url) {
        Log.d(TAG, "checkUrl : url is " + url);

        boolean ret = false;
        // Only the text after the first '?' is examined; a URL without '?' leaves urlPaese empty
        // and the result false.
        int index = url.indexOf(AETConstants.AET_URL_PARAM_QUESTION);
        String urlPaese = "";

        if (-1 != index) {
            urlPaese = url.substring(index + 1);
        }

        // The regex is only a pre-filter, and the split below needs an exact pair. For '?a=2&br=1'
        // the query splits into 'a=2' and 'br=1', and the second matches. For '?abr=10' the regex
        // matches, but the pair is 'abr' and '10', so the result stays false.
        if (!urlPaese.equals("") && urlPaese.matches(".*br=1.*")) {

            String[] params = urlPaese.split(AETConstants.AET_URL_PARAM_AMPERSAND);
            for (String s : params) {
                String[] splitted = s.split("=");
                if (splitted[0].equals("br") && splitted[1].equals("1")) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }
}
