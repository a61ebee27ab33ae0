/*
 * Shows AppFlood's full-screen panel through CommonFunction and checks what the panel draws.
 * Nothing appears before initAppFlood. After it, the panel is a view of type f inside the latest
 * dialog; its footer image arrives on another thread and is polled for. It is then drawn onto a
 * recording canvas, and the rectangle, texts and bitmaps are counted in order.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.appflood.AppFlood;
import com.appflood.g.f;
import com.galridex.kabedon.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** AppFlood's full-screen panel as the native game shows it through CommonFunction. */
@RunWith(RobolectricTestRunner.class)
public class AppFloodFullScreenTest {

	@Before
	public void setUp() {
		// Clears the static key so "nothing before initialize" holds even after an earlier case
		// set it.
		ReflectionHelpers.setStaticField(AppFlood.class, "appKey", null);
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	/**
	 * Returns the panel inside the latest dialog, or null when no dialog is showing.
	 */
	private static f shownPanel() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView()) : null;
	}

	/**
	 * Depth-first search for the first view of type f under the given view.
	 */
	private static f find(View view) {
		if (view instanceof f) {
			return (f) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			f found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void fullScreenShowsPanelDrawnWithImageTextsAndDownloadedFooter() throws Exception {
		CommonFunction.showAppFloodFullScreen();
		ShadowLooper.idleMainLooper();
		assertNull("nothing before initialize", shownPanel());

		CommonFunction.initAppFlood("appflood-key", "appflood-secret");
		CommonFunction.showAppFloodFullScreen();
		ShadowLooper.idleMainLooper();
		f panel = shownPanel();
		assertTrue(panel.getWidth() > 0 && panel.getHeight() > 0);
		// The footer is loaded off the main thread, so this polls at most 100 times, 50 ms apart,
		// about 5 seconds, until the image field is set.
		for (int i = 0; i < 100 && ReflectionHelpers.getField(panel, "image") == null; i++) {
			Thread.sleep(50);
		}
		Bitmap footer = ReflectionHelpers.getField(panel, "image");
		assertEquals(104, footer.getWidth());
		assertEquals(40, footer.getHeight());

		// The legacy canvas shadow records every draw call, which lets the checks below count
		// them.
		Canvas canvas = new Canvas(Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888));
		panel.draw(canvas);
		ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
		assertEquals(1, drawn.getRoundRectPaintHistoryCount());
		assertEquals(2, drawn.getTextHistoryCount());
		assertEquals(panel.a, drawn.getDrawnTextEvent(0).text);
		assertEquals(panel.b, drawn.getDrawnTextEvent(1).text);
		// The description has one line per bitmap: first the canvas's own, then the panel's image
		// c, then the footer, each followed by " at " and its position.
		String[] bitmaps = drawn.getDescription().split("\n");
		assertEquals("canvas, image, footer", 3, bitmaps.length);
		assertTrue(bitmaps[1].startsWith(shadowOf(panel.c).getDescription() + " at "));
		assertTrue(bitmaps[2].startsWith(shadowOf(footer).getDescription() + " at "));
	}
}
