package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.data.RequestBodyRegisterGarriFenList

/**
 * 一括購入データアクセス
 */
interface GarriFenRepository {

    /**
     * 一括購入リストに追加
     */
    fun registerGarriFenList(requestBody: RequestBodyRegisterGarriFenList): Any?

    /**
     * 一括購入リスト一覧取得
     * @param productId  商品ID
     * @param requestedTimestamp タイムスタンプ
     */
    fun getGarriFenList(productId: String, requestedTimestamp: String?): Any?

    /**
     * シリーズの作品一覧を取得します
     */
    fun getSeriesBooks(seriesId: String, offset: Int?): Any?

    /**
     * 購入を確定します
     * @param productId 商品ID
     */
    fun commitToBuy(
        productId: String,
        params: Map<String, String>,
        price: Int
    ): Any?

    /**
     * コインの残高情報を取得します。
     */
    fun getCoinBalance(): Any?

    /**
     * 一括購入プロモーションの情報を取得します
     */
    fun getPromotionGarriFenStore(productCategory: String): Any?

    /**
     * 書籍の詳細を取得します。
     * @param bookId 書籍ID
     */
    fun getBookDetail(bookId: String): Any?

    /**
     * 定期スペシャル機能用
     * @return [PeriodicApi]
     */
    fun getPeriodicApi(): PeriodicApi
}
