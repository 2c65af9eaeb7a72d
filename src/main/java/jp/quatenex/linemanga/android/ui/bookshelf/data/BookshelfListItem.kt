/*
 * Sealed hierarchy of the rows shown in the bookshelf list: an empty state, a new-episode banner,
 * a header, a recommendation block, and book or periodic product rows. Each variant decides
 * whether it matches a new item by first checking that the new item is of the same variant and
 * then using data-class equality. Because that equality covers every constructor property, two
 * rows count as the same item only when all their contents match. Empty is a singleton object, so
 * it matches only itself.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.data

import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemCount
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * 本棚一覧内の各アイテム(セルアイテム)を表し、内容の差分を比較する機能を有するクラス
 */
sealed class BookshelfListItem : DiffItem<BookshelfListItem> {
    /**
     * この本棚（フィルター種別）に商品が一つも無いことを表すアイテム
     */
    object Empty : BookshelfListItem() {
        /**
         * @return [newItem]が同じ[Empty]ならtrue
         */
        override fun areItemsTheSame(newItem: BookshelfListItem): Boolean =
            if (newItem is Empty) this == newItem else false
    }

    /**
     * 新エピソードバナー(書籍とお楽しみ企画の案内)を表すアイテム
     *
     * @property bannerList 案内リスト
     */
    data class NewEpisodeBanner(val bannerList: List<BookWithCampaign>?) : BookshelfListItem() {
        /**
         * Equality compares the whole bannerList, so changing, adding or removing any banner entry
         * makes the new banner a different item.
         */
        override fun areItemsTheSame(newItem: BookshelfListItem): Boolean =
            if (newItem is NewEpisodeBanner) this == newItem else false
    }

    /**
     * 本棚のヘッダーアイテムを表すアイテム。フィルタータブの選択状態、並び順、本棚登録数を持つ。
     *
     * @property filterType フィルター種別(書籍のみ／定期購読のみ／(書籍と定期購読))
     * @property ordering 最近読んだ／本棚追加順の別
     * @property bookshelfItemCount [BookshelfItemCount]
     */
    data class Header(
        val filterType: FilterType,
        val ordering: Ordering,
        val bookshelfItemCount: BookshelfItemCount?
    ) : BookshelfListItem() {
        /**
         * A change in filter tab, ordering or count makes this a different Header. formatCount
         * caps the shown count, so 1000 gives "999+" and 999 gives "999".
         */
        override fun areItemsTheSame(newItem: BookshelfListItem): Boolean =
            if (newItem is Header) this == newItem else false

        /**
         * タブ選択肢の表示テキストを構成する本棚登録数を適切な文字列に変換する
         *
         * @return 999を超える場合は"999+"、それ以外は数値が文字列で返る
         */
        fun formatCount(num: Int): String = if (num > 999) "999+" else num.toString()
    }

    /**
     * おすすめバナーを表すアイテム
     *
     * @property recommendData [BookshelfRecommendComponentData]
     * @property retryCount リトライ回数
     */
    data class Recommend(val recommendData: BookshelfRecommendComponentData?, var retryCount: Int = 0) :
        BookshelfListItem() {
        /**
         * retryCount is a constructor property, so it takes part in equality; two Recommend rows
         * with the same data but different retry counts do not match.
         */
        override fun areItemsTheSame(newItem: BookshelfListItem): Boolean =
            if (newItem is Recommend) this == newItem else false
    }

    /**
     * 商品を表すアイテム
     *
     * @property item [BookshelfItem]
     */
    sealed class Product(open val item: BookshelfItem) : BookshelfListItem() {
        /**
         * 書籍を表すアイテム
         *
         * @property item [BookshelfItem]
         */
        data class Book(override val item: BookshelfItem) : Product(item) {
            /**
             * The type check comes first, so a Book and a PeriodicBook wrapping an equal
             * BookshelfItem are never treated as the same item.
             */
            override fun areItemsTheSame(newItem: BookshelfListItem): Boolean =
                if (newItem is Book) this == newItem else false
        }

        /**
         * 定期刊行物を表すアイテム
         *
         * @property item [BookshelfItem]
         */
        data class PeriodicBook(override val item: BookshelfItem) : Product(item) {
            /**
             * A PeriodicBook matches only another PeriodicBook whose item is equal.
             */
            override fun areItemsTheSame(newItem: BookshelfListItem): Boolean =
                if (newItem is PeriodicBook) this == newItem else false
        }
    }
}
