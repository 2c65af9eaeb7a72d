/*
 * Bundles three unrelated callbacks behind one Function1<Any?, Unit>, and the secondary
 * constructor used to build it picks which one runs. Two of them fill a WebtoonParamBuilder with
 * viewer parameters (product type, ids, last-volume flags, toggle type). They differ in the
 * setters they use and in how their flags are mapped. The third emits one product row per list
 * element into a LazyListScope. The private constructor keeps every argument in shared fields
 * typed Any?, so invoke must cast both params and fields according to variant.
 */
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
        val bookId: Any?,
        val isLastVolume: Boolean,
        val viewerType: Any?,
        val isFree: Boolean,
    ) : Function1<Any?, Unit> {

        /**
         * Variant 1 keeps each argument in the field of the same meaning, so isFree holds
         * isLastFreeVolume.
         */
        constructor(productId: String?, bookId: String?, isLastVolume: Boolean, viewerType: ViewerType?, isLastFreeVolume: Boolean) :
            this(1, productId, bookId, isLastVolume, viewerType, isLastFreeVolume)

        /**
         * Variant 2 stores the list in id, the context in bookId and the callback in viewerType,
         * so each field's type depends on the variant.
         */
        constructor(list: List<*>, context: Context, isLastVolume: Boolean, isFree: Boolean, function: Function2<*, *, *>) :
            this(2, list, context, isLastVolume, function, isFree)

        /**
         * Variant 0 stores isPeriodic in isLastVolume and isLastVolume in isFree.
         */
        constructor(isPeriodic: Boolean, productId: String?, bookId: String?, isLastVolume: Boolean, viewerType: ViewerType?) :
            this(0, productId, bookId, isPeriodic, viewerType, isLastVolume)

        @Suppress("UNCHECKED_CAST")
        override fun invoke(params: Any?) {
            // The variant decides the cast applied to params: WebtoonParamBuilder for 0 and 1,
            // LazyListScope otherwise. A caller passing the wrong kind fails at the cast.
            when (variant) {
                0 -> {
                    val builder = params as WebtoonParamBuilder
                    // In variant 0, isLastVolume holds isPeriodic, so a periodic product logs
                    // "periodic" and any other logs "store".
                    builder.putParam(if (isLastVolume) "periodic" else "store", "product_type")
                    // A null id is logged as an empty string, while a null bookId still goes to
                    // book_id as null.
                    builder.putParam((id as String?) ?: "", "product_id")
                    builder.putParam(bookId as String?, "book_id")
                    // isFree holds the variant-0 isLastVolume argument, logged as "true" or
                    // "false".
                    builder.putParam(isFree.toString(), "is_last_volume")
                    // A null or non-VERTICAL_FREE viewerType is logged as "horizontal".
                    builder.toggleType(if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                }
                1 -> {
                    val builder = params as WebtoonParamBuilder
                    // Unlike variant 0, the product type is always "periodic" and the ids go
                    // through the typed setters.
                    builder.productType("periodic")
                    builder.productId(id as String?)
                    builder.bookId(bookId as String?)
                    a_2.t(isLastVolume, "is_last_volume", "name", builder, "is_last_volume")
                    builder.toggleType(if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                    // The negation of isLastFreeVolume is passed, so true goes in as false.
                    a_2.t(!isFree, "is_last_free_volume", "name", builder, "is_last_free_volume")
                }
                else -> {
                    // These casts recover the variant-2 list, context and callback. The callback
                    // cast is unchecked, so a callback with other parameter types fails only when
                    // clicked.
                    val scope = params as LazyListScope
                    val function = viewerType as Function2<Any?, Any?, Unit>
                    val context = bookId as Context
                    // One lazy item per list element, keyed by position.
                    scope.itemsIndexed(id as List<*>) { index, item ->
                        val product = item as Product
                        // A tagRes of 0 counts as no tag: no string is looked up, and the fourth
                        // argument is false even when isLastVolume is true.
                        val tagRes = product.getTagStringRes()
                        // A missing product name falls back to an empty string. A click passes the
                        // product and its index to the callback.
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
