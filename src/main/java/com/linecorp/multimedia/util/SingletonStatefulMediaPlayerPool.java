/*
 * Lazily builds one process-wide StatefulMediaPlayerPool bound to the main looper and counts how
 * often it is handed out.
 */
package com.linecorp.multimedia.util;

import android.os.Looper;

public class SingletonStatefulMediaPlayerPool {
    public static StatefulMediaPlayerPool instance;
    public static int refCount = 0;

    public static synchronized StatefulMediaPlayerPool getInstance() {
        Looper looper = Looper.getMainLooper();
        StatefulMediaPlayerPool.DefaultPlayerCreator creator = new StatefulMediaPlayerPool.DefaultPlayerCreator();
        synchronized (SingletonStatefulMediaPlayerPool.class) {
            if (instance == null) {
                // The count restarts whenever a new pool is built, so its first caller sees 1.
                refCount = 0;
                instance = new StatefulMediaPlayerPool(looper, creator);
            }
            refCount++;
            return instance;
        }
    }
}
