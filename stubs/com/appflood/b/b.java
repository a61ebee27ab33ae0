// Stand-in for the AppFlood SDK's downloader: f() fetches the URL on a background thread, decodes it
// as a Bitmap (d()) and reports to the callback on that thread.
package com.appflood.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.appflood.f.j;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class b {
    public interface a {
        void a(b loaded);

        void a(b failed, int errorCode);
    }

    private final String url;
    private a callback;
    private Bitmap bitmap;

    public b(String url, byte type) {
        this.url = url;
    }

    public final void a(a callback) {
        this.callback = callback;
    }

    public final void f() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    j.d("download failed: " + e);
                }
                if (bitmap != null) {
                    callback.a(b.this);
                } else {
                    callback.a(b.this, -1);
                }
            }
        }).start();
    }

    public final Bitmap d() {
        return bitmap;
    }
}
