/*
 * Stand-in for the cocos2d-x plug-in framework's PluginWrapper: keeps the context and the GL view,
 * and posts plug-in work to the main thread.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {

	protected static Context sContext = null;
	protected static GLSurfaceView sGLSurfaceView = null;
	protected static Handler sMainThreadHandler = null;

	public static void init(Context context) {
		sContext = context;
		sMainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public static void runOnMainThread(Runnable r) {
		// Throws before init(), where plugin-x just returns.
		sMainThreadHandler.post(r);
	}
}
