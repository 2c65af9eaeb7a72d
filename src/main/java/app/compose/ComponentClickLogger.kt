/*
 * Handles a product click by passing the product to onSelect and then logging its position. The
 * log call uses a description key that depends on whether the periodic tab is selected. The mode
 * fixes which bottom component type goes into the log: 0 for series, 1 for recommend, 2 for genre
 * ranking, 3 for author list, and any other value for history.
 */
package app.compose

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

/**
 * The mode is fixed at construction, so one instance always logs under the same component type;
 * tabsStatus is read on each click.
 */
class ComponentClickLogger(
    val onSelect: Function1<Product, Unit>,
    val tabsStatus: TabsStatus,
    val mode: Int,
) : Function2<Product, Int, Unit> {
    public override fun invoke(product: Product, index: Int) {
        when (mode) {
            0 -> {
                // Selection runs before logging in every branch, so if onSelect throws, that click
                // is not logged.
                onSelect.invoke(product)
                IntegratedProductDetailLogSender.logProductPositionClick(
                    IntegratedProductDetailLogSender.descriptionKey(
                        tabsStatus.isPeriodicTabSelected,
                    ),
                    BottomComponentType.SERIES,
                    product.id,
                    index,
                )
            }
            1 -> {
                onSelect.invoke(product)
                IntegratedProductDetailLogSender.logProductPositionClick(
                    IntegratedProductDetailLogSender.descriptionKey(
                        tabsStatus.isPeriodicTabSelected,
                    ),
                    BottomComponentType.RECOMMEND,
                    product.id,
                    index,
                )
            }
            2 -> {
                onSelect.invoke(product)
                IntegratedProductDetailLogSender.logProductPositionClick(
                    IntegratedProductDetailLogSender.descriptionKey(
                        tabsStatus.isPeriodicTabSelected,
                    ),
                    BottomComponentType.GENRE_RANKING,
                    product.id,
                    index,
                )
            }
            3 -> {
                onSelect.invoke(product)
                IntegratedProductDetailLogSender.logProductPositionClick(
                    IntegratedProductDetailLogSender.descriptionKey(
                        tabsStatus.isPeriodicTabSelected,
                    ),
                    BottomComponentType.AUTHOR_LIST,
                    product.id,
                    index,
                )
            }
            else -> {
                // Any mode outside 0 to 3, including negative values, falls here and is logged as
                // history.
                onSelect.invoke(product)
                IntegratedProductDetailLogSender.logProductPositionClick(
                    IntegratedProductDetailLogSender.descriptionKey(
                        tabsStatus.isPeriodicTabSelected,
                    ),
                    BottomComponentType.HISTORY,
                    product.id,
                    index,
                )
            }
        }
    }
}
