// Stand-in for the AppFlood SDK's entry point: initialize records the app key; showFullScreen shows
// the SDK's panel (com.appflood.g.f) with a plain placeholder ad in a full-screen dialog.
package com.appflood;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.appflood.f.j;
import com.appflood.g.f;

public class AppFlood {
    // Unscaled panel: f's image (421 x 206) with its padding (13) on each side, a footer band of
    // the button height (40) with padding above and below, and the offset around it all.
    private static final int IMAGE_WIDTH = 421;
    private static final int IMAGE_HEIGHT = 206;
    private static final int PADDING = 13;
    private static final int BUTTON_HEIGHT = 40;
    private static final int OFFSET = 10;

    private static String appKey;

    public static void initialize(Activity activity, String key, String secret, int adType) {
        appKey = key;
    }

    public static void showFullScreen(Activity activity) {
        if (appKey == null) {
            j.d("showFullScreen before initialize");
            return;
        }
        float width = IMAGE_WIDTH + 2 * PADDING + 2 * OFFSET;
        float height = IMAGE_HEIGHT + BUTTON_HEIGHT + 2 * PADDING + 2 * OFFSET;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float scale = Math.min(metrics.widthPixels / width, metrics.heightPixels / height);

        f panel = new f(activity, scale, OFFSET);
        panel.a = "Ad";
        panel.b = "Sponsored";
        panel.c = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        panel.c.eraseColor(0xff4a90d9);

        FrameLayout screen = new FrameLayout(activity);
        screen.addView(panel, new FrameLayout.LayoutParams((int) (width * scale), (int) (height * scale), Gravity.CENTER));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(screen);
        dialog.show();
    }
}
