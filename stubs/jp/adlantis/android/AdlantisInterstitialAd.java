// Stand-in for the Adlantis SDK's interstitial: show() answers on the main looper with no network,
// then presents a plain full-screen placeholder with a Close button; fails when no publisher ID was
// given. cancel() drops a pending answer and closes a presented screen.
package jp.adlantis.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdlantisInterstitialAd implements AdRequestNotifier {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String publisherID;
    private final List<InterstitialAdListener> listeners = new ArrayList<InterstitialAdListener>();
    private Dialog screen;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (publisherID == null || publisherID.isEmpty()) {
                for (InterstitialAdListener listener : listeners) {
                    listener.onFailedToReceiveAd(AdlantisInterstitialAd.this);
                }
                return;
            }
            for (InterstitialAdListener listener : listeners) {
                listener.onReceiveAd(AdlantisInterstitialAd.this);
            }
            present();
        }
    };

    public AdlantisInterstitialAd(Context context, String publisherID) {
        this.context = context;
        this.publisherID = publisherID;
    }

    public void addRequestListener(InterstitialAdListener listener) {
        listeners.add(listener);
    }

    public void show() {
        handler.post(answer);
    }

    public void cancel() {
        handler.removeCallbacks(answer);
        if (screen != null) {
            screen.dismiss();
        }
    }

    private void present() {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(0xff6a5acd);
        Button close = new Button(context);
        close.setText("Close");
        layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        screen = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        screen.setContentView(layout);
        screen.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                screen = null;
                for (InterstitialAdListener listener : listeners) {
                    listener.onDismissScreen(AdlantisInterstitialAd.this);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.dismiss();
            }
        });
        screen.show();
        for (InterstitialAdListener listener : listeners) {
            listener.onPresentScreen(AdlantisInterstitialAd.this);
        }
    }
}
