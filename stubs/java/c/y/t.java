// Stand-in for minified helper code the app calls as c.y.t (its origin is not served by any registry):
// a null check and logging.
package c.y;

import android.util.Log;

/** Small static helpers. */
public final class t {

    private static final String TAG = "Ads";

    private t() {
    }

    /** Returns the object, or throws NullPointerException with the message when it is null. */
    public static <T> T o(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** Logs a warning. */
    public static void k3(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    /** Logs an error. */
    public static void g3(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
