/*
 * Each time the paging library calls create, a fresh PeriodicGarriFenPagingSource is built from
 * the current productId, sortType and listener and published through sourceLiveData. Because these
 * are read at creation, changing sortType or listener affects only the next source.
 */
package jp.quatenex.linemanga.android.ui.purchase

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType

/**
 * 一括購入リストのPagedListを作成する[DataSource.Factory]
 */
class GarriFenDataSourceFactory(
    private val productId: String,
    var sortType: BookSortType
) : DataSource.Factory<Int, Book>() {

    /**
     * 生成したデータソースをLiveDataとして保持します。
     */
    val sourceLiveData = MutableLiveData<PeriodicGarriFenPagingSource>()
    private var currentSource: PeriodicGarriFenPagingSource? = null

    /**
     * イベント通知
     */
    var listener: OnEventListener? = null

    override fun create(): DataSource<Int, Book> {
        val source = PeriodicGarriFenPagingSource(productId, sortType, listener)
        currentSource = source
        // postValue works from a background thread; observers receive the value later on the main
        // thread, and rapid posts may deliver only the last one.
        sourceLiveData.postValue(source)
        return currentSource!!
    }

    /**
     * イベント通知用インタフェース
     */
    interface OnEventListener {
        /**
         * 書籍をロードした結果を通知します
         */
        fun onBooksLoaded(totalCount: Int, from: Int, bookList: List<Book>)

        fun onLoadFailed()

        fun onLoadStarted()
    }
}
