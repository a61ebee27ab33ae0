/*
 * Stand-in for the AID SDK's AdController: one controller per media code. Preloading is a switch
 * (the placeholder needs no network); showDialog shows a dialog holding a solid coloured
 * placeholder and a Close button, and isDialogShown tells whether it is still up.
 */
package jp.live_aid.aid;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
		dialog = new Dialog(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		float density = activity.getResources().getDisplayMetrics().density;
		View placeholder = new View(activity);
		placeholder.setBackgroundColor(Color.rgb(229, 57, 53));
		layout.addView(placeholder, new LinearLayout.LayoutParams((int) (300 * density), (int) (250 * density)));
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.show();
	}
}
