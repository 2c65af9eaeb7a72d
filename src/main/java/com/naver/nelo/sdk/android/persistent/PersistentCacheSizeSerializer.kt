/*
 * An empty type passed into PersistentIdentity; it holds no state.
 */
package com.naver.nelo.sdk.android.persistent

class PersistentCacheSizeSerializer
