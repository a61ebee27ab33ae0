package jp.co.dorlero.android.appextradesdk.jar.util;

/**
 * SDK log: debug lines (d, v, e) are written only while AETConstants.DEBUG_LOG is true, under
 * REL_TAG joined to the class tag ("AD:AETManager"); release lines are always written.
 */
public class Log {

    /**
     * debug log
     * @param tag class tag
     * @param msg message
     */
    public static void d(String tag, String msg) {
        if (AETConstants.DEBUG_LOG) {
            android.util.Log.d(makeTag(tag), msg);
        }
    }

    /**
     * verbose log
     * @param tag class tag
     * @param msg message
     */
    public static void v(String tag, String msg) {
        if (AETConstants.DEBUG_LOG) {
            android.util.Log.v(makeTag(tag), msg);
        }
    }

    /**
     * error log
     * @param tag class tag
     * @param msg message
     */
    public static void e(String tag, String msg) {
        // Error lines are dropped too when DEBUG_LOG is false.
        if (AETConstants.DEBUG_LOG) {
            android.util.Log.e(makeTag(tag), msg);
        }
    }

    /**
     * release log
     * @param tag tag
     * @param msg message
     */
    public static void release(String tag, String msg) {
        // Always written, at info level, under the tag exactly as given, without REL_TAG.
        android.util.Log.i(tag, msg);
    }

    private static String makeTag(String tag) {
        return AETConstants.REL_TAG + AETConstants.AET_COMBINING_CHARACTER + tag;
    }
}
