/*
 * Atomically swaps an object reference stored at a raw field offset in a d2_2 instance, using
 * sun.misc.Unsafe.
 */
package app.callback;

import com.naver.ads.internal.video.d2_2;

import sun.misc.Unsafe;

public final class GenericCasHelper {
    // Retries the CAS while the field still holds the expected value.
    public static boolean compareAndSwapObject(Unsafe unsafe, d2_2 holder, long offset, Object expected, Object update) {
        while (true) {
            if (unsafe.compareAndSwapObject(holder, offset, expected, update)) {
                return true;
            }
            // After a failed swap, the field is re-read. Any reference other than expected,
            // compared by identity, ends the call with false.
            Object current = unsafe.getObject(holder, offset);
            if (current != expected) {
                return false;
            }
        }
    }
}
