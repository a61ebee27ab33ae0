// Stand-in for the Adlantis SDK's banner view: a plain 320x50 dp placeholder, drawn once a publisher
// ID is set; clearAds() empties it.
package jp.adlantis.android;

import android.content.Context;
import android.view.View;

public class AdlantisView extends View {
    private static final int COLOR = 0xffe08a1e;

    public AdlantisView(Context context) {
        super(context);
    }

    public void setPublisherID(String publisherID) {
        setBackgroundColor(publisherID == null || publisherID.isEmpty() ? 0 : COLOR);
    }

    public void clearAds() {
        setBackgroundColor(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec), resolveSize((int) (50 * density), heightMeasureSpec));
    }
}
