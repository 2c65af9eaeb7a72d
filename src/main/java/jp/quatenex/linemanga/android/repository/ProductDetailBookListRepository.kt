/*
 * Declares the data behind a product's book list as flows: a sort type saved and read back per
 * product id, the product, its promotion campaign info keyed by string, paged books and the
 * bookshelf item for one book.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.product_detail.BookSortType
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookList
import kotlinx.coroutines.flow.Flow

interface ProductDetailBookListRepository {
    fun saveBookSortType(productId: String, sortType: BookSortType): Flow<Unit>
    /**
     * May emit null, so callers need their own fallback sort type.
     */
    fun getBookSortType(productId: String): Flow<BookSortType?>
    fun getPromotionCampaignInfo(productId: String): Flow<Map<String,PromotionCampaignInfo>>
    fun getProduct(productId: String): Flow<Product?>
    /** One page (100 books from the given page's offset) of the product's books. */
    fun getBookList(page: Int, productId: String?, sortType: String?): Flow<ProductDetailBookList>
    fun getBookShelfItem(book: Book): Flow<BookShelfItem>
}
