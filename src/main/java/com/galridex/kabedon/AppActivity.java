/*
 * Main activity of the cocos2d-x game. It loads the native game library, builds the GL surface
 * with a stencil buffer, and forwards create, start, stop, activity-result and saved-state events
 * to CommonFunction. onCreate also records the launch with Appirater, gives PluginWrapper the GL
 * view, and binds the billing service through CommonFunction's purchase connection. The back key
 * closes a visible, focused MyWebView before falling back to default handling. Focus returns to
 * the GL view whenever the window regains focus, and onDestroy ends the process.
 */
package com.galridex.kabedon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.galridex.gameengine.CommonFunction;
import com.galridex.gameengine.MyWebView;
import com.sbstrm.appirater.Appirater;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity{
	
	static {
		// Loaded in a static initializer, so native methods are linked before any instance code
		// runs.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        
		// AppRater等
    	Appirater.appLaunched(this, getString(R.string.app_name), String.format("https://play.google.com/store/apps/details?id=%s", this.getPackageName()));
    	
		// プラグインのラッパーを有効にする
		PluginWrapper.init(this);
		// This relies on super.onCreate having already created the GL view through onCreateView.
		PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
		
		// 各種初期化
		CommonFunction.init(this);

		// Runs after CommonFunction.init so the activity is registered first.
		CommonFunction.onCreate(savedInstanceState);

        // BIND_AUTO_CREATE starts the billing service if it is not running.
        bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND"), CommonFunction.IGPurchase.mServiceConn, Context.BIND_AUTO_CREATE);
	}
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

    	// create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    	return glSurfaceView;
    	
    }

    //--------------------------------------------
    @Override
    protected Dialog onCreateDialog(int id) {
        // No dialog is created for any id.
        Dialog alert = null;
        return alert;
    }

    //--------------------------------------------
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    	boolean lRetValue = false;
    	
		// Only the back key reaches the MyWebView calls, because && short-circuits on the first
		// test. For that key, MyWebView.getInstance() must be non-null.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (MyWebView.getInstance().myWebView.getVisibility() == View.VISIBLE) && (MyWebView.getInstance().myWebView.isFocused())) {
			// [バックキー]
			MyWebView.getInstance().removeView();
			// Focus goes back to the GL view so that later key events reach the game.
			Cocos2dxGLSurfaceView.getInstance().requestFocus();
			
			lRetValue = true;
		} else {
			lRetValue = super.onKeyDown(keyCode, event);
		}
		
		return lRetValue;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
    	if(hasFocus) Cocos2dxGLSurfaceView.getInstance().requestFocus();
    }
    
    @Override
    public void onDestroy() {
    	// The superclass teardown runs before the process is killed.
    	super.onDestroy();
    	
    	// 強制killによる正常終了
		android.os.Process.killProcess(android.os.Process.myPid());
    }

	@Override
	protected void onStart(){
		super.onStart();
    	CommonFunction.onStart();
	}

	@Override
	protected void onStop(){
		super.onStop();
    	CommonFunction.onStop();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on after the superclass has handled them.
        CommonFunction.onActivityResult(requestCode, resultCode, data);
    }

    @Override 
    protected void onSaveInstanceState(Bundle bundle){
        super.onSaveInstanceState(bundle);  // この行は残しておく

        // 保存処理
        CommonFunction.onSaveInstanceState(bundle);
    }
}
