/*
 * Stand-in for the Appirater rate prompt library: a small working replacement. It counts the
 * app's launches and, once enough launches and days have passed since the first one, asks the
 * user to rate the app. "Rate" opens the store page, "Later" asks again after as many launches and
 * days once more, "No, thanks" never asks again.
 */
package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {

	public static final String PREFS_NAME = "appirater";
	public static final String PREF_LAUNCH_COUNT = "launch_count";
	public static final String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
	public static final String PREF_DONT_SHOW = "dontshowagain";

	public static final int DAYS_UNTIL_PROMPT = 3;
	public static final int LAUNCHES_UNTIL_PROMPT = 7;

	public static void appLaunched(Context context, String appName, String marketUrl) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
		if (prefs.getBoolean(PREF_DONT_SHOW, false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong(PREF_LAUNCH_COUNT, 0) + 1;
		editor.putLong(PREF_LAUNCH_COUNT, launchCount);

		long dateFirstLaunched = prefs.getLong(PREF_DATE_FIRST_LAUNCHED, 0);
		if (dateFirstLaunched == 0) {
			dateFirstLaunched = System.currentTimeMillis();
			editor.putLong(PREF_DATE_FIRST_LAUNCHED, dateFirstLaunched);
		}
		editor.commit();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= dateFirstLaunched + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs, appName, marketUrl);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs,
			String appName, final String marketUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate " + appName);
		builder.setMessage("If you enjoy playing " + appName + ", would you take a moment to rate it?");
		builder.setPositiveButton("Rate " + appName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
				prefs.edit().putBoolean(PREF_DONT_SHOW, true).commit();
			}
		});
		builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putLong(PREF_LAUNCH_COUNT, 0)
						.putLong(PREF_DATE_FIRST_LAUNCHED, System.currentTimeMillis()).commit();
			}
		});
		builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean(PREF_DONT_SHOW, true).commit();
			}
		});
		builder.show();
	}
}
