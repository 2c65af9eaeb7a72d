/*
 * Holds one snapshot of the bookshelf screen: optional guide rows plus a paged product list. The
 * with* and append methods return copies through the data-class copy, and toItemList flattens the
 * snapshot into rows in display order. appendProducts adds new products into the MutableList the
 * current PagingList already holds, and the returned copy wraps that same list object.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.data

import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemCount
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering

/**
 * 本棚のページングで取得したデータのリスト、
 * 各種状態に応じて表示をガイドするアイテム(エンプティステート、新エピソードの案内等)
 * を保持するデータクラス
 *
 * @property productList [PagingList] where T is BookshelfListItem.Product
 * @property newEpisodeBanner 新エピソードバナー、表示なら[BookshelfListItem.NewEpisodeBanner]、非表示ならnull
 * @property recommend おすすめ、表示なら[BookshelfListItem.Recommend]、非表示ならnull
 * @property header ヘッダー、表示なら[BookshelfListItem.Header]、非表示ならnull
 * @property empty エンプティ（＝本棚に商品が無い状態）、表示なら[BookshelfListItem.Empty]、非表示ならnull
 */
data class BookshelfPageList(
    val empty: BookshelfListItem.Empty? = null,
    val newEpisodeBanner: BookshelfListItem.NewEpisodeBanner? = null,
    val header: BookshelfListItem.Header? = null,
    val productList: PagingList<BookshelfListItem.Product> = PagingList(),
    val recommend: BookshelfListItem.Recommend? = null,
) {
    /**
     * [header]内の項目
     */
    val bookshelfItemCount = header?.bookshelfItemCount
    /**
     * These are read from header once, when the instance is built. Each copy is a new instance, so
     * after withHeader they reflect the new header.
     */
    val filterType = header?.filterType
    val ordering = header?.ordering

    // Recommendations go below the list only once its last page is loaded.
    val canShowRecommend: Boolean
        get() = !productList.hasNext

    /**
     * UI表示に使用する[BookshelfListItem]のリストに変換する
     */
    fun toItemList(): List<BookshelfListItem> {
        // The display order is fixed: banner, then either the empty row or the header and
        // products, then the recommendation.
        val list = mutableListOf<BookshelfListItem>()

        // 新エピソードバナー
        if (newEpisodeBanner != null) list.add(newEpisodeBanner)

        // When empty is set, the header and products are left out, but the banner and
        // recommendation still appear. For example, empty with a banner and a recommend gives
        // [NewEpisodeBanner, Empty, Recommend].
        if (empty != null) {
            list.add(empty)
        } else {
            // ヘッダー
            if (header != null) list.add(header)
            // 商品リスト
            list.addAll(productList.list)
        }

        // 下部おすすめ
        if (recommend != null) list.add(recommend)

        return list
    }

    /**
     * ヘッダーのデータを変更する
     *
     * @param filterType フィルター種別
     * @param ordering 「最近読んだ」／「追加順」の別
     * @param bookshelfItemCount [BookshelfItemCount]
     */
    fun withHeader(
        filterType: FilterType,
        ordering: Ordering,
        bookshelfItemCount: BookshelfItemCount?,
    ) = run {
        // Both branches build the same Header from the arguments, so nothing from an earlier
        // header is kept.
        copy(
            header = when {
                header != null -> BookshelfListItem.Header(
                    filterType = filterType,
                    ordering = ordering,
                    bookshelfItemCount = bookshelfItemCount
                )
                else -> BookshelfListItem.Header(
                    filterType = filterType,
                    ordering = ordering,
                    bookshelfItemCount = bookshelfItemCount
                )
            }
        )
    }

    /**
     * [productList]に[BookshelfListItem.Product]のリストを追加し、
     * ページと次ページの有無の情報を更新する
     *
     * @param products 追加するもの
     * @param page ページ
     * @param hasNext 次ページの有無
     */
    fun appendProducts(
        products: List<BookshelfListItem.Product>,
        page: Int,
        hasNext: Boolean,
    ) = run {
        // items is the same list object held by productList, so addAll changes it in place rather
        // than working on a copy.
        val items = productList.list
        items.addAll(products)
        // page and hasNext come from the arguments. When hasNext is false, canShowRecommend
        // becomes true.
        copy(
            productList = PagingList(page = page, hasNext = hasNext, list = items)
        )
    }

    /**
     * 本棚のproductリストが空かどうかを判定する
     *
     * @return リストが空ならtrue
     */
    fun isProductListEmpty() = productList.isEmpty()

    /**
     * [empty]の状態を更新する
     * 商品リストが空なら[BookshelfListItem.Empty]、それ以外はnullになる
     */
    fun withEmptyState() = copy(
        empty = when (isProductListEmpty()) {
            // Empty is set only when PagingList.isEmpty holds, meaning page is at most 1 and the
            // list is empty. Page 1 with no items gives Empty; page 2 with no items gives null.
            true -> BookshelfListItem.Empty
            else -> null
        }
    )

    /**
     * [newEpisodeBanner]の状態を更新する
     * nullを渡すと非表示になる
     */
    fun withNewEpisodeBanner(bannerList: List<BookWithCampaign>?) = copy(
        newEpisodeBanner = bannerList?.let {
            // Any non-null list, even an empty one, produces a banner; only null hides it.
            BookshelfListItem.NewEpisodeBanner(bannerList)
        }
    )

    /**
     * [recommend]の状態を更新する
     * nullを渡すと非表示になる
     */
    fun withRecommend(recommend: BookshelfRecommendComponentData?) =
        copy(recommend = recommend?.let { BookshelfListItem.Recommend(it) })
}
