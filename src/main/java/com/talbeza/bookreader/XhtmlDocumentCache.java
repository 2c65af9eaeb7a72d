/*
 * Keeps parsed documents in an LRU cache capped at 1048576 size units, where an entry's size is
 * twice its root's totalLength; least recently used entries are evicted once the total exceeds the
 * cap.
 */
package com.talbeza.bookreader;

import android.util.LruCache;

/**
 * XHTMLファイルの文書構造をキャッシュするクラスです。
 */
class XhtmlDocumentCache {
    public final LruCache<String, XhtmlDocument> cache;

    public XhtmlDocumentCache() {
        // XhtmlDocumentのキャッシュは 1MiB まで
        final int maxSize = 1024 * 1024;
        cache = new LruCache<String, XhtmlDocument>(maxSize) {
            @Override
            public final int sizeOf(String key, XhtmlDocument value) {
                int byteSize;
                // 1文字あたり 2byte として見積もる
                final int bytePerUnit = 2;
                // Example: a root totalLength of 9 gives a size of 18.
                int tagAndTextLength = value.root.totalLength();
                byteSize = tagAndTextLength * bytePerUnit;
                return byteSize;
            }
        };
    }


}
