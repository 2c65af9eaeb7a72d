/*
 * Binds a home quest item: its text, and a tap that passes the item's URL to
 * Listener.onQuestClick. bind keeps the item so collectLogEvents can merge its log context, and
 * onRecycle drops it. Exposure is reported at most once per shared sentLAEventObjects list, and
 * only while the whole view is on screen.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentQuestBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.isFullyVisible
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class QuestViewHolder(
    val binding: ItemHomeRecommendComponentQuestBinding,
    private val listener: Listener,
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    interface Listener {
        fun onQuestClick(questId: String)
    }

    private var quest: HomeRecommendComponentItem.HomeQuest? = null

    override fun bind(item: HomeRecommendComponentItem) {
        item as HomeRecommendComponentItem.HomeQuest
        quest = item
        binding.textView.text = item.text

        binding.rootLayout.setOnClickAction {
            // The quest dialog opens the component's URL; without one the tap does nothing.
            item.url?.let { listener.onQuestClick(it) }
        }
    }

    override fun onRecycle() {
        quest = null
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        if (!binding.root.isFullyVisible()) {
            return emptyList()
        }

        val logParamList = ArrayList<LineAnalyticsUtil.ParamBuilder>()
        val mergedLogContext = with(MapExtensions) { logContext plus quest?.logContext }
        val eventObject = LineAnalyticsUtil.LAEventObject().apply {
            menu = "home_quest"
        }
        // ArrayList.contains compares with equals, so whether a second home_quest event is
        // suppressed depends on LAEventObject's equality. The first call records the event, so
        // later calls with the same list return an empty list.
        if (!sentLAEventObjects.contains(eventObject)) {
            sentLAEventObjects.add(eventObject)
            val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "home")
                putValue("menu", "home_quest")
                putAll(mergedLogContext)
            }
            logParamList.add(paramBuilder)
        }

        return logParamList
    }
}
