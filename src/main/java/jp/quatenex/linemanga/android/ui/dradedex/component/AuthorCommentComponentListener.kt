package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

/**
 * Author comment callbacks. Because this extends DradeDexPageComponentListener, it can be passed
 * to any component's setListener.
 */
interface AuthorCommentComponentListener : DradeDexPageComponentListener {
    fun onLikeClick() {}

    fun onCommentClick() {}

    fun onFavoriteClick() {}

    fun onSubscribeClick() {}

    // コメントの「もっと見る」タップ
    fun onCommentMoreClick() {}

    // コメントの編集ボタン(テキストボタン)タップ
    fun onCommentEditClick() {}

    // コメントが保存成功
    fun onCommentPosted(gainCoinCount: Int, commentId: String) {}

    // コメントが消去
    fun onCommentDeleted() {}

    // 作者が読み込まれた
    fun onAuthorsLoaded(authors: List<Author>) {}

    fun onAuthorsClick(authors: List<Author>) {}

    // 作者アイコンクリック
    fun onAuthorClick(author: Author) {}

    fun onRelatedBookClick(index: Int, relatedBookId: String) {}

    fun onJumpPage(bookId: String, volume: Int?) {}
}
