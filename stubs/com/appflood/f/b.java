// Stand-in for the AppFlood SDK's size: width a, height b.
package com.appflood.f;

public final class b {
    public float a;
    public float b;

    public b(float width, float height) {
        this.a = width;
        this.b = height;
    }

    public final void a(float scale) {
        this.a *= scale;
        this.b *= scale;
    }
}
