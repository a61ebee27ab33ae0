/*
 * Stand-in for the Adfurikun SDK's AdfurikunIntersAd. Settings are numbered from 1 in the order
 * their app ids are first added; showIntersAd shows setting n as a dialog holding a solid coloured
 * placeholder with Close and Skip buttons, and tells the listener how it ended (an error, posted to
 * the main looper, when there is no setting n). adfurikunIntersAdFinalizeAll closes any shown ad and
 * forgets every setting.
 */
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import placeholder.Placeholder;

public class AdfurikunIntersAd {

	private static final int ERROR_NO_SETTING = 1;

	private static final ArrayList<String> appIds = new ArrayList<String>();
	private static Dialog shown;

	public static void addIntersAdSetting(Activity activity, String appId, String name, int frequency,
			int max, String skipText, String customText) {
		if (!appIds.contains(appId)) {
			appIds.add(appId);
		}
	}

	public static void showIntersAd(Activity activity, final int index,
			final OnAdfurikunIntersAdFinishListener listener) {
		if (index < 1 || index > appIds.size()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onAdfurikunIntersAdError(index, ERROR_NO_SETTING);
				}
			});
			return;
		}
		Dialog dialog = Placeholder.dialog(activity, Color.rgb(102, 187, 106));
		Placeholder.button(dialog, "Close", new Runnable() {
			public void run() {
				listener.onAdfurikunIntersAdClose(index);
			}
		});
		Placeholder.button(dialog, "Skip", new Runnable() {
			public void run() {
				listener.onAdfurikunIntersAdSkip(index);
			}
		});
		dialog.show();
		shown = dialog;
	}

	public static void adfurikunIntersAdFinalizeAll() {
		if (shown != null) {
			shown.dismiss();
			shown = null;
		}
		appIds.clear();
	}
}
