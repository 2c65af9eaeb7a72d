package jp.quatenex.linemanga.android.ui.bookshelf.data

/**
 * 新エピソードの情報とお楽しみ企画からのメッセージ情報を保持するデータクラス
 *
 * @property periodicMessage 定期購読のお楽しみ企画メッセージ
 * @property bookMessage 書籍のお楽しみ企画メッセージ
 */
data class NewEpisodeAndCampaignMessage(
    val periodicMessage: String?,
    val bookMessage: String?,
)
