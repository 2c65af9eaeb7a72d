/*
 * Keeps an in-memory LRU cache of book lists keyed by the query string that fetched them. It is
 * shared through one lazily created instance; callers look up a query first and store the fetched
 * list on a miss.
 */
package jp.quatenex.linemanga.android.utils;

import androidx.collection.LruCache;

import java.util.List;

import jp.quatenex.linemanga.android.data.Book;

/**
 * 書籍一覧をキャッシュするクラス
 * 同じ取得条件の書籍一覧があればキャッシュの一覧を返し再取得しない
 */
public class BookListCache {
    private static BookListCache instance = null;
    private LruCache<String, List<Book>> cache;

    private BookListCache() {
        // LruCache counts entries by default, so at most 32 query results are kept and the least
        // recently used is dropped.
        cache = new LruCache<String, List<Book>>(32);
    }

    public static BookListCache getInstance() {
        if (instance == null) {
            instance = new BookListCache();
        }
        return instance;
    }

    /**
     * Returns null on a miss; a hit is logged with the query.
     */
    public final List<Book> get(String query) {
        List<Book> books = cache.get(query);
        if (books != null) {
            DebugLog.log("CACHE HIT:%s", query);
        }
        return books;
    }

    /**
     * Returns the list previously stored under the query, or null if there was none.
     */
    public final List<Book> put(String query, List<Book> books) {
        return cache.put(query, books);
    }
}
