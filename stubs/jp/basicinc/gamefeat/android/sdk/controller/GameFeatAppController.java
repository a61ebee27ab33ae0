/*
 * Stand-in for the GameFeat SDK's GameFeatAppController: show opens the offer wall for a site id,
 * here a dialog holding a solid coloured placeholder and a Close button.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class GameFeatAppController {

	public static void show(Context context, String siteId) {
		final Dialog dialog = new Dialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		View placeholder = new View(context);
		placeholder.setBackgroundColor(Color.rgb(142, 36, 170));
		layout.addView(placeholder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.show();
	}
}
