/*
 * Shows an offerwall web page under a black bar that holds a title and a close icon, with a
 * JavaScript-enabled WebView filling the rest. onCreate builds the layout, shows a loading dialog,
 * and starts an AETThread that holds this activity. Results return through the public callback
 * method: CALLBACK_STATUS_OFFERWALL_GET_INFO loads the offerwall URL stored in the database, while
 * the cancel, no-page and error states close the screen. Screen changes triggered from callback
 * are posted to mHandler, which is created with the activity. They therefore run on the activity's
 * thread whichever thread calls callback.
 */
package jp.co.dorlero.android.appextradesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;
import jp.co.dorlero.android.appextradesdk.jar.database.AETOfferwallInfoTable;
import jp.co.dorlero.android.appextradesdk.jar.sdk.AETManager;
import jp.co.dorlero.android.appextradesdk.jar.sdk.AETThread;
import jp.co.dorlero.android.appextradesdk.jar.sdk.AETWebViewClient;
import jp.co.dorlero.android.appextradesdk.jar.util.AETConstants;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

public class AETOfferwallActivity extends Activity {
	
	private static final String TAG = "AETOfferwallActivity";
	
	/** Context */
	private Context mContext = null;
	/** WebView */
	WebView mOfferwallView = null;
	/** ActionBar Base Layout */
	FrameLayout mActionBarBaseLayout = null;
	/** LinearLayout */
	LinearLayout mBaseLayout = null;
	/** CloseIcon Bitmap */
	Bitmap mCloseIconBitmap = null;
	/** CloseIcon ImageView */
	ImageView mCloseIconImageView = null;
	/** Title TextView */
	TextView mTextTitle = null;
	/** ProgressDialog */
	private ProgressDialog mProgressDialog = null;
	/** ActionBar Height */
	int mActionBarHeight = 0;
	/** Title Text */
	private String mTitle = null;

	/** MessageQueue */
	Handler mHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // A missing or empty "Title" extra is replaced with a built-in default in setTextTitle.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate : ");
		
		// Create Context
        mContext = this.getApplicationContext();

        // Offerwall Title
        mTitle = getIntent().getStringExtra("Title");
        
        // オファーウォール表示用レイアウトの設定
        boolean ret = createLayout();
        // If the close icon could not be built, the screen reports CALLBACK_STATUS_OFFERWALL_ERROR
        // and closes without starting the fetch thread.
        if (ret) {
        	// HTML取得スレッドを起動
    		startThread();
        } else {
        	// 広告表示アクティビティクローズ前にイメージを開放
        	clearImage();
        	// オファーウォール表示失敗コールバック
        	callback(AETConstants.CALLBACK_STATUS_OFFERWALL_ERROR, null);
        	finish();
        }
	}
	
	/**
	 * Layout作成
	 */
	private boolean createLayout() {
        // Returns true only when the close icon view was built. The title, dialog and WebView are
        // created in every case, but nothing is attached or shown otherwise. The action bar must
        // be sized before the icon and title, which read mActionBarHeight. The dialog must exist
        // before the WebView, whose client is constructed with it.
        Log.d(TAG, "createLayout : ");
        boolean ret = false;
        
        // Layout作成
        setBaseLayout();
        // アクションバーのレイアウト設定
        setActionBarLayout();

        // CloseIcon Bitmap作成
        setCloseIconImage();
        
        // アクションバータイトル設定
        setTextTitle();
        // ProgressDialog作成
        setProgressDialog();
        // WebView作成
        setWebviewLayout();
        
        // The title is added before the icon, so the icon sits above it in the bar. The bar is the
        // first child of the vertical layout, which puts the WebView below it.
        if (null != mCloseIconImageView) {
        	// Base Layoutに設定
        	mActionBarBaseLayout.addView(mTextTitle);
        	mActionBarBaseLayout.addView(mCloseIconImageView);
        	mBaseLayout.addView(mActionBarBaseLayout);
        	mBaseLayout.addView(mOfferwallView);
        	
        	// Layout設定
        	setContentView(mBaseLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        	
        	// ProgressDialog show
        	mProgressDialog.show();
        	// The dialog shown here is dismissed by the failure path in loadWebView, by the error
        	// states in callback, or by clearImage.
        	ret = true;
        }
        return ret;
	}
	
	/**
	 * HTML取得スレッドを起動
	 */
	private void startThread() {
		Log.d(TAG, "startThread : ");
		
		// The thread receives this Activity so it can report back through callback, for example
		// CALLBACK_STATUS_OFFERWALL_GET_INFO once the URL is ready.
		AETThread aerThread = new AETThread(this, mContext);
		aerThread.start();
	}
	
	/**
	 * 表示Layout設定
	 */
	private void setBaseLayout() {
        mBaseLayout = new LinearLayout(mContext);
        mBaseLayout.setOrientation(LinearLayout.VERTICAL);
        // 背景色白
        mBaseLayout.setBackgroundColor(Color.WHITE);
		
	}
	
	/**
	 * アクションバーのLayout設定
	 */
	private void setActionBarLayout() {
		mActionBarBaseLayout = new FrameLayout(mContext);
		mActionBarBaseLayout.setBackgroundColor(Color.BLACK);
		
		// DPI取得
        float dpi = getResources().getDisplayMetrics().density;
        // The bar height is a density-independent constant converted to pixels; if the constant
        // were 48 at density 2.0, the bar would be 96 pixels tall.
        mActionBarHeight = (int) (AETConstants.OFFERWALL_ACTIONBAR_SIZE * dpi);
        
		ViewGroup.LayoutParams actionBarParames = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mActionBarHeight);
		mActionBarBaseLayout.setLayoutParams(actionBarParames);
	}
	
	/**
	 * Close iconテーブルから取得したByteDataからBitmap作成しCloseIcon ImageViewを作成
	 */
	private void setCloseIconImage() {
		// The icon is a square whose side is a fraction of the bar height. It is centered
		// vertically at the bar's right edge, with a fixed right margin in pixels. Without icon
		// bytes, mCloseIconImageView stays null, which makes createLayout return false.
		byte[] adByte = AETDbAccess.getCloseIconImage(mContext);
        if (null != adByte) {
        	// Image Decode
        	BitmapFactory.Options options = new BitmapFactory.Options();
        	// 表示データ
        	mCloseIconBitmap = BitmapFactory.decodeByteArray(adByte, 0, adByte.length, options);
        	adByte = null;
        	
        	// ImageView作成
        	mCloseIconImageView = new ImageView(mContext);
        	mCloseIconImageView.setImageBitmap(mCloseIconBitmap);
        	
        	int closeIconSize = (int)(mActionBarHeight * AETConstants.OFFERWALL_SCALE_CLOSE_ICON);
        	FrameLayout.LayoutParams closeIconImageParames = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        	// 縦中央 表示右端
        	closeIconImageParames.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        	// 右側に余白
        	closeIconImageParames.setMargins(0 ,0 ,AETConstants.OFFERWALL_ACTIONBAR_MARGIN , 0);
        	mCloseIconImageView.setLayoutParams(closeIconImageParames);
        	
        	// クローズアイコンのクリックリスナーを設定
        	mCloseIconImageView.setOnClickListener(mCloseClickListener);
        }
	}
	
	/**
	 * アクションバータイトルLayout設定
	 */
	private void setTextTitle() {
		mTextTitle = new TextView(mContext);
		
		// タイトル設定
		// mTitleがnullまたは""の場合はデフォルトテキスト
		if (null == mTitle || mTitle.equals("")) {
			mTitle = "\u30aa\u30b9\u30b9\u30e1 \u30a2\u30d7\u30ea";
		}
		
		mTextTitle.setText(mTitle);
        mTextTitle.setGravity(Gravity.CENTER);
        // Text 20sp
        mTextTitle.setTextSize(AETConstants.OFFERWALL_TITLE_TEXT_SIZE);
        // Max一行表示
        mTextTitle.setHorizontallyScrolling(true);
        // The single-line transformation and horizontal scrolling keep the title on one line, so
        // the END ellipsis can cut off long text.
        mTextTitle.setTransformationMethod(new SingleLineTransformationMethod());
        // 右側は"..."表示
        mTextTitle.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mActionBarHeight);
        // Equal insets on both sides keep the text centered in the bar, and the right inset keeps
        // it clear of the close icon. With a 96-pixel bar and a 16-pixel margin, 112 pixels are
        // reserved on each side.
        int margin = mActionBarHeight + AETConstants.OFFERWALL_ACTIONBAR_MARGIN;
        textParams.setMargins(margin, 0, margin, 0);
        // 中央
        textParams.gravity = Gravity.CENTER;
        mTextTitle.setLayoutParams(textParams);
	}
	
	/**
	 * WebView Progress Dialog設定
	 */
	private void setProgressDialog() {
		// WebView Progress Dialog
    	mProgressDialog =  new ProgressDialog(this);
    	mProgressDialog.setMessage("Loading...");
    	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	// The dialog is not cancelable, so Back cannot dismiss it; it closes only where code calls
    	// dismiss.
    	mProgressDialog.setCancelable(false);
	}
	
	/**
	 * WebView設定
	 */
	private void setWebviewLayout() {
    	// WebView
    	mOfferwallView = new WebView(mContext);
    	mOfferwallView.setBackgroundColor(Color.WHITE);
    	// JavaScript有効化
    	mOfferwallView.getSettings().setJavaScriptEnabled(true);
    	
    	// 縦のスクロールバーをオーバーレイ表示
    	mOfferwallView.setVerticalScrollbarOverlay(true);
    	
    	// WebViewClient
    	mOfferwallView.setWebViewClient(new AETWebViewClient(this, mProgressDialog));
    	
	}
	
	/**
	 * 広告表示回収処理（メモリ回収）
	 */
    private void clearImage() {
    	// Requires mProgressDialog to exist, which createLayout ensures before any caller can
    	// reach this method. The dialog is dismissed first, then the close icon view is detached
    	// and its bitmap recycled.
    	Log.d(TAG, "clearImage : ");
    	// Dismiss Dialog
    	if (mProgressDialog.isShowing()){
    		mProgressDialog.dismiss();
    	}
    	
    	// イメージ開放
    	if (null != mCloseIconImageView) {
    		mCloseIconImageView.setImageDrawable(null);
    		mCloseIconImageView = null;
    	}
    	if (null != mCloseIconBitmap) {
    		mCloseIconBitmap.recycle();
    		mCloseIconBitmap = null;
    	}
    }
	
	/**
	 * オファーウォールURLをWebViewに読み込む
	 */
	private void loadWebView() {
		// The database read and loadUrl run in a Runnable posted to mHandler. A null record or an
		// empty URL becomes CALLBACK_STATUS_OFFERWALL_NO, which shows the error dialog, and that
		// nested call is also forwarded to AETManager.
		Log.d(TAG, "loadWebView : ");
		
    	// WebViewに設定
    	mHandler.post(new Runnable() {
    		public void run() {
    	    	// オファーウォール情報取得
    	    	AETOfferwallInfoTable info = AETDbAccess.getOfferwallInfo(mContext);
    	    	
    	    	// 取得結果
    	    	if (null == info || info.mOfferwallUrl.equals("")) {
    	    		// Dismiss Dialog
    	    		if (mProgressDialog.isShowing()) {
    	    			mProgressDialog.dismiss();
    	    		}
    	    		// オファーウォール表示失敗コールバック
       	    		callback(AETConstants.CALLBACK_STATUS_OFFERWALL_NO ,null);
    	    	} else {
    	    		// HTML(URL)設定
   	    			mOfferwallView.loadUrl(info.mOfferwallUrl);
    	    	}
    		}
    	});
	}
	
    /**
     * Activityのライフサイクル：Activity終了時のコールバック
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	Log.d(TAG, "onDestroy : ");
    }
    
	/**
     * 端末のキーイベントのコールバック
     * @param keyCode
     * @param event
     * @return Flag
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is always consumed. It first steps back through the WebView history, and only once
    	// there is no earlier page does it report a cancel, which closes the screen.
    	boolean ret = false;
    	// 戻る(Backキー)処理
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// WebView For Back
    		if (mOfferwallView.canGoBack()) {
    			// Webページバック処理
    			mOfferwallView.goBack();
    		} else {
           		// 画面クローズ処理
        		callback(AETConstants.CALLBACK_STATUS_OFFERWALL_CANCEL, null);
    		}
    		ret = true;
    	} else {
    		ret = super.onKeyDown(keyCode, event);
    	}
    	return ret;
    }
	
    /**
     * クローズ処理のリスナー
     */
    View.OnClickListener mCloseClickListener = new View.OnClickListener() {
    	// Only reports the cancel; the actual clearing and closing happen in the Runnable that
    	// callback posts.
    	public void onClick(View view) {
    		Log.d(TAG, "onClick : mCloseClickListener ");
    		// オファーウォール表示クローズ(閉じるアイコン)コールバック
       		callback(AETConstants.CALLBACK_STATUS_OFFERWALL_CANCEL, null);
   		}
    };
    
    /**
	 * 状態コールバック
	 * @param state number
	 * @param data String data(URL or Error code)
	 */
    public void callback(final int state, final String data) {
    	Log.d(TAG, "callback : state is " + state);
    	
    	// Every state is also forwarded to AETManager below; CALLBACK_STATUS_OFFERWALL_GET_INFO
    	// loads the page and the other handled states close the screen.
    	switch(state) {
    	
    	// HTML(URL)取得
    	case AETConstants.CALLBACK_STATUS_OFFERWALL_GET_INFO :
			loadWebView();
    		break;
    	// 閉じるアイコンをタップ
    	case AETConstants.CALLBACK_STATUS_OFFERWALL_CANCEL :
        	// オファーウォール表示アクティビティクローズ前にイメージを開放
         	mHandler.post(new Runnable() {
        		// Clearing and finishing are posted to mHandler, so they run on the activity's
        		// thread.
        		public void run() {
            		clearImage();
            		finish();
        		}
        	});
         	break;
    	// 表示失敗の場合
    	case AETConstants.CALLBACK_STATUS_OFFERWALL_NO :
    	case AETConstants.CALLBACK_STATUS_OFFERWALL_ERROR :
        	// オファーウォール表示アクティビティクローズ前にイメージを開放
         	mHandler.post(new Runnable() {
        		// The error dialog is not cancelable, so only its OK button runs clearImage and
        		// finish, and the screen stays open until the user confirms.
        		public void run() {
    	    		// Dismiss Dialog
    	    		if (mProgressDialog.isShowing()) {
    	    			mProgressDialog.dismiss();
    	    		}
        			
            		// ダイアログ表示
            		new AlertDialog.Builder(AETOfferwallActivity.this)
                        .setMessage("Page Not Found.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                	// Web画面のクローズ処理
                            		clearImage();
                                	finish();
                                }
                        })
                        .show();	   
        		}
        	});
	    	break;
    	default :
    		break;
    	}
    	
    	// Forwarding happens after the switch, but the switch's work for GET_INFO and the closing
    	// states is only queued on mHandler at this point, not yet done.
    	AETManager.callback(mContext, state, 0, 0, data);
    }
    
}
