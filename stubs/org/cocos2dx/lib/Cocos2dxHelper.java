/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: keeps the package name that
 * Cocos2dxActivity records when it is created.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

	private static String sPackageName;

	public static void init(Context context) {
		sPackageName = context.getApplicationInfo().packageName;
	}

	public static String getCocos2dxPackageName() {
		return sPackageName;
	}
}
