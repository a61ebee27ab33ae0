/*
 * Draws a scaled card view: a light rounded background, a bitmap in the upper area, two lines of
 * text and a downloaded bitmap in a strip along the bottom right. The constructor scales each size
 * by scaleRate once and starts an asynchronous download. The download's success callback stores
 * the footer bitmap and posts a redraw. onDraw rebuilds every rectangle from the current view size
 * on each pass, so the layout follows resizing.
 */
package com.appflood.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public final class f extends a {
    /**
     * Unscaled footer size, with a as width and b as height; onDraw truncates each to an int.
     */
    private com.appflood.f.b buttonSize = new com.appflood.f.b(104.0f, 40.0f);
    private RectF imageRect;
    /**
     * Unscaled image-area size: onDraw uses a as the width and b as the distance from the card top
     * to the image bottom, so padding shrinks only the height (e.g. 206 - 13 = 193).
     */
    private com.appflood.f.b imageSize = new com.appflood.f.b(421.0f, 206.0f);
    private Paint backgroundPaint = new Paint();
    private RectF bounds;
    private Rect footerRect;
    private Bitmap image;
    private int margin = 25;
    /**
     * Inset of the background on every side, in scaled pixels.
     */
    private int offset;
    private int padding = 13;
    private int subtitleTextSize = 16;
    private float titleTextSize = 20.0f;

    public f(Context context, float scaleRate, int offset) {
        super(context);
        this.imageSize.a(scaleRate);
        this.buttonSize.a(scaleRate);
        // Each int cast drops the fraction, e.g. padding 13 at scaleRate 1.5 gives 19.5 and
        // becomes 19.
        this.padding = (int) (this.padding * scaleRate);
        this.titleTextSize = (int) (this.titleTextSize * scaleRate);
        this.subtitleTextSize = (int) (this.subtitleTextSize * scaleRate);
        this.margin = (int) (this.margin * scaleRate);
        this.offset = (int) (offset * scaleRate);
        // The footer bitmap is fetched asynchronously; until the callback sets image and asks for a
        // redraw, onDraw draws with a null bitmap and the catch swallows the failure.
        com.appflood.b.b downloader = new com.appflood.b.b(com.appflood.c.e.w + com.appflood.c.e.e_3, (byte) 0);
        downloader.a(new com.appflood.b.b.a() {
            @Override
            public final void a(com.appflood.b.b loaded) {
                f.this.image = loaded.d();
                f.this.postInvalidate();
            }

            @Override
            public final void a(com.appflood.b.b failed, int errorCode) {
                com.appflood.f.j.d("failed to download download png");
            }
        });
        downloader.f();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int left = this.offset;
            int top = this.offset;
            // With left equal to offset, right is width minus offset, e.g. width 500 and offset 10
            // give 490, so the card is inset equally on both sides.
            int right = (getWidth() + left) - (this.offset << 1);
            int bottom = (getHeight() + top) - (this.offset << 1);
            this.bounds = new RectF(left, top, right, bottom);
            this.imageRect = new RectF(this.padding + left, this.padding + top, (left + this.padding) + ((int) this.imageSize.a), top + ((int) this.imageSize.b));
            // The footer's right edge is 2 px past the image's right edge, and its width is the
            // button width.
            int footerLeft = (int) ((this.imageRect.right + 2.0f) - ((int) this.buttonSize.a));
            // Centres the footer vertically in the gap below the image, e.g. image bottom 206,
            // card bottom 290 and button height 40 give 206 + (84 - 40) / 2 = 228.
            int footerTop = (int) (this.imageRect.bottom + ((bottom - this.imageRect.bottom) - ((int) this.buttonSize.b)) / 2.0f);
            this.footerRect = new Rect(footerLeft, footerTop, ((int) this.imageRect.right) + 2, ((int) this.buttonSize.b) + footerTop);
            this.backgroundPaint.setColor(-526083);
            this.backgroundPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(this.bounds, 3.0f, 3.0f, this.backgroundPaint);
            // Base view fields: c is the image bitmap, a the bold title text, b the smaller subtitle text.
            if (c != null) {
                canvas.drawBitmap(c, null, this.imageRect, null);
            }
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(-11182220);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(this.titleTextSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            if (a != null) {
                Rect textBounds = new Rect();
                textPaint.getTextBounds(a, 0, a.length(), textBounds);
                // The title baseline sits two thirds of the text height below the footer top, so
                // the title lines up with the upper part of the footer.
                canvas.drawText(a, this.imageRect.left, ((textBounds.height() << 1) / 3) + this.footerRect.top, textPaint);
            }
            if (b != null) {
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setTextSize(this.subtitleTextSize);
                // The subtitle baseline is the footer's bottom edge.
                canvas.drawText(b, this.imageRect.left, this.footerRect.bottom, textPaint);
            }
            // Drawn last, so the footer bitmap covers any text that runs into its rectangle.
            canvas.drawBitmap(this.image, null, this.footerRect, null);
        } catch (Throwable th) {
        }
    }
}
