package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Coin
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import kotlinx.coroutines.flow.Flow

interface GarriFenRepository2 {

    fun getPromotionGarriFenStore(barcode: String): Flow<PromotionInfo>
    fun getCoinBalance(): Flow<Coin>
    fun getPromotionCampaignInfoMap(productIds: ArrayList<String>): Flow<Map<String, PromotionCampaignInfo>>
    fun commit(requestBodyCommit: RequestBodyCommit): Flow<Any>

    /**
     * errorMessage is held in its own property, so Throwable.message stays null for this error.
     */
    class PostCommitResponseError(val errorMessage: String?) : Throwable()
    /**
     * The message is passed to Throwable, so it is also readable as the standard message.
     */
    class PostCommitResponseErrorParseFailed(override val message: String?) : Throwable(message)

    /** Emits true once the book is stored on the bookshelf. */
    fun insertToBookshelf(book: Book): Flow<Boolean>

    /** Emits whether the books were added to the purchase list. */
    fun insertToBookshelfPurchaseList(books: List<Book>): Flow<Boolean>
}
