// Stand-in for the Adstir SDK's ad view: a plain coloured placeholder of the requested ad size, shown
// with no network.
package com.ad_stir.webview;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdstirMraidView extends FrameLayout {
    public enum AdSize {
        Size320x50(320, 50);

        final int width;
        final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final AdSize size;

    public AdstirMraidView(Activity activity, String mediaId, int frameNo, AdSize size, long interval) {
        super(activity);
        this.size = size;
        setBackgroundColor(0xffcd5c5c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec), resolveSize((int) (size.height * density), heightMeasureSpec));
    }
}
