/*
 * Gives the search feature a debouncer from the shared thread-pool executors and a way to open a
 * scheme through Utils.openUrlDefault.
 */
package jp.quatenex.linemanga.android.di.provider

import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.feature_search.di.AppProviderToSearch
import jp.quatenex.linemanga.android.ui_core.util.Debouncer
import jp.quatenex.linemanga.android.utils.Utils

class DefaultAppProviderToSearch : AppProviderToSearch {
    /**
     * A new Debouncer built with 250L is returned on every call, so callers needing one shared
     * debouncer must keep the instance.
     */
    override fun getDebouncer(): Debouncer = SharedThreadPoolExecutors.createDebouncer(250L)

    override fun openSearch(activity: FragmentActivity?, scheme: String) {
        Utils.openUrlDefault(activity, scheme)
    }
}
