/*
 * Stand-in for Google Play Games' achievements screen: a plain placeholder page titled "Achievements".
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AchievementsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Achievements");
		setContentView(title);
	}
}
