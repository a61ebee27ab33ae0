/*
 * Keeps a per-install identifier in the app's private preferences file. On the first request that
 * allows creation, it first tries to reuse an identifier found in the same-named preferences file
 * of another installed package, then falls back to a random UUID, and persists whichever it gets.
 */
package jp.co.dorlero.android.appextradesdk.jar.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.UUID;

import jp.co.dorlero.android.appextradesdk.jar.util.Log;

public class AETPreferences {
    private static final String TAG = "AETPreferences";
    private SharedPreferences mPref;

    public AETPreferences(Context context) {
        Log.d(TAG, "AETPreferences : context is " + context);
        String packagename = context.getPackageName();
        // The file name is the app's package name plus a fixed suffix; checkExternalPreferences
        // builds the same name for other packages.
        mPref = context.getSharedPreferences(packagename + ".zucks_r", Context.MODE_PRIVATE);
    }

    /**
     * With makeFlag false this returns the stored value or "" and creates nothing; with makeFlag
     * true the value found or created is saved, so later calls return it directly.
     */
    public String getUuid(Context context, boolean makeFlag) {
        Log.d(TAG, "getUuid : makeFlag is " + makeFlag);
        String uuid = mPref.getString("zucks_r_uuid", "");
        if (uuid.equals("") && makeFlag) {
            uuid = checkExternalPreferences(context);
            if (uuid.equals("")) {
                uuid = UUID.randomUUID().toString();
                Log.v(TAG, "getUuid : create");
            }
            setAETPreferences(uuid);
        }
        Log.v(TAG, "getUuid : return UUID is " + uuid);
        return uuid;
    }

    /**
     * Returns the first non-empty value found; if none is found, it returns the last value read.
     * Packages whose context cannot be created are logged and skipped.
     */
    private String checkExternalPreferences(Context context) {
        Log.d(TAG, "checkExternalPreferences : ");
        String uuid = null;
        SharedPreferences localsharedPref = null;
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> appList = packageManager.getInstalledApplications(0);
        // reuse a UUID already stored by another installed app
        for (ApplicationInfo appinfo : appList) {
            try {
                Context ContextDes = context.createPackageContext(appinfo.packageName, 0);
                localsharedPref = ContextDes.getSharedPreferences(appinfo.packageName + ".zucks_r", Context.MODE_PRIVATE);
                uuid = localsharedPref.getString("zucks_r_uuid", "");
                if (!uuid.equals("")) {
                    break;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "checkExternalPreferences : NameNotFoundException is " + e.getLocalizedMessage());
            }
        }
        Log.v(TAG, "checkExternalPreferences : UUID is " + uuid);
        return uuid;
    }

    private void setAETPreferences(String uuid) {
        Log.d(TAG, "setAETPreferences : UUID is " + uuid);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("zucks_r_uuid", uuid);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }
}
