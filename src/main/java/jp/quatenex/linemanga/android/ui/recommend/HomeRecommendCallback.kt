/*
 * Runs one of three setup or update steps for the home recommendation screen, chosen by the index
 * given at construction. Index 0 mirrors a popup flag into the view model. Index 1 wires up the
 * RecyclerView. Any other index pushes a component list into the fragment's adapter. Every branch
 * returns Unit, so the return value carries no data. Each branch casts `p1` to the type it expects
 * and throws ClassCastException if a caller passes anything else.
 */
package jp.quatenex.linemanga.android.ui.recommend

import android.view.View
import androidx.core.view.doOnPreDraw
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.FragmentHomeRecommendBinding
import jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList

class HomeRecommendCallback(
    private val fragment: HomeRecommendFragment,
    private val index: Int,
) : (Any?) -> Any? {
    // The index selects which callback this instance performs.
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                // The view model receives the opposite of the incoming Boolean, so an input of
                // true records the start popup as not showing.
                fragment.getHomeRecommendViewModel().updateStartPopupShowing(!(p1 as Boolean))
                Unit
            }
            1 -> {
                val recyclerView = (p1 as FragmentHomeRecommendBinding).recyclerView
                // The adapter reads the saved big banner position and the floating button's bottom
                // margin through function references, so it gets the current value each time
                // rather than a copy taken now.
                val homeRecommendComponentRecyclerViewAdapter = HomeRecommendComponentRecyclerViewAdapter(
                    fragment.homeRecommendsAdapterListener,
                    fragment.getHomeRecommendViewModel()::savedBigBannerPosition,
                    fragment::getFloatingButtonContainerBottomMargin,
                )
                recyclerView.adapter = homeRecommendComponentRecyclerViewAdapter
                // The span count comes from resources, so it can differ by configuration. The same
                // count goes to both the layout manager and the span size lookup, so item spans
                // and the grid stay consistent.
                val columns = recyclerView.resources.getInteger(R.integer.home_recommend_item_span_count)
                val layoutManager = HomeRecommendLayoutManager(recyclerView.context, columns)
                layoutManager.spanSizeLookup = fragment.getHomeRecommendSpanSizeLookup(columns)
                recyclerView.layoutManager = layoutManager
                recyclerView.addOnScrollListener(fragment.getLoadBottomItemListener())

                // Spacing decorations are added just before the first draw, and only for spacing
                // values that are not null. A null spacing means no decoration in that direction.
                recyclerView.doOnPreDraw {
                    val verticalSpace = recyclerView.verticalSpace
                    val horizontalSpace = recyclerView.horizontalSpace

                    if (verticalSpace != null) {
                        recyclerView.addItemDecoration(HomeRecommendVerticalSpaceItemDecoration(verticalSpace))
                    }
                    if (horizontalSpace != null) {
                        recyclerView.addItemDecoration(HomeRecommendHorizontalSpaceItemDecoration(horizontalSpace))
                    }
                }

                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                val navBarHookScrollListener = fragment.getNavBarHookScrollListener()
                // The fragment is set as the listener's analytics target before the listener is
                // attached, so the first scroll events can already report to it.
                navBarHookScrollListener.analyticsEvent = fragment
                recyclerView.addOnScrollListener(navBarHookScrollListener)
                recyclerView.addOnScrollListener(fragment.getDailyBonusFloatingButtonListener())
                recyclerView.addOnScrollListener(fragment.getVerticalScrollListener())
                Unit
            }
            else -> {
                // Any index other than 0 or 1, including a negative one, lands here.
                val componentList = p1 as HomeRecommendComponentList
                // `holderParams` is set before `submitList`, so the new items are paired with this
                // list's log context. If the adapter is null, both calls are skipped.
                fragment.homeRecommendAdapter?.holderParams = componentList.logContext
                // `toList` gives the adapter a new list instance rather than the component list's
                // own collection.
                fragment.homeRecommendAdapter?.submitList(componentList.items.toList())
                fragment.delaySetSwipeRefreshEnabled()
                Unit
            }
        }
    }
}
