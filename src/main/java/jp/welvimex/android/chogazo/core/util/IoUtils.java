package jp.welvimex.android.chogazo.core.util;

import java.io.Closeable;
import java.io.IOException;

/** Closing streams at the end of a read. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do once reading is over
            }
        }
    }
}
