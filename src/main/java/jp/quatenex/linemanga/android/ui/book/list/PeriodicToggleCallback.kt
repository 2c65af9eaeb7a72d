/*
 * When the toggle value differs from the view model's flag, switches the list between the periodic
 * and store listings and reloads page 1 for the newly resolved product id.
 */
package jp.quatenex.linemanga.android.ui.book.list

class PeriodicToggleCallback(private val fragment: IntegratedBookListFragment) : Function1<Any?, Unit> {
        override fun invoke(p: Any?) {
            // Throws if the argument is not a Boolean.
            val isPeriodic = p as Boolean
            if (fragment.viewModel.isPeriodic != isPeriodic) {
                fragment.viewModel.run {
                    this.isPeriodic = isPeriodic
                    resolveProductId()?.let { productId ->
                        loadInitPage(productId, 1)
                    }
                }
            }
        }
    }
