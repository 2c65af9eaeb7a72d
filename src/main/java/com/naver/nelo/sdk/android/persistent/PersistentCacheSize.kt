/*
 * Binds the cache-size persistence logic of PersistentIdentity to Long values.
 */
package com.naver.nelo.sdk.android.persistent

import java.util.concurrent.FutureTask

class PersistentCacheSize(storedPreferencesTask: FutureTask<*>, serializer: PersistentCacheSizeSerializer) : PersistentIdentity<Long>(storedPreferencesTask, serializer)
