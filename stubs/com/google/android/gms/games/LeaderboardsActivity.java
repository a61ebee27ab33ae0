/*
 * Stand-in for Google Play Games' leaderboards screen: a plain placeholder page titled "Leaderboards".
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Leaderboards");
		setContentView(title);
	}
}
