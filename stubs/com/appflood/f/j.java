// Stand-in for the AppFlood SDK's logger.
package com.appflood.f;

import android.util.Log;

public final class j {
    public static void d(String msg) {
        Log.d("AppFlood", msg);
    }
}
