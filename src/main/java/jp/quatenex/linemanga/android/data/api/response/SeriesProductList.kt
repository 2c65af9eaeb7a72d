package jp.quatenex.linemanga.android.data.api.response

import jp.quatenex.linemanga.android.data.Product

/**
 * シリーズの製品リスト
 */
data class SeriesProductList(
    /**
     * 次の結果が存在するかどうか
     */
    val hasNext: Boolean,

    /**
     * 現在のページ
     */
    val page: Int,

    /**
     * シリーズの情報
     */
    val series: Series,

    val row: Int,

    /**
     * 含まれている製品
     */
    val items: List<Product>
)
