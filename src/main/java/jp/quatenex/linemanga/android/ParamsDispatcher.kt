/*
 * Adds tracking parameters for several viewer menu events from one invokable object, which is
 * passed to a WebtoonParamBuilder consumer. The branch chosen by kind decides which ids and flags
 * get recorded. Every branch reads its ids from the target's activity at the moment invoke runs.
 */
package jp.quatenex.linemanga.android

import java.io.Serializable
import jp.quatenex.linemanga.android.data.IndiesBook
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/**
 * kind selects how target and payload are cast: 0 uses IndiesBookCallback with a book id string, 1
 * uses IndiesViewerMenuListener with a ReadDirection, 2 uses IndiesDradeDexListener with an
 * IndiesBook, and any other value uses PeriodicViewerMenuListener with a ReadDirection. A
 * mismatched target throws ClassCastException.
 */
class ParamsDispatcher(
    private val target: Any,
    private val payload: Serializable?,
    private val kind: Int
) : (WebtoonParamBuilder) -> Unit {

    override fun invoke(builder: WebtoonParamBuilder) {
        when (kind) {
            0 -> {
                val callback = target as IndiesBookCallback
                // In every putParam call in this file the value comes first and the key second.
                builder.putParam("viewer", "menu")
                builder.putParam("indies", "item_type")
                builder.putParam(callback.parentCallback.activity.productId, "product_id")
                // The payload is cast to a nullable String, so a null book id reaches bookId
                // unchanged.
                builder.bookId(payload as String?)
            }
            // Kinds 1 and else differ only in product_type. In both, toggle_type is added only
            // when the payload is a non-null ReadDirection.
            1 -> {
                val listener = target as IndiesViewerMenuListener
                builder.putParam("indies", "product_type")
                val activity = listener.activity
                builder.putParam(activity.bookId, "book_id")
                builder.productId(activity.productId)
                (payload as ReadDirection?)?.let {
                    builder.toggleType(if (it == ReadDirection.VERTICAL) "vertical" else "horizontal")
                }
            }
            // Unlike kinds 1 and else, toggle_type here comes from the activity rather than the
            // payload, and the payload is the book being moved to.
            2 -> {
                val listener = target as IndiesDradeDexListener
                builder.putParam("indies", "product_type")
                val activity = listener.activity
                builder.putParam(activity.productId, "product_id")
                builder.putParam(activity.bookId, "book_id")
                // This cast is non-nullable, so a null payload throws here instead of skipping the
                // next-book fields.
                val book = payload as IndiesBook
                // The next book's product id is resolved by the activity from the book, and the
                // next book id is taken from the book itself.
                builder.putParam(activity.resolveProductId(book), "next_product_id")
                builder.putParam(book.id, "next_book_id")
                builder.putParam(activity.getReadDirectionName(), "toggle_type")
            }
            else -> {
                val listener = target as PeriodicViewerMenuListener
                builder.putParam("periodic", "product_type")
                val activity = listener.activity
                builder.putParam(activity.bookId, "book_id")
                builder.productId(activity.productId)
                (payload as ReadDirection?)?.let {
                    builder.toggleType(if (it == ReadDirection.VERTICAL) "vertical" else "horizontal")
                }
            }
        }
    }
}
