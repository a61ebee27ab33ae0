/*
 * Stand-in for the GameFeat SDK's GameFeatAppController: show opens the offer wall for a site id,
 * here a dialog holding a solid coloured placeholder and a Close button.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import placeholder.Placeholder;

public class GameFeatAppController {

	public static void show(Context context, String siteId) {
		Dialog dialog = Placeholder.dialog(context, Color.rgb(142, 36, 170));
		Placeholder.button(dialog, "Close", null);
		dialog.show();
	}
}
