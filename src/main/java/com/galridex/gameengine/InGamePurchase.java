/*
 * Google Play in-app billing for one consumable item at a time, built on IabHelper, with all state
 * in static fields shared by every instance. init creates the helper, startSetUp connects it and
 * sets LoginGooglePlay on success, and PayItemByGooglePlay then records the item and launches the
 * purchase flow. The result comes back through onActivityResult, and then a chain of listeners
 * runs: a successful purchase of MY_ITEM triggers an inventory query, the query consumes that
 * purchase, and a successful consume sets IsPaymentItem. Callers poll PaymentItem and clear it
 * with reSetPaymentItem.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

public class InGamePurchase {
	
	static Context 		appContext;
	static IabHelper	mHelper;
	static boolean		LoginGooglePlay = false;
	/**
	 * Item ID of the purchase in progress; the listeners compare and consume against it, and each
	 * PayItemByGooglePlay call overwrites it.
	 */
	static String		MY_ITEM = "";
	static boolean		IsPaymentItem = false;
	
	public void init(Context myContext, String googlePlayAPI){
		appContext = myContext;
		// Each call builds a new helper that replaces the shared one; startSetUp must run before
		// any purchase.
		mHelper = new IabHelper(appContext,googlePlayAPI);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if (mHelper != null){
			mHelper.handleActivityResult(requestCode, resultCode, data);
		}
    }
	
	public void PayItemByGooglePlay(String itemID){
		if(LoginGooglePlay){
			MY_ITEM = itemID;
			Log.d("MY_ITEM"," is " + MY_ITEM);
			// 10001 is the request code the helper matches when onActivityResult hands the result
			// back; the literal "MY_ITEM" is sent as the developer payload.
			if (mHelper != null)	
				mHelper.launchPurchaseFlow((Activity) appContext, MY_ITEM, 10001, mPurchaseFinishedListener, "MY_ITEM");
		}
	}
	
	public boolean PaymentItem(){
			return IsPaymentItem;
	}
	
	public String MyItemName(){
		return MY_ITEM;
	}
	
	public void reSetPaymentItem(){
		IsPaymentItem = false;
	}
	
	public void startSetUp(){
        if (mHelper != null)
        	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        	public void onIabSetupFinished(IabResult result) {
        		final String TAG = "IGP";

        			// Only a successful setup opens purchases; on failure LoginGooglePlay stays
        			// false and PayItemByGooglePlay does nothing.
        			if (!result.isSuccess()) {
        				Log.d(TAG, "In-app Billing setup failed: " + result);
        			} else {
        				Log.d(TAG, "In-app Billing is set up OK");
        				LoginGooglePlay = true;
        			}

        	}
        });
	}
	
	 static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener 
     = new IabHelper.OnIabPurchaseFinishedListener() 
	 {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
			{



			if (result.isFailure()) {
					// Handle error
					Log.d("MY_ITEM", "Error purchasing: " + result);
					return;
				}//End if (result.isFailure())



				//目前共有幾種商品，如果有第二種商品就會要繼續寫
				if (purchase.getSku().equals(MY_ITEM)) {
					Log.d("MY_ITEM"," is mReceivedInventoryListener");
						
						// A purchase whose SKU differs from MY_ITEM is dropped here without being
						// consumed.
						mHelper.queryInventoryAsync(mReceivedInventoryListener);
				}//End if (purchase.getSku().equals(MY_ITEM))
				
				

		}//End onIabPurchaseFinished
	
	};//End mPurchaseFinishedListener
	
	
	static IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
        = new IabHelper.QueryInventoryFinishedListener() 
       {
		public void onQueryInventoryFinished(IabResult result,
			Inventory inventory) {

		// A failed query does nothing, so IsPaymentItem stays false.
		if (result.isFailure()) {
		} else {
			Log.d("MY_ITEM"," is mConsumeFinishedListener");
			
			//消耗掉購買的商品
			mHelper.consumeAsync(inventory.getPurchase(MY_ITEM),
				mConsumeFinishedListener);
		}//End if (result.isFailure())
		}//End onQueryInventoryFinished
       };//End mReceivedInventoryListener(為Listener)


static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener 
= new IabHelper.OnConsumeFinishedListener() 
	{
		
		public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
			if (result.isSuccess()) 
			{
				//代表商品有消費成功
				Log.d("MY_ITEM"," is IsPaymentItem");
				// Set only after the consume succeeds, so the game learns of the purchase only
				// once the item can be bought again.
				IsPaymentItem = true;	

			}//End if (result.isSuccess())
		}//End onConsumeFinished
	};//End mConsumeFinishedListener
	
	IInAppBillingService mService;
	/**
	 * Binder connection that wraps the connected service with Stub.asInterface and clears mService
	 * on disconnect.
	 */
	public ServiceConnection mServiceConn = new ServiceConnection() {
	       @Override
	       public void onServiceDisconnected(ComponentName name) {
	           mService = null;
	       }

	       @Override
	       public void onServiceConnected(ComponentName name, 
	          IBinder service) {
	           mService = IInAppBillingService.Stub.asInterface(service);
	       }
	};
}
