// Stand-in for the AppFlood SDK's base ad view: title a, subtitle b, image c, drawn by subclasses.
package com.appflood.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class a extends View {
    public String a;
    public String b;
    public Bitmap c;

    public a(Context context) {
        super(context);
    }
}
