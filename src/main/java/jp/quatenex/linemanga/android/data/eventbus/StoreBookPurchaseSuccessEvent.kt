package jp.quatenex.linemanga.android.data.eventbus

/**
 * ストアの書籍を購入した時に送信されるイベント
 */
class StoreBookPurchaseSuccessEvent(val bookId: String)
