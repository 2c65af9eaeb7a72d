package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel

/**
 * 購入済み商品一覧アイテムのクリックハンドリングを行うリスナー
 */
interface BookPurchaseHistoryListItemClickListener {
    /**
     * アイテムをクリック
     */
    fun onItemClick(model: BuyHistoryUIModel)

    /**
     * ダウンロードボタンをクリック
     */
    fun onDownloadClick(model: BuyHistoryUIModel)
}
