/*
 * Builds the parameters of a webtoon click log on a WebtoonParamBuilder. The tab is always set
 * from the logger's gender param. Every other field is written only when it is non-null, so an
 * absent value leaves the builder's matching entry untouched.
 */
package app.compose2

import jp.quatenex.linemanga.android.feature_tankobon.StoreTopLogger
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class WebtoonLogClickEvent(
    val logger: StoreTopLogger,
    val title: String?,
    val nameValue: Pair<String, Any?>?,
    val index: Int?,
    val bookId: String?,
    val genre: String?,
    val label: String?,
    val rank: Int?
) : Function1<WebtoonParamBuilder, Unit> {
    override fun invoke(builder: WebtoonParamBuilder) {
        builder.tab(logger.gender.param)
        title?.let { _title ->
            builder.uri(_title)
        }
        // The pair's second element is passed as the first argument and its first element as the
        // second.
        nameValue?.let { _nameValue ->
            builder.putParam(_nameValue.second, _nameValue.first)
        }
        index?.let { _index ->
            builder.position(_index)
        }
        bookId?.let { _bookId ->
            builder.bookId(_bookId)
        }
        genre?.let { _genre ->
            builder.productId(_genre)
        }
        label?.let { _label ->
            builder.tagId(_label)
        }
        rank?.let { _rank ->
            builder.order(_rank)
        }
    }
}
