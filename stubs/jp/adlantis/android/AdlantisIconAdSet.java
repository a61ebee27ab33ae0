// Stand-in for the Adlantis SDK's icon set: load() answers its listeners on the main looper with no
// network, filling every icon added, or failing when no publisher ID was given.
package jp.adlantis.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Icons and listeners gather until load posts the shared answer; removeAll cancels it and drops
 * icons but not listeners, so a later load with a publisher ID reports zero icons.
 */
public class AdlantisIconAdSet implements AdRequestNotifier {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String publisherID;
    private final List<IconAdListener> listeners = new ArrayList<IconAdListener>();
    private final List<AdlantisIconView> icons = new ArrayList<AdlantisIconView>();

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (publisherID == null || publisherID.isEmpty()) {
                for (IconAdListener listener : listeners) {
                    listener.onFailedToReceiveAd(AdlantisIconAdSet.this);
                }
                return;
            }
            for (AdlantisIconView icon : icons) {
                icon.loaded = true;
                icon.invalidate();
            }
            for (IconAdListener listener : listeners) {
                listener.onReceiveAd(AdlantisIconAdSet.this, icons.size());
            }
        }
    };

    public AdlantisIconAdSet(Context context, String publisherID) {
        this.publisherID = publisherID;
    }

    public void addRequestListener(IconAdListener listener) {
        listeners.add(listener);
    }

    public void add(AdlantisIconView icon) {
        icons.add(icon);
    }

    public void load() {
        handler.post(answer);
    }

    public void removeAll() {
        handler.removeCallbacks(answer);
        icons.clear();
    }
}
