/*
 * Puts three callbacks behind one Function3, selected by mode. Modes 0 and 1 are measure blocks
 * that differ only in the second argument they pass to PlaceableFunction. Mode 2 is the product
 * click handler. The two constructors store different objects in the shared target, state and
 * extra fields, and each branch casts them back to what its constructor put there. So the first
 * constructor needs mode 0 or 1, because the click branch would cast a Dp state to the UI state
 * and fail.
 */
package app.storetop

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.layout.modifier.PlaceableFunction
import app.dispatch2.TrackingLambda
import jp.quatenex.linemanga.android.data.search.SearchComponentNoHeaderActionProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.feature_search.SearchHomeLogSender
import jp.quatenex.linemanga.android.feature_search.SearchHomeUiState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

/**
 * Modes 0 and 1 measure the content at the fixed size held by two [Dp] states.
 * Mode 2 handles a product click on the search home: log it and open the product.
 */
class SearchingsLambda : Function3<Any?, Any?, Any?, Any> {
    /**
     * Fixed at construction. The click constructor always sets it to 2.
     */
    val mode: Int
    val target: Any
    /**
     * Holds the width state when measuring and the current search home state for clicks. The value
     * is read on every invoke, so the latest value is always used.
     */
    val state: State<*>
    /**
     * Holds the height state when measuring and the open-product function for clicks.
     */
    val extra: Any

    constructor(density: Density, width: State<Dp>, height: State<Dp>, mode: Int) {
        this.mode = mode
        target = density
        state = width
        extra = height
    }

    constructor(
        `$logSender`: SearchHomeLogSender,
        `$openComicDetail`: Function1<SearchProduct, Unit>,
        `$currentState`: State<SearchHomeUiState>
    ) {
        mode = 2
        target = `$logSender`
        extra = `$openComicDetail`
        state = `$currentState`
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (mode) {
            0 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val density = target as Density
                // Both bounds are fixed, so the child gets exactly the state sizes in pixels,
                // whatever the parent allowed. For example, 40.dp at density 2.0 gives 80 px. The
                // third argument is not read.
                val placeable: Placeable = measurable.measure(
                    Constraints.fixed(
                        with(density) { (state.value as Dp).roundToPx() },
                        with(density) { ((extra as State<*>).value as Dp).roundToPx() }
                    )
                )
                // The layout takes on the child's measured size, and the child is placed through
                // PlaceableFunction with tag 4.
                return scope.layout(
                    placeable.width,
                    placeable.height,
                    placementBlock = PlaceableFunction(placeable, 4)
                )
            }
            1 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val density = target as Density
                val placeable: Placeable = measurable.measure(
                    Constraints.fixed(
                        with(density) { (state.value as Dp).roundToPx() },
                        with(density) { ((extra as State<*>).value as Dp).roundToPx() }
                    )
                )
                return scope.layout(
                    placeable.width,
                    placeable.height,
                    placementBlock = PlaceableFunction(placeable, 3)
                )
            }
            else -> {
                // The arguments are the section index, the item's position in that section and the
                // clicked product. The section index must be valid for componentListV2, or the
                // lookup throws.
                val sectionIndex = p1 as Int
                val itemIndex = p2 as Int
                val productItem = p3 as SearchProduct
                val item = (state.value as SearchHomeUiState).componentListV2[sectionIndex]
                // Only the section's type picks the menu label: a no-header action product list is
                // logged as most searched, and any other section as the general product list.
                val menu = if (item is SearchComponentNoHeaderActionProductListSectionV2) {
                    "most_searched_product_list"
                } else {
                    "search_home_product_list"
                }
                val builder: LineAnalyticsUtil.ParamBuilder =
                    androidx.media3.extractor.text.a_2.k("screen", "search", "menu", menu)
                // The click target and position are added first, then the section's log context
                // entries, then the product's. A null log context adds nothing.
                builder.putValue("click_target", "product")
                builder.setPosition(itemIndex)
                item.logContext?.forEach { (key, value) ->
                    builder.putParam(key, value)
                }
                productItem.logContext?.forEach { (key, value) ->
                    builder.putParam(key, value)
                }
                // The same click is logged twice: once with the built params, and once through
                // WebtoonAnalytics with a block that applies TrackingLambda with tag 14.
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick(
                    "search",
                    menu,
                    "product",
                    { TrackingLambda(itemIndex, item, productItem, 14).invoke(this) }
                )
                // The product is opened only after both logs have been sent.
                @Suppress("UNCHECKED_CAST")
                (extra as Function1<SearchProduct, Unit>).invoke(productItem)
                // The click branch returns Unit to satisfy the Any result, while the measure
                // branches return a MeasureResult.
                return Unit
            }
        }
    }
}
