/*
 * Swaps an object field of an AbstractFuture at a raw offset, but only if the field holds expect.
 */
package app.concurrent;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

public final class FutureCasHelper {
    public static boolean casField(Unsafe theUnsafe, AbstractFuture future, long offset, Object expect, Object update) {
        // A failed swap is retried while the field still reads expect; any other value returns
        // false.
        while (!theUnsafe.compareAndSwapObject(future, offset, expect, update)) {
            if (theUnsafe.getObject(future, offset) != expect) {
                return false;
            }
        }
        return true;
    }
}
