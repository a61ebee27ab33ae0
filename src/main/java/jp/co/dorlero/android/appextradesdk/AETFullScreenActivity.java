/*
 * Shows one stored ad image as an overlay on a translucent full-screen background, with a close
 * icon over the top-right corner of the ad's white frame. onCreate only sets up the empty base
 * layout. The first time the window gains focus, the layout's measured size is read, and the image
 * and close icon are decoded from the SDK database, scaled and placed. The result is then reported
 * through AETManager.callback. Tapping the ad reports a tap carrying the redirect URL and package;
 * the close icon, the area outside the ad, the Back key and any configuration change report a
 * cancel. Each of these exits calls clearImage before finish so the bitmaps are recycled.
 */
package jp.co.dorlero.android.appextradesdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;
import jp.co.dorlero.android.appextradesdk.jar.database.AETImageInfoTable;
import jp.co.dorlero.android.appextradesdk.jar.sdk.AETHttpAccess;
import jp.co.dorlero.android.appextradesdk.jar.sdk.AETManager;
import jp.co.dorlero.android.appextradesdk.jar.util.AETConstants;
import jp.co.dorlero.android.appextradesdk.jar.util.Log;

public class AETFullScreenActivity extends Activity {
	
	/** LogCat Tag **/
	private static final String TAG = "AETFullScreenActivity";
	
	/** Context */
	private Context mContext = null;
	/** Display Size */
	private Point mSize = null;
	/** Space ID */
	private int mSpaceId = 0;
	/** Image Bitmap */
	private Bitmap mAdBitmap = null;
	/** Close Icon Bitmap */
	private Bitmap mCloseIconBitmap = null;
	/** Scaled Image Bitmap */
	private Bitmap mScaleADBitmap = null;
	/** Package Name */
	private String mPackageName = null;
	/** Impression Url */
	private String mImpUrl = null;
	/** Redirect Url */
	private String mRedirectUrl = null;
	/** Display Base Layout */
	private FrameLayout mBaseLayout = null;
	/** Close Icon Display ImageView */
	private ImageView mCloseIconImageView = null;
	/** Display ImageView */
	private ImageView mAdImageView = null;
	/** Image Display scale */
	private float mAdScale = 0;
	/** Image Display Width Size */
	private int mAdWidth = 0;
	/** Image Display Height Size */
	private int mAdHeight = 0;
	/** Close Icon Display Size */
	private int mCloseIconSize = 0;
	/** Image frame Size */
	private int mFrameSize = 0;
	/** Image frame Width Size */
	private int mFrameWidth = 0;
	/** Image frame Height Size */
	private int mFrameHeight = 0;

    /**
     * Activityのライフサイクル：Activity起動時のコールバック
     * @param savedInstanceState Saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The space ID defaults to 0 when the intent has no "SpaceId" extra, and it selects which
    	// image rows getAdBitmap reads. Only the empty base layout is built here, because its size
    	// is not known until layout has run.
    	super.onCreate(savedInstanceState);
    	Log.d(TAG, "onCreate : ");
    	
    	// 表示するスペースIDを取得
    	mSpaceId = getIntent().getIntExtra("SpaceId",0);
    	// Context取得
    	mContext = this.getApplicationContext();
    	
    	// display layout settings
    	setBaseLayout();
    }
    
	/**
	 * Activityのライフサイクル：Activityのフォーカス変更時のコールバック
	 * @param hasFocus Focus Flag
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The ad is built here rather than in onCreate because the base layout has a measured
		// width and height only once the window is shown. The null check on mAdBitmap keeps a
		// later focus gain from building the ad a second time while it is displayed.
		super.onWindowFocusChanged(hasFocus);
		
		Log.d(TAG, "onWindowFocusChanged : hasFocus " + hasFocus);
		
		// Activityのフォーカス変更かつ未取得状態でImageの取得
		if (hasFocus && null == mAdBitmap) {
			// 画面サイズの取得
			mSize = new Point();
			// The base layout fills the content area, so its width and height serve as the screen
			// size for all later sizing and placement.
			mSize.x =  mBaseLayout.getWidth();
			mSize.y =  mBaseLayout.getHeight();
			
			// AD Banner表示
			int state = AETConstants.CALLBACK_STATUS_DISPLAY_ANOTHER_ERROR;
			
			// Image Bitmap Get
			getAdBitmap();
			
			// Without a decoded image no views are built, so both view fields stay null and the
			// state stays at the error value.
			if (null != mAdBitmap) {
				// 表示サイズの設定
				setAdSize();
				// 広告Bannerの部品作成
				setAdImageView();
				// CloseIconの部品作成
				setCloseIconImageView();
			}
			
			// 広告bannerが設定されていれば表示処理
			if (null != mAdImageView && null != mCloseIconImageView) {
				// State becomes CALLBACK_STATUS_DISPLAY_DONE only when both the ad view and the
				// close icon view were built and attached.
				state = setAdImageOnView();
			}
	    	
	    	// Any result other than CALLBACK_STATUS_DISPLAY_DONE releases the bitmaps before the
	    	// callback and then closes the screen, so a failed ad never stays on screen.
	    	if (AETConstants.CALLBACK_STATUS_DISPLAY_DONE != state) {
	    		clearImage();
	    	}
	    	
	    	// The result is reported on success as well; on success the activity stays open and
	    	// waits for a tap, the close icon or Back.
	    	AETManager.callback(mContext, state, 0, 0, null);
	    	
	    	if (AETConstants.CALLBACK_STATUS_DISPLAY_DONE != state) {
	        	finish();
	        }
		}
    }
	
	/**
	 * Activityのライフサイクル：Display Size変更時のコールバック
	 * （Orientation変更時もコールされる）
	 * @param config Display Config
	 */
    @Override
    public void onConfigurationChanged(Configuration config) {
    	// Any configuration change, including rotation, closes the ad with
    	// CALLBACK_STATUS_DISPLAY_CANCEL rather than rebuilding the layout for the new size.
    	super.onConfigurationChanged(config);
    	
    	Log.d(TAG, "onConfigurationChanged : orientation is " + config.orientation);
    	
    	// Orientation変更時は広告表示を回収する。
    	clearImage();
    	
    	AETManager.callback(mContext, AETConstants.CALLBACK_STATUS_DISPLAY_CANCEL, 0, 0, null);
    	finish();
    }
    
    /**
	 * 広告Image取得
	 */
    private void getAdBitmap() {
    	// Reads the image rows for mSpaceId, picks one, loads that row's bytes by its image URL
    	// and decodes them. mAdBitmap stays null when no rows or no bytes come back, which
    	// onWindowFocusChanged treats as an error.
    	Log.d(TAG, "getAdBitmap : ");
    	
    	// Image情報の取得
    	byte[] adByte = null;
    	List<AETImageInfoTable> adImageInfo = AETDbAccess.getImageInfo(mContext, mSpaceId);
    	if (null != adImageInfo) {
    		Log.v(TAG, "getAdBitmap : adImageInfo.size() is " + adImageInfo.size());
    		
            // 表示対象列が複数ある場合はランダム表示
            if (adImageInfo.size() > 1) {
                // The shuffle is done in place, and element 0 is taken afterwards, so each row has
                // an equal chance of being shown; a single row is used directly.
                Collections.shuffle(adImageInfo);
            }
    		
    		adByte = AETDbAccess.getImageData(mContext ,adImageInfo.get(0).mImageUrl);
    	}

    	// The package, impression URL and redirect URL are taken from the same row (index 0 after
    	// shuffling) whose image bytes were loaded, and only when those bytes exist.
    	if (null != adByte) {
    		// 広告情報を格納
    		mPackageName = adImageInfo.get(0).mPackageName;
    		mImpUrl = adImageInfo.get(0).mImpUrl;
    		mRedirectUrl = adImageInfo.get(0).mRedirectUrl;

    		// Image Decode
        	BitmapFactory.Options options = new BitmapFactory.Options();
        	Log.v(TAG, "getAdBitmap : adByte.length is " + adByte.length);
        	
        	// 表示データ
        	mAdBitmap = BitmapFactory.decodeByteArray(adByte, 0, adByte.length, options);
        	adByte = null;
    	}
    }
    
    /**
	 * 広告Image表示サイズ設定
	 */
    private void setAdSize() {
    	// The ad width is a fixed fraction of mSize.x, with one constant for landscape and another
    	// for portrait, and the height keeps the bitmap's aspect ratio. For example, with a
    	// 1000-pixel-wide layout, a fraction of 0.8 and a 500x250 bitmap, adWidth is 800, mAdScale
    	// is 1.6 and mAdHeight is 400.
    	Log.d(TAG, "setAdSize : ");
    	
    	Point size = mSize;
    	// Orientation comes from the application resources' current configuration, not from
    	// comparing the measured width and height.
    	Configuration config = mContext.getResources().getConfiguration();
    	// Image表示サイズ（横表示と縦表示で幅の比率を分ける）
		float adWidth;
		if (Configuration.ORIENTATION_LANDSCAPE == config.orientation) {
			adWidth = size.x * AETConstants.AD_SCALE_IMAGE_LANDSCAPE;
		} else {
			adWidth = size.x * AETConstants.AD_SCALE_IMAGE_PORTRAIT;
		}
		
		// 表示サイズ設定
		mAdScale = adWidth / mAdBitmap.getWidth();
		mAdWidth = (int) adWidth;
		mAdHeight = (int) (mAdScale * mAdBitmap.getHeight());
	
		// The close icon size follows the ad's width in landscape and its height in portrait. The
		// frame size derived from it then depends on the same side.
		if (Configuration.ORIENTATION_LANDSCAPE == config.orientation) {
			mCloseIconSize = (int) (mAdWidth * AETConstants.AD_SCALE_CLOSE_ICON);
		} else {
			mCloseIconSize = (int) (mAdHeight * AETConstants.AD_SCALE_CLOSE_ICON);
		}
    	
		// Both frame dimensions grow by mFrameSize. Because the image is centered inside the
		// frame, this leaves a white border of about mFrameSize / 2 on each side.
		mFrameSize = (int) (mCloseIconSize * AETConstants.AD_SCALE_FRAME);
		mFrameWidth = mAdWidth + mFrameSize;
		mFrameHeight = mAdHeight + mFrameSize;
    }
    
    /**
	 * 広告Image ImageView作成
	 */
    private void setAdImageView() {
    	// The ad view is created only if scaling produced a bitmap. ScaleType CENTER shows the
    	// pre-scaled bitmap at its own pixel size, centered, so the view fills the frame and the
    	// border stays visible around the image.
    	Log.d(TAG, "setAdImageView : ");
    	
    	if (null != mAdBitmap) {
    		// Scaleリサイズ処理
    		setScaleBitmap();
    		
    		if (null != mScaleADBitmap) {
    			// 表示用InageView
        		mAdImageView = new ImageView(mContext);
        		// 画像調整
        		mAdImageView.setImageBitmap(mScaleADBitmap);
        		// 配置はCenter
        		mAdImageView.setScaleType(ImageView.ScaleType.CENTER);
        		
        		// 広告表示エリアのクリックリスナー（Important）
        		mAdImageView.setOnClickListener(mTapAdView);
    		}
    	}
    }
    
    /**
	 * 広告Image Scale処理
	 */
    private void setScaleBitmap() {
    	Log.d(TAG, "setScaleBitmap : ");
    	
		Matrix matrix = new Matrix();
		// Using the same factor on both axes keeps the aspect ratio, so the result is about
		// mAdWidth by mAdHeight. Filtering is on, which smooths the resize.
		matrix.postScale(mAdScale, mAdScale);
		mScaleADBitmap = Bitmap.createBitmap(mAdBitmap, 0, 0, mAdBitmap.getWidth(), mAdBitmap.getHeight(), matrix, true);
    }
    
    /**
	 * Close iconテーブルから取得したByteDataからBitmap作成しCloseIcon ImageViewを作成
	 */
    private void setCloseIconImageView() {
    	// If the database returns no icon bytes, mCloseIconImageView stays null, and
    	// onWindowFocusChanged then reports an error instead of showing the ad.
    	Log.d(TAG, "setCloseIconImageView : ");
    	
    	// テーブルより取得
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
	    	
	    	// 配置
	    	FrameLayout.LayoutParams closeIconImageParames = new FrameLayout.LayoutParams(mCloseIconSize, mCloseIconSize);
	    	
	    	// 広告枠の右上に配置
	    	Point size = mSize;
	    	// The margins are offsets from the base layout's top-left corner. size.x - (size.x -
	    	// mFrameWidth) / 2 is the frame's right edge; for example, a 1080-wide layout and a
	    	// 900-wide frame give 990. y is the frame's top edge. Each is then pulled back by an
	    	// amount derived from the icon size, so the icon overlaps the frame's top-right
	    	// corner.
	    	int x = (int) (size.x - ((size.x - mFrameWidth) / 2) - (mCloseIconSize / AETConstants.AD_SCALE_OFFSET_X));
	    	int y = (int) (((size.y - mFrameHeight) / 2) - (mCloseIconSize * AETConstants.AD_SCALE_OFFSET_Y));

	    	closeIconImageParames.setMargins(x, y, 0, 0);
	    	// LEFT gravity makes the left margin an absolute x offset. With no vertical gravity
	    	// set, the top margin gives the y position.
	    	closeIconImageParames.gravity = Gravity.LEFT;
	    	
	    	mCloseIconImageView.setLayoutParams(closeIconImageParames);
    	}
    }
    
    /**
	 * 広告Image Layout作成
	 * @return Base Layout
	 */
    private FrameLayout makeAdImage() {
    	// The close icon is not a child of this frame but a sibling in the base layout, so it can
    	// extend past the frame's edge.
    	Log.d(TAG, "makeAdImage : ");
    	
    	// adFrameLayout
    	FrameLayout adFrameLayout = new FrameLayout(mContext);
    	adFrameLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
    	
    	// 配置
    	FrameLayout.LayoutParams frameParames = new FrameLayout.LayoutParams(mFrameWidth, mFrameHeight);
    	
    	// 中央に配置
    	frameParames.gravity = Gravity.CENTER;
    	adFrameLayout.setLayoutParams(frameParames);
    	
    	// 広告表示InageViewをFrameLayoutに張り付け
    	adFrameLayout.addView(mAdImageView);
    	
    	return adFrameLayout;
    }
    
    /**
	 * 表示Layout設定
	 */
    private void setBaseLayout() {
    	Log.d(TAG, "setBaseLayout : ");
    	
    	mBaseLayout = new FrameLayout(mContext);
    	// The semi-transparent background covers the screen behind the ad. The click listener
    	// added in setAdImageOnView turns taps on it into a close.
    	mBaseLayout.setBackgroundColor(Color.parseColor("#99333333"));
    	mBaseLayout.setForegroundGravity(Gravity.CENTER);
    	
	    setContentView(mBaseLayout);
    }
    
    /**
	 * 広告Image表示Layout作成
	 * @return 表示状態
	 */
    private int setAdImageOnView() {
		// The frame is added before the close icon, so the icon is drawn on top of it. Taps on the
		// ad image go to its own listener; taps elsewhere on the base layout close the ad.
		int state = AETConstants.CALLBACK_STATUS_DISPLAY_ANOTHER_ERROR;
		
		// 広告表示用Layout作成
		FrameLayout layout = makeAdImage();
		
	   	if (null != layout && null != mBaseLayout) {
	    	// Base Layoutに設定しActivityの表示順序を付け広告表示処理
	   		mBaseLayout.addView(layout);
	   		mBaseLayout.addView(mCloseIconImageView);
	       	// 広告表示エリア外のクリックで広告をクローズ
	       	mBaseLayout.setOnClickListener(mCloseAdView);
	       	// CloseIconのクリック
	       	mCloseIconImageView.setOnClickListener(mCloseAdView);
	       	// 広告表示エリアのクリックリスナー
	       	mAdImageView.setOnClickListener(mTapAdView);
        	state = AETConstants.CALLBACK_STATUS_DISPLAY_DONE;
        		
            // 表示時のインプレッション呼び出し
            new Thread(new Runnable () {
            	// The impression is sent on a separate thread so the network call does not block
            	// the UI thread. The state is already set to DONE, so the display result does not
            	// depend on this request.
            	public void run() {
                	AETHttpAccess.notifyImpression(mContext, mImpUrl);
            	}  	
            }).start();
	   	}
	   	return state;
    }
    
    /**
     * デバイスのキーイベントのコールバック
     * @param keyCode
     * @param event
     * @return Flag
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back reports a cancel and calls finish here, and the event is still passed on to the
    	// default handling afterwards. Other keys go straight to the default handling.
    	Log.d(TAG, "onKeyDown : keyCode is " + keyCode);

    	// 戻る(Backキー)処理
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// 広告表示（Image）回収
    		clearImage();
    		// 戻るコールバック
        	AETManager.callback(mContext, AETConstants.CALLBACK_STATUS_DISPLAY_CANCEL, 0, 0, null);
    		finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    /**
     * フルスクリーン広告画面を閉じるリスナー
     */
    View.OnClickListener mCloseAdView = new View.OnClickListener() {
    	public void onClick(View view) {
    		// Shared by the close icon and the base layout, so both report
    		// CALLBACK_STATUS_DISPLAY_CANCEL. The bitmaps are recycled before the callback and
    		// finish.
    		Log.e(TAG, "onClick : Close AD view ");
    		// 広告表示（Image）回収
    		clearImage();
    		// 広告表示クローズコールバック
    		AETManager.callback(mContext, AETConstants.CALLBACK_STATUS_DISPLAY_CANCEL, 0, 0, null);
    		finish();
    	}
    };
    
    /**
     * 広告表示エリアのリスナー
     */
    View.OnClickListener mTapAdView = new View.OnClickListener() {
    	// The tap callback carries the redirect URL and the package joined by a comma; a URL u and
    	// package p give "u,p". Unlike the close path, the callback is sent before clearImage.
    	public void onClick(View view) {
    		Log.d(TAG, "onClick : Tap AD view ");
    		
    		// Pkgも付加情報としてTapコールバックに付加
    		String urlPkg = mRedirectUrl + "," + mPackageName;
    		
    		// 広告タップ時のコールバック
    		AETManager.callback(mContext, AETConstants.CALLBACK_STATUS_DISPLAY_TAP, 0, 0, urlPkg);
    		// 広告表示（Image）回収
           	clearImage();
           	finish();
    	}
    };
    
    /**
     * 広告表示回収処理（メモリ回収）
     */
    private void clearImage() {
    	// The views drop their drawables before the bitmaps are recycled, so no view keeps drawing
    	// a recycled bitmap. Every field is nulled, so a second call does nothing.
    	if (null != mAdImageView) {
    		mAdImageView.setImageDrawable(null);
    		mAdImageView = null;
    	}
    	if (null != mCloseIconImageView) {
    		mCloseIconImageView.setImageDrawable(null);
    		mCloseIconImageView = null;
    	}
    	if (null != mAdBitmap) {
    		mAdBitmap.recycle();
    		mAdBitmap = null;
    	}
    	if (null != mScaleADBitmap) {
    		mScaleADBitmap.recycle();
    		mScaleADBitmap = null;
    	}
    	if (null != mCloseIconBitmap) {
    		mCloseIconBitmap.recycle();
    		mCloseIconBitmap = null;
    	}
    }
}
