// Stand-in for minified helper code the app calls as c.y.t (its origin is not served by any registry):
// a request queue, a null check and logging.
package c.y;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Small static helpers. */
public final class t {

    private static final String TAG = "Ads";

    private t() {
    }

    /** A new Volley request queue for the context. */
    public static RequestQueue g0(Context context) {
        return Volley.newRequestQueue(context);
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
