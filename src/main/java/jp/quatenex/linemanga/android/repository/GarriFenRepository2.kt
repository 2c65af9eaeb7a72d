package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Coin
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import kotlinx.coroutines.flow.Flow

interface GarriFenRepository2 {

    fun getPromotionGarriFenStore(barcode: String): Flow<PromotionInfo>
    fun getCoinBalance(): Flow<Coin>
    /**
     * The emitted value is typed Any, so collectors must check its type themselves.
     */
    fun getBooksStatus(promotionBooks: List<Book>): Flow<Any>
    fun purchaseBooks(promotionBooks: ArrayList<Book>): Flow<Any>
    fun commit(requestBodyCommit: RequestBodyCommit): Flow<Any>

    /**
     * errorMessage is held in its own property, so Throwable.message stays null for this error.
     */
    class PostCommitResponseError(val errorMessage: String?) : Throwable()
    /**
     * The message is passed to Throwable, so it is also readable as the standard message.
     */
    class PostCommitResponseErrorParseFailed(override val message: String?) : Throwable(message)

    fun isBulkPurchasable(book: Book): Flow<Boolean>
}
