/*
 * Serves a fixed in-memory book list to the Paging library in one initial load, and supplies an
 * executor that runs work on the main thread.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.os.Handler
import android.os.Looper
import androidx.paging.PageKeyedDataSource
import java.util.concurrent.Executor
import jp.quatenex.linemanga.android.data.Book

class BookGarriFenDataSource(val books: List<Book>) : PageKeyedDataSource<Int, Book>() {

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Book>
    ) {
        // The whole list goes out at once; with Int as the key type, 0 and books.size are passed
        // as the previous and next page keys.
        callback.onResult(books, 0, books.size)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Book>) {
        // Nothing to load: loadInitial delivers the whole list.
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Book>) {
        // Nothing to load: loadInitial delivers the whole list.
    }

    /**
     * Posts each non-null runnable to the main looper through a Handler; a null runnable is
     * dropped.
     */
    class UiThreadExecutor : Executor {
        val handler = Handler(Looper.getMainLooper())
        override fun execute(runnable: Runnable?) {
            if (runnable == null) {
                return
            }
            handler.post(runnable)
        }
    }
}
