/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: a GLSurfaceView with no renderer
 * (the game's native renderer is not part of this project). getInstance() gives the last one made.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static Cocos2dxGLSurfaceView mGLSurfaceView;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
		mGLSurfaceView = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return mGLSurfaceView;
	}
}
