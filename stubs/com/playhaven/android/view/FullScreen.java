/*
 * Stand-in for the PlayHaven SDK's FullScreen activity: shows a placement full screen, here a solid
 * coloured placeholder with a Close button. createIntent names this activity and the placement.
 */
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import placeholder.Placeholder;

public class FullScreen extends Activity {

	static final String PLACEMENT = "placement";

	public static Intent createIntent(Context context, String placement) {
		return new Intent(context, FullScreen.class).putExtra(PLACEMENT, placement);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = Placeholder.panel(this, Color.rgb(30, 136, 229));
		Placeholder.button(layout, "Close", new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(layout);
	}
}
