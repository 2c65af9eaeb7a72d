/*
 * Handles either a tab change or a bookmark-filter toggle on the weekly screen, picked by the
 * constructor's type code. A toggle always logs the click to two analytics sinks. Only when the
 * filter value actually changes does it atomically mark the UI state as loading with the new
 * bookmark flag. It then resubmits the tab list and asks the view model to reload items.
 */
package app.draverio.notification

import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class DraveRioToggleHandler(
    @JvmField val viewModel: DraveRioViewModel,
    @JvmField val type: Int
) : Function1<Any?, Unit> {
    // type 0: tab change, otherwise: bookmark filter toggle
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                viewModel.selectTab(p1 as DraveRioTabType)
            }
            else -> {
                val isWeekly = p1 as Boolean
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.setScreen("periodic_week")
                builder.setMenu("week_list")
                builder.setClickTarget("bookmark")
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick("periodic_week", "week_list", "bookmark")
                viewModel.uiStateFlow.run {
                    // Toggling to the value already in effect still logs the click, but skips the
                    // state change and the reload.
                    if (value.sorting.isBookmark != isWeekly) {
                        // Compare-and-set retry loop. If another writer changes the state between
                        // the read and the write, the copy is rebuilt from the fresh value, so a
                        // concurrent update is not overwritten.
                        do {
                            val old = value
                            val updated = old.copy(
                                isLoading = true,
                                sorting = old.sorting.copy(isBookmark = isWeekly)
                            )
                        } while (!compareAndSet(old, updated))

                        // The state is read again after the update, so the load uses the current
                        // selected tab and the new sorting.
                        val state = value
                        // Every tab type except COMPLETE is submitted.
                        viewModel.tabList.submit(
                            DraveRioTabType.entries
                                .filter { f -> f != DraveRioTabType.COMPLETE }
                        )
                        viewModel.loadItems(
                            state.selectedTab,
                            state.sorting,
                            1,
                            DraveRioLoadCallback(viewModel, 2)
                        )
                    }
                }
            }
        }
    }
}
