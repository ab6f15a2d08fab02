/*
 * P2 logs at error level under the tag j, which is where the test reads it back; i1 returns its
 * reference or throws.
 */
package c.c.b.a.b.j;

import android.util.Log;

/** Stand-in for the play-services helpers that Strings calls: logging and null checks. */
public class j {
    public static void P2(String message, Throwable cause) {
        Log.e("j", message, cause);
    }

    /** Throws on a null reference. */
    public static <T> T i1(T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
