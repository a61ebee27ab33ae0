/*
 * Static facade that the game engine calls to reach Android services and the SDK wrappers from one
 * place. init stores the Context, which nearly every other method casts to Activity, and builds
 * the InGamePurchase object, so init must run before any other call. The lifecycle methods forward
 * the host activity's events to whichever wrappers exist. Each SDK section keeps its wrapper in a
 * static field set by its init method, and its show or hide methods dereference that field, so the
 * matching init must come first. Work that touches views or dialogs is posted with runOnUiThread,
 * so it happens on the main thread whatever thread the call comes from.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.appflood.AppFlood;
import com.facebook.MyFacebook;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.view.FullScreen;
import com.obteria.MyPlayServices;

import java.util.List;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.co.dorlero.android.appextradesdk.jar.AppExTradeSDK;
import jp.live_aid.aid.AdController;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CommonFunction {

	/**
	 * Must be the host Activity, since methods cast it to Activity; it stays null until init runs.
	 */
	static	 Context	myContext;
	/**
	 * Chooser title and shared text, filled by setGameShareInfo and read by showGameShare; both
	 * stay null until it is called.
	 */
	static	 String		myGameShareTitle;
	static	 String		myGameShareDesc;
	static	 String		SecurityCode;
	static	 int     	AppID;
	/**
	 * Null until initPlayServices runs, which is why the lifecycle forwards check it before use.
	 */
	static	 MyPlayServices		myPlayServices;
	/**
	 * Created on the UI thread by initAidSDK; it stays null if construction throws, and the Aid
	 * methods then do nothing.
	 */
	static	 AdController		myAidSdkController;
	static	 Amazon				myAmazon;
	static	 Smart_Mad			SmartMad;
	/**
	 * Created in init rather than in initInGamePurchase because onActivityResult always forwards
	 * to it; its billing helper exists only after initInGamePurchase.
	 */
	public static 	 InGamePurchase		IGPurchase;
	public static	 Adfurikun			adfurikun;
	public static	 AdfurikunPopView	adfurikunPopView;
	
	static AppExTradeSDK mAppExTradeSDK;
    /**
     * AppExTradeCallback is a non-static inner class, so a throwaway CommonFunction instance is
     * needed to construct it from a static initializer.
     */
    private static AppExTradeCallback mAppExTradeCallback = new CommonFunction().new AppExTradeCallback();
	
	/**
	 * Must be called first with the host activity: the cast to Activity fails for any other
	 * Context type, and every later method reads myContext.
	 */
	public static void init(Context context){
		myContext = context;
		MyFacebook.getInstance().init((Activity) myContext);
        IGPurchase = new InGamePurchase();
	}
	
	public static void onCreate(Bundle savedInstanceState){
		MyFacebook.getInstance().onCreate(savedInstanceState);
	}
	
	public static void onStart(){
		if(myPlayServices != null)
			myPlayServices.onStart();
		MyFacebook.getInstance().onStart();
	}
	
	public static void onStop(){
		if(myPlayServices != null)
			myPlayServices.onStop();
		MyFacebook.getInstance().onStop();
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		if(myPlayServices != null)
			myPlayServices.onActivityResult(requestCode, resultCode, data);
		
		// IGPurchase is not null-checked, so init must already have run; this lets the billing
		// helper finish a flow started by PayItemByGooglePlay.
		IGPurchase.onActivityResult(requestCode, resultCode, data);
		MyFacebook.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public static void onSaveInstanceState(Bundle outState){
		MyFacebook.getInstance().onSaveInstanceState(outState);
	}
	
	/****** 基本資料 ******/
	public static String getPackageName(){
		String PackageName = Cocos2dxHelper.getCocos2dxPackageName();
		return PackageName;
	}
	
	public static String getApplicationLanguage(){
		// Locale.getDisplayName gives a readable name in the device language, such as "English
		// (United States)", not a language code.
		String ApplicationLanguage = myContext.getResources().getConfiguration().locale.getDisplayName();
		return ApplicationLanguage;
	}
	
	public static String getPackageVersion(){
		String packageVersion = "";
		try{
			// Reads versionName from the package manager; on any failure the method returns the
			// empty string it started with.
			packageVersion = myContext.getPackageManager().getPackageInfo(
	                Cocos2dxHelper.getCocos2dxPackageName(), 0).versionName;
		}catch(Exception e){
			e.getMessage();
		}
		return packageVersion;
	}	

	public static String getOSVersion(){
		return String.valueOf(Build.VERSION.RELEASE);
	}
	
	public static String getModelName(){
		// Names of 25 characters or more are cut to their first 25: a 30-character model returns
		// characters 0 to 24, and a 25-character model comes back unchanged.
		if(Build.MODEL.length()>=25)
		{
			return Build.MODEL.substring(0, 25);	
		}
		return Build.MODEL;
	}
	
	public static long getCurrentTime(){
	    // Integer division drops the milliseconds, giving whole seconds since the epoch; 12,999 ms
	    // becomes 12.
	    long currTime = System.currentTimeMillis() / 1000;
	    return currTime;
	}
	
	public static boolean isTablet(){
	      // Keeps only the size bits of screenLayout; LARGE and XLARGE both compare at or above
	      // LARGE and count as tablets, while SMALL and NORMAL do not.
	      return ((myContext.getResources().getConfiguration().screenLayout &
	              Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}
	/****** 基本資料結束 ******/
	
	public static boolean isAppInstalled(String appName){
        boolean found = false;
        // Linear scan over every installed package comparing exact package names; compareTo
        // returning 0 means the strings are equal, and the loop stops at the first match.
        final List<PackageInfo> packs = myContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            final PackageInfo p = packs.get(i);
            if ((p.packageName.compareTo(appName)) == 0) {
                found = true;
                break;
            }
        }
        
        return found;
   }
	
	/****** AlertDialog Function ******/	
	public static void showDialogAds(final String title, final String desc, final String cancelBtnText,
			final String installBtnText, final String link){
		// Dialogs must be built and shown on the UI thread, so the whole construction is posted
		// there.
		Activity act = (Activity) myContext;
		act.runOnUiThread( new Runnable() {
			public void run() {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(myContext);
				alertBuilder.setMessage(desc);
				alertBuilder.setTitle(title);
				alertBuilder.setPositiveButton(installBtnText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The scheme is prepended here, so callers pass the link without one;
						// false opens it through an external ACTION_VIEW intent rather than the
						// in-app web view.
						CommonFunction.OpenURL("http://" + link, false);
					}
				}); 
				alertBuilder.setNegativeButton(cancelBtnText, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int id) {
				         dialog.cancel();
				    }
				});
	     
				AlertDialog alert = alertBuilder.create();
	      
				alert.show();
			}
		});
		
		
	}
	/****** AlertDialog Function End ******/
	public static void initWebViewIcon(){
		Activity act = (Activity) myContext;
		act.runOnUiThread(new Runnable() {
			public void run() {
				WebViewIcon webViewIcon = new WebViewIcon(myContext);
				webViewIcon.init((Activity) myContext, Gravity.BOTTOM);
			}
		});
	}
	
	public static void showWebViewIcon(){
		WebViewIcon.getInstance().show();
	}
	
	public static void hideWebViewIcon(){
		WebViewIcon.getInstance().hide();
	}
	
	public static void setWebViewGravity(int WebViewGravity){
		// 0 selects bottom and 1 selects top; any other value leaves the gravity unchanged.
		if (WebViewGravity == 0){
			WebViewIcon.getInstance().setGravity(Gravity.BOTTOM);
		}
        else if(WebViewGravity == 1){
            WebViewIcon.getInstance().setGravity(Gravity.TOP);
        }
	}
	
	/**** MyWebView  ***/
	public static void initWebView(){
		// The MyWebView constructor registers the instance for MyWebView.getInstance, and it runs
		// only when the posted runnable does, so getInstance stays null until then.
		Activity act = (Activity) myContext;
		act.runOnUiThread( new Runnable() {
			public void run() {
				MyWebView web = new MyWebView(myContext);
				web.init((Activity) myContext);
			}
		});
	}

	public static void OpenURL(String link, boolean WebViewMode){
		// true requires initWebView to have run, since it goes through the MyWebView singleton;
		// false hands the link to whatever activity handles ACTION_VIEW for that URI.
		if (WebViewMode){
			MyWebView.getInstance().openURL(link);	
		}else{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(link));
			myContext.startActivity(i);
		}
	}
		
	public static void hideWebView(){
		Activity act = (Activity) myContext;
		act.runOnUiThread( new Runnable() {
			public void run() {
				// removeView only hides the WebView, so it stays attached and the next openURL
				// reuses it.
				MyWebView.getInstance().removeView();
			}
		});
	}
	
	public static boolean isWebViewVisible(){
		// Only VISIBLE counts; the INVISIBLE state set by init and removeView gives false.
		if(MyWebView.getInstance().myWebView.getVisibility() == View.VISIBLE) {
		    return true;
		} else {
		    return false;
		}
	}

	public static void initGameShare(){
		
	}
	
	public static void showGameShare(){
		Activity act = (Activity) myContext;
		act.runOnUiThread( new Runnable() {
			public void run() {
				// Plain-text ACTION_SEND carrying the description and URL joined by
				// setGameShareInfo; the chooser lets the user pick the target app.
				Intent share_intent = new Intent(Intent.ACTION_SEND);
				share_intent.setType("text/plain");
				share_intent.putExtra(Intent.EXTRA_TEXT, myGameShareDesc);
				myContext.startActivity(Intent.createChooser(share_intent,myGameShareTitle));
			}
		});
	}
	
	public static void setGameShareInfo(String title, String desc, String url, String image){
		myGameShareTitle = title;
		// The URL is appended to the description after one space: desc "Beat me" with url "u"
		// gives "Beat me u".
		myGameShareDesc = desc + " " + url;
	}
	
	/***** AppExTradeSDK *****/
	
	 private final class AppExTradeCallback implements AppExTradeSDK.AppExTradeCallback
     {
			/**
			 * These callbacks only log what the SDK reports; nothing else in the class reacts to
			 * them.
			 */
			@Override
			public void onReceiveAd( int appType ) {
				Log.d( "AppExTradeCallback", "onReceiveAd: status is " + appType );
			}
			 
			@Override
			public void onReceiveAdInfo() {
				Log.d( "AppExTradeCallback", "onReceiveAdInfo: ");
			}
			 
			 
			@Override
			public void onFailReceiveAdInfo( AppExTradeSDK.AETGetAdInfoErrorCode status ) {
				Log.d( "AppExTradeCallback", "onFailReceiveAdInfo: error is " + status );
			}
     }
	
    
	public static void initAppExTrade(int appID, String securityCode) {
        // Creates the SDK once; later calls skip the block, so the callback is registered only on
        // first creation.
        if ( mAppExTradeSDK == null )
        {
            Log.d( "Sample", "Init AppExTradeSDK" );
            mAppExTradeSDK = new AppExTradeSDK(myContext);
            mAppExTradeSDK.setAppExTradeCallback( mAppExTradeCallback );
        }
        
	}
	
	public static void showAppExTrade(int ad_space_id) {
        // Does nothing when initAppExTrade has not run yet.
        if ( mAppExTradeSDK != null )
        {
	        Log.d( "Sample", "Show AppExTrade ads" );
            mAppExTradeSDK.showAd(myContext, ad_space_id);
        }
	}
	
	
	/***** AppExTradeSDK END *****/
	
	/***** Adlantis SDK *****/
	public static void initAdlantis(String adlantisSpaceID){
		Activity myContext = (Activity) CommonFunction.myContext;
		Log.d("initAdlantis", "Set Adlantis");
	}
	
	public static void initAdlantisIcon(int position, float x, float y, boolean fullscreen){ 
		
		Log.d("initAdlantisIcon", "Set AdlantisIcon");
	}
	
	public static void showAdlantisIcon(int space_id) {
		Log.d("showAdlantisIcon", "show Adlantis");
	}
	
	public static void hideAdlantisIcon(int space_id) {
		Log.d("hideAdlantisIcon", "hide Adlantis");
	}
	
	/***** Adlantis SDK End *****/
	
	
	/***** AidSDKisbn *****/
	
	public static void initAidSDK(String sdkid) {
		// The null check happens before posting, and construction happens later on the UI thread;
		// if it throws, the field stays null and the other Aid methods stay no-ops.
		if(myAidSdkController == null){
			((Activity)myContext).runOnUiThread( new Runnable() {
				public void run() {
					try{
						myAidSdkController = new AdController(sdkid, ((Activity)myContext));
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public static void showAidSDKDialog() {
		if(myAidSdkController != null) {
			((Activity)myContext).runOnUiThread( new Runnable() {
				public void run() {
					try{
						// Skips showing while the SDK reports a dialog already up, so repeated
						// calls do not stack dialogs.
						if(!myAidSdkController.isDialogShown()){
							myAidSdkController.showDialog(AdController.DialogType.ON_EXIT);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public static void startAidSDKLoading() {
		// Preloading start and stop are no-ops until initAidSDK has produced a controller.
		if(myAidSdkController != null) {
			((Activity)myContext).runOnUiThread( new Runnable() {
				public void run() {
					myAidSdkController.startPreloading();
				}
			});
		}
	}
	
	public static void stopAidSDKLoading() {
		if(myAidSdkController != null) {
			((Activity)myContext).runOnUiThread( new Runnable() {
				public void run() {
					myAidSdkController.stopPreloading();
				}
			});
		}
	}
	
	/***** AidSDKisbn End *****/
	
	/***** GameFeat *****/
	public static void showGameFeat(String siteID){
		GameFeatAppController.show(myContext, siteID);
	}
	/***** GameFeat End *****/
	
	/***** Smart-Mad SDK *****/
	
	public static void initSmartMad(String SM_APP_ID,String AdSpaceId, boolean isLandScape) {
		// Each call replaces the previous wrapper; showSmartMad and hideSmartMad dereference it,
		// so this must run first.
		SmartMad = new Smart_Mad();
		SmartMad.initSmartMad(SM_APP_ID, AdSpaceId,  (Activity)myContext,isLandScape);
		
	}
	
	public static void showSmartMad() {
		SmartMad.ShowSmartMadAds();
	}
	
	public static void hideSmartMad()  {
		SmartMad.hideAds();
	}
	
	
	/***** Smart-Mad SDK End *****/
		
	/***** Google Play Services *****/
	
    public static void initPlayServices(){
    	myPlayServices = new MyPlayServices();
    	myPlayServices.init((Activity) myContext);
    	// Called right away because the static onStart forward skips a null myPlayServices; if the
    	// activity has already started, the wrapper would otherwise get no start call.
    	myPlayServices.onStart();
    }
   
    public static void signInGooglePlayServices(){
    	if(myContext != null){
			((Activity)myContext).runOnUiThread( new Runnable() {
				public void run() {
					// Runs on the UI thread and dereferences myPlayServices, so initPlayServices
					// must have run.
					myPlayServices.signInPlayServices();
				}
			});
		}
    }
    
    public static void signOutGooglePlayServices(){
    	if(myContext != null){
			((Activity)myContext).runOnUiThread( new Runnable() {
				public void run() {
					myPlayServices.signOutPlayServices();
				}
			});
		}
    }
    
    public static boolean hasSignedInGooglePlayServices() { 
    	// Needs initPlayServices first, as myPlayServices is read without a null check.
    	return myPlayServices.isSignedInPlayServices();
    }
    
    public static void addRanking(int myscore,String rankingID){
    	myPlayServices.addRanking((Activity) myContext,myscore,rankingID);
    }
    
    public static void showLeaderboard(String LeaderboardsID){
    	myPlayServices.showLeaderboard((Activity) myContext);
    }
    
    public static void addAchievement(String achievementID){
    	myPlayServices.addAchievement((Activity) myContext,achievementID);
    }
    
    public static void addAchievementWithPercentage(String achievementID, int percentage) {
        myPlayServices.addAchievementWithPercentage((Activity) myContext, achievementID, percentage);
    }
    
    public static void showAchievements() {
        myPlayServices.showAchievements((Activity) myContext);
    }	
	/***** Google Play Services End *****/
	
	
	/***** PlayHaven *****/
	public static void showPlayHaven(String gamesecret, String secret, String adSpace){
		try {
          // Configuration must come before building the full-screen intent; if either step throws
          // PlayHavenException, the error is printed and no ad activity starts.
          PlayHaven.configure(myContext, gamesecret, secret);
          ((Activity) myContext).startActivity(FullScreen.createIntent(myContext, adSpace));
        } catch (PlayHavenException e) {
          e.printStackTrace();

        }
	}
	/***** PlayHaven End *****/
	
	/***** Facebook *****/
    public static void initFacebook(boolean AllowLoginUI){
     	// The Facebook methods below delegate straight to the MyFacebook singleton, which init set
     	// up with the activity.
     	MyFacebook.getInstance().openSessionWithAllowLoginUI(AllowLoginUI);
    }
    
    public static void logoutFacebook() {
    	MyFacebook.getInstance().logout();
    }
    
    public static boolean isFacebookLogin(){
    	return MyFacebook.getInstance().isLogin();
    }
    
    public static String getFacebookID(){
    	return MyFacebook.getInstance().getFacebookID();
    }
    
    public static String getFacebookUserName(){
    	return MyFacebook.getInstance().getUserName();
    }
    
    public static String getFacebookAccessToken(){
    	return MyFacebook.getInstance().getAccessToken();
    }
    
    public static int getFacebookFriendCount(){
        return MyFacebook.getInstance().getFriendCount();
    }
    
    public static String getFacebookFriendID(int index){
        return MyFacebook.getInstance().getFriendID(index);
    }

    // 檢查FriendID是否在自已的好友列表當中
    public static int findFacebookFriendID(String ID){
        return MyFacebook.getInstance().findFriendID(ID);
    }
    
    public static String getFacebookFriendName(int index){
        return MyFacebook.getInstance().getFriendName(index);
    }
    /***** Facebook END *****/
	
	/***** Amazon *****/
	public static void initAmazon(String APP_KEY, boolean isLandScape){
		// A new wrapper replaces any previous one; the show, hide and dialog calls below need it
		// to exist.
		myAmazon = new Amazon();
		myAmazon.init(APP_KEY, ((Activity) myContext), isLandScape);
	}
	
	public static void showAmazon(){
		myAmazon.showBanner();
	}
	
	public static void hideAmazon(){
		myAmazon.hideBanner();
	}
	
	public static void showAmazonDialog(){
		myAmazon.showDialog();
	}
	/***** Amazon END *****/

	/***** In Game Purchase SDK *****/
	public static void initInGamePurchase(String googlePlayAPI){
		// Builds the billing helper with the given key, then runs setup on the UI thread; setup
		// finishes asynchronously, and purchases are refused until it reports success.
		IGPurchase.init(myContext,googlePlayAPI);
		if(myContext != null){
			((Activity)myContext).runOnUiThread( new Runnable() {
				public void run() {
					IGPurchase.startSetUp();
				}
			});
		}
	}
	
	public static void setIGPItemID(String itemID){
		if(myContext != null){
			((Activity)myContext).runOnUiThread( new Runnable() {
				public void run() {
					// Ignored while billing setup has not succeeded, because PayItemByGooglePlay
					// checks that flag first.
					IGPurchase.PayItemByGooglePlay(itemID);
				}
			});
		}
	}
	
	public static boolean isPaymentProduct(){
		// Becomes true once a purchase of the current item has been consumed.
		return IGPurchase.PaymentItem();
	}
	
	public static String getPaymentProductByItemID(){
		// Reading consumes the flag: it is cleared before the item ID is returned, so one purchase
		// is reported once. After a consumed purchase, isPaymentProduct gives true, this call
		// returns the item ID, and isPaymentProduct then gives false.
		IGPurchase.reSetPaymentItem();
		return IGPurchase.MyItemName();
	}
	/***** In Game Purchase SDK End *****/
	
	/***** Adfurikun *****/
	public static void initAdfurikun(){
		// Must run before addAdfurikun, showAdfurikun and hideAdfurikun, which dereference this
		// field.
		adfurikun = new Adfurikun();
	}
	
	public static void addAdfurikun(String appID,int xPos, int yPos){
		Activity act = (Activity) myContext;
		adfurikun.addAdfurikun(appID, act, xPos, yPos);
	}
	
	public static void showAdfurikun(int xPos){
		
		adfurikun.showAdfurikun(xPos);
	}
	
	public static void hideAdfurikun(int xPos){
		adfurikun.hideAdfurikun(xPos);
	}
	/***** Adfurikun End *****/
	
	/***** Adfurikun Interstitial *****/
	public static void initAdfurikunInterstitial(String appID){
		
		// Creates and registers the interstitial view that showAdfurikunInterstitial later
		// dereferences.
		adfurikunPopView = new AdfurikunPopView();
		Activity act = (Activity) myContext;
		adfurikunPopView.addAdfurikunPopView(appID, act);
	}
	
	public static void showAdfurikunInterstitial(){
		adfurikunPopView.showAdfurikunPopup(1);
	}
	/***** Adfurikun Interstitial END *****/
	
	/***** AppFlood Full Screen AD *****/
	public static void initAppFlood(String AppFlood_APP_KEY, String AppFlood_APP_SECRET){
		((Activity)myContext).runOnUiThread( new Runnable() {
			public void run() {
				// Initialization is posted to the UI thread, as showAppFloodFullScreen is, so a
				// show called later runs after it.
				AppFlood.initialize((Activity) myContext, AppFlood_APP_KEY, 
						AppFlood_APP_SECRET, 415);
			}
		});
	}
	
	public static void showAppFloodFullScreen(){
		((Activity)myContext).runOnUiThread( new Runnable() {
			public void run() {
				AppFlood.showFullScreen((Activity) myContext);
						
			}
		});
	}
	/**** AppFlood Full Screen AD End *****/

}
