package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

/**
 * Author comment callbacks. Because this extends DradeDexPageComponentListener, it can be passed
 * to any component's setListener.
 */
interface AuthorCommentComponentListener : DradeDexPageComponentListener {
    // コメントの「もっと見る」タップ
    fun onCommentMoreClick()

    // コメントの編集ボタン(テキストボタン)タップ
    fun onCommentEditClick()

    // コメントが保存成功
    fun onCommentPosted(
        pos: Int,
        text: String,
    )

    // コメントが消去
    fun onCommentDeleted()

    // 作者が読み込まれた
    fun onAuthorsLoaded(authors: List<Author>)

    // 作者アイコンクリック
    fun onAuthorClick(author: Author)
}
