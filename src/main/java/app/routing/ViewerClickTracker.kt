package app.routing

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.feature_product_detail.ProductItem
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

/** Variants 0 and 1 log viewer parameters, variant 2 fills the product detail footer row. */
    class ViewerClickTracker private constructor(
        val variant: Int,
        val id: Any?,
        val type: Any?,
        val isLastVolume: Boolean,
        val isHorizontal: Any?,
        val isFree: Boolean,
    ) : Function1<Any?, Unit> {

        /**
         * The constructor used sets the variant: this one gives 1.
         */
        constructor(id: String?, type: String?, isLastVolume: Boolean, isHorizontal: ViewerType?, isFree: Boolean) :
            this(1, id, type, isLastVolume, isHorizontal, isFree)

        /**
         * Variant 2 stores the list in id, the context in type and the callback in isHorizontal,
         * so each field's type depends on the variant.
         */
        constructor(list: List<*>, context: Context, isLastVolume: Boolean, isFree: Boolean, function: Function2<*, *, *>) :
            this(2, list, context, isLastVolume, function, isFree)

        /**
         * Variant 0 takes the same values as variant 1, only in a different order.
         */
        constructor(isLastVolume: Boolean, id: String?, type: String?, isFree: Boolean, isHorizontal: ViewerType?) :
            this(0, id, type, isLastVolume, isHorizontal, isFree)

        /**
         * params must match the variant: a WebtoonParamBuilder for 0 and 1, a LazyListScope for 2.
         * Any other type throws ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        override fun invoke(params: Any?) {
            when (variant) {
                0 -> {
                    val builder = params as WebtoonParamBuilder
                    builder.putParam(if (isLastVolume) "periodic" else "store", "product_type")
                    // A null id is logged as an empty string, while a null type still goes to
                    // book_id as null.
                    builder.putParam((id as String?) ?: "", "product_id")
                    builder.putParam(type as String?, "book_id")
                    builder.putParam(isFree.toString(), "is_last_volume")
                    // Any other ViewerType, including null, is logged as horizontal.
                    builder.toggleType(if (isHorizontal == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                }
                1 -> {
                    val builder = params as WebtoonParamBuilder
                    builder.productType("periodic")
                    builder.productId(id as String?)
                    builder.bookId(type as String?)
                    a_2.t(isLastVolume, "is_last_volume", "name", builder, "is_last_volume")
                    builder.toggleType(if (isHorizontal == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                    // This passes the negation of isFree.
                    a_2.t(!isFree, "is_last_free_volume", "name", builder, "is_last_free_volume")
                }
                else -> {
                    val scope = params as LazyListScope
                    val function = isHorizontal as Function2<Any?, Any?, Unit>
                    val context = type as Context
                    // One lazy item per list element, keyed by position.
                    scope.itemsIndexed(id as List<*>) { index, item ->
                        val product = item as Product
                        val tagRes = product.getTagStringRes()
                        ProductItem(
                            Thumbnail(136, 96, product.thumbnail),
                            product.name ?: "",
                            null,
                            isLastVolume && tagRes != 0,
                            null,
                            if (tagRes != 0) context.getString(tagRes) else null,
                            null,
                        ) { function(product, index) }
                    }
                }
            }
        }
    }
