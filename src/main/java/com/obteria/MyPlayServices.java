/*
 * Wraps a GameHelper for Google Play Games sign-in, leaderboards and achievements. init must be
 * called first with an activity: it stores that activity and creates the helper with this object
 * as its listener, and the listener callbacks do nothing. The activity must forward onStart,
 * onStop and onActivityResult so the helper can track its connection. The two show methods check
 * the network and then sign-in, and show an alert instead of the screen when either check fails.
 * The add methods skip silently when the user is not signed in. Each show and add action runs on
 * the given activity's UI thread.
 */
package com.obteria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galridex.kabedon.R;
import com.google.android.gms.games.Games;

public class MyPlayServices implements GameHelper.GameHelperListener {

	private GameHelper _gameHelper;

	final int RC_RESOLVE = 5000;
	/**
	 * Request code used when starting the leaderboard and achievement screens.
	 */
	final int RC_UNUSED = 5001;
	
	private Context _context = null;
	
	public void init(Activity pActivity){
		
		// This must be an Activity, because onStart casts it back.
		_context = pActivity;
		
        _gameHelper = new GameHelper(pActivity, GameHelper.CLIENT_GAMES);
        _gameHelper.setup(this);
	}
	public boolean isSignedInPlayServices(){
		// Every method that uses _gameHelper needs init to have run first, or it throws a
		// NullPointerException.
		return _gameHelper.isSignedIn();
	}
	public void signInPlayServices(){
		_gameHelper.beginUserInitiatedSignIn();
	}
	public void signOutPlayServices(){
		_gameHelper.signOut();
	}
	public void onStart(){
        _gameHelper.onStart((Activity)_context);
	}
	public void onStop(){
		 _gameHelper.onStop();
	}
    public void onActivityResult(int request, int response, Intent data) {
        _gameHelper.onActivityResult(request, response, data);
    }

    @Override
    public void onSignInFailed(){}
    @Override
    public void onSignInSucceeded(){}
	
    public void showLeaderboard(final Activity activity){
    	activity.runOnUiThread(new Runnable() {
    		
    		@Override
    		public void run() {  
				// The network is checked first, so with no connection the no-connection alert
				// appears even if the user is not signed in.
				if (checkNetworkConnection() == false) {
					_gameHelper.showAlert(activity.getString(R.string.leaderboards_no_connection));
					return;
	            }
				
				if (!isSignedInPlayServices()) {
					_gameHelper.showAlert(activity.getString(R.string.leaderboards_not_available));
					return;
				}
				
				activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_gameHelper.getApiClient()), RC_UNUSED);
    		}
    	});
    }
    
    public void addRanking(final Activity activity, final int score, final String leaderBoardId){
    	activity.runOnUiThread(new Runnable() {
    		
    		@Override
    		public void run() {  
				if (!isSignedInPlayServices()) {
					
					// Not signed in.
					
					return;
				};
				// Only the sign-in state is checked here, not the network.
				Games.Leaderboards.submitScore(_gameHelper.getApiClient(), leaderBoardId, score);

    		}
    	});
    }
    
	public void showAchievements(final Activity activity) {
    	activity.runOnUiThread(new Runnable() {
    		
    		@Override
    		public void run() {  
				if (checkNetworkConnection() == false) {
					_gameHelper.showAlert(activity.getString(R.string.achievements_no_connection));
					return;
	            }
				
				if (!isSignedInPlayServices()) {
					_gameHelper.showAlert(activity.getString(R.string.achievements_not_available));
					return;
				}
				
				activity.startActivityForResult(Games.Achievements.getAchievementsIntent(_gameHelper.getApiClient()), RC_UNUSED);
    		}
    	});
	}
	
	public void addAchievement(final Activity activity, final String achievementId){
    	activity.runOnUiThread(new Runnable() {
    		
    		@Override
    		public void run() {  
    			if (!isSignedInPlayServices()) {
					
					// Not signed in.
					
					return;
				};
				Games.Achievements.unlock(_gameHelper.getApiClient(), achievementId);
    		}
    	});
    }
    
	public void addAchievementWithPercentage(final Activity activity, final String achievementId, final int percentage){
    	activity.runOnUiThread(new Runnable() {
    		
    		@Override
    		public void run() {  
    			if (!isSignedInPlayServices()) {
					
					// Not signed in.
					
					return;
				};
				// The value is passed as the achievement's step count. It matches a percentage
				// only when the achievement is defined with 100 steps.
				Games.Achievements.setSteps(_gameHelper.getApiClient(), achievementId, percentage);
				
    		}
    	});
    }
    
	// ネットワーク接続チェック
	private boolean checkNetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager)_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network. A connection that is
		// still being set up counts as connected.
		return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
	}

}
