/*
 * Shared by the ad SDK stand-ins in stubs/: the plain placeholder shown where an SDK would show its
 * ad, a solid block of one colour above a button for each word.
 */
package placeholder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class Placeholder {

	/** The block of the colour, filling the height that the buttons leave. */
	public static LinearLayout panel(Context context, int color) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		View block = new View(context);
		block.setBackgroundColor(color);
		layout.addView(block, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return layout;
	}

	/** Adds a button with this word to the panel. */
	public static void button(LinearLayout panel, String word, View.OnClickListener listener) {
		Button button = new Button(panel.getContext());
		button.setText(word);
		button.setOnClickListener(listener);
		panel.addView(button);
	}

	/** A full-screen dialog holding the panel; button(dialog, ...) adds its buttons. */
	public static Dialog dialog(Context context, int color) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(panel(context, color));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return dialog;
	}

	/** Adds a button with this word that closes the dialog, then runs the action (null for none). */
	public static void button(final Dialog dialog, String word, final Runnable action) {
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		button((LinearLayout) content.getChildAt(0), word, new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (action != null) {
					action.run();
				}
			}
		});
	}
}
