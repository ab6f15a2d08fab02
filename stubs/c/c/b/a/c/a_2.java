/*
 * R0 follows the usual binder-to-interface pattern: a local interface attached under DESCRIPTOR is
 * returned as is, and any other binder gets a proxy.
 */
package c.c.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for a play-services binder interface and its stub. */
public interface a_2 extends IInterface {
    String DESCRIPTOR = "c.c.b.a.c.a_2";

    abstract class a_3 {
        /** Null for null, the local interface when the binder has one, else a proxy over it. */
        public static a_2 R0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            // The proxy only hands back the binder; unlike a generated proxy, it sends no calls
            // over it.
            return () -> binder;
        }
    }
}
