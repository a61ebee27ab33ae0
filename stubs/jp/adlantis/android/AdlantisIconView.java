// Stand-in for the Adlantis SDK's icon view: blank until its AdlantisIconAdSet loads, then a plain
// coloured square, with the word "App" below it in the text colour when the view is tall enough.
package jp.adlantis.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws nothing until its set marks it loaded; at density 2 the square is 128 px whatever the view
 * size, and the 32 px label needs 160 px height.
 */
public class AdlantisIconView extends View {
    private static final int ICON_DP = 64;
    private static final int TEXT_ICON_HEIGHT_DP = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor;
    boolean loaded;

    public AdlantisIconView(Activity activity) {
        super(activity);
    }

    public static int getIconWidth(Context context) {
        return (int) (ICON_DP * context.getResources().getDisplayMetrics().density);
    }

    public static int getIconHeight(Context context) {
        return getIconWidth(context);
    }

    public static int getTextIconHeight(Context context) {
        return (int) (TEXT_ICON_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loaded) {
            return;
        }
        int icon = getIconWidth(getContext());
        paint.setColor(0xff3cb371);
        canvas.drawRoundRect(0, 0, icon, icon, icon / 8f, icon / 8f, paint);
        if (getHeight() >= getTextIconHeight(getContext())) {
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getTextIconHeight(getContext()) - icon);
            canvas.drawText("App", icon / 2f, getTextIconHeight(getContext()) - paint.descent(), paint);
        }
    }
}
