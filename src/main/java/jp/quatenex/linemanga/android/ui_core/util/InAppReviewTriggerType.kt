package jp.quatenex.linemanga.android.ui_core.util

/**
 * アプリ内レビュートリガータイプを表す列挙型
 * @property showReviewCount レビューダイアログを表示するのに必要な回数
 */
enum class InAppReviewTriggerType(val showReviewCount: Int) {

    /**
     * いいね時に呼び出す場合
     * 5回目のいいね時にレビューダイアログを表示
     */
    LIKE(5),

    /**
     * 作品レビュー送信時に呼び出す場合
     * 即座にレビューダイアログを表示
     */
    RATE_5_STAR(0),

    /**
     * 作品SNSシェア時に呼び出す場合
     * 即座にレビューダイアログを表示
     */
    SHARE(0)
}
