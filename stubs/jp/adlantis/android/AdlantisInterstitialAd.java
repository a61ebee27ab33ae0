// Stand-in for the Adlantis SDK's interstitial: show() answers on the main looper with no network,
// then presents a plain full-screen placeholder with a Close button; fails when no publisher ID was
// given. cancel() drops a pending answer and closes a presented screen.
package jp.adlantis.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import placeholder.Placeholder;

/**
 * show posts one answer: listeners get onReceiveAd, then the dialog shows and they get
 * onPresentScreen; any dismissal, cancel included, clears screen before onDismissScreen.
 */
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
        // removeCallbacks drops every pending post of answer, so repeated show calls are all
        // undone.
        handler.removeCallbacks(answer);
        if (screen != null) {
            screen.dismiss();
        }
    }

    private void present() {
        screen = Placeholder.dialog(context, 0xff6a5acd);
        Placeholder.button(screen, "Close", null);
        screen.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                screen = null;
                for (InterstitialAdListener listener : listeners) {
                    listener.onDismissScreen(AdlantisInterstitialAd.this);
                }
            }
        });
        screen.show();
        for (InterstitialAdListener listener : listeners) {
            listener.onPresentScreen(AdlantisInterstitialAd.this);
        }
    }
}
