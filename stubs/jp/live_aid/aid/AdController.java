/*
 * Stand-in for the AID SDK's AdController: one controller per media code. Preloading is a switch
 * (the placeholder needs no network); showDialog shows a dialog holding a solid coloured
 * placeholder and a Close button, and isDialogShown tells whether it is still up.
 */
package jp.live_aid.aid;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import placeholder.Placeholder;

public class AdController {

	public enum DialogType { ON_EXIT }

	final String mediaCode;
	private final Activity activity;
	boolean preloading = false;
	private Dialog dialog;

	public AdController(String mediaCode, Activity activity) {
		this.mediaCode = mediaCode;
		this.activity = activity;
	}

	public void startPreloading() {
		preloading = true;
	}

	public void stopPreloading() {
		preloading = false;
	}

	public boolean isDialogShown() {
		return dialog != null && dialog.isShowing();
	}

	public void showDialog(DialogType type) {
		dialog = Placeholder.dialog(activity, Color.rgb(229, 57, 53));
		Placeholder.button(dialog, "Close", null);
		dialog.show();
	}
}
