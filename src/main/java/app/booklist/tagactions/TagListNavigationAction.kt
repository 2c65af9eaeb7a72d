/*
 * Runs one of four navigation actions for the tag list screen, chosen by caseIndex when the
 * no-argument callable is invoked. The actions are: open the event list link, run the provider's
 * delayed main action, switch to the home tab, or open the store recommendation screen and log a
 * redisplay click. Every branch returns Unit.
 */
package app.booklist.tagactions

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListFragment
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.utils.Utils

class TagListNavigationAction(
    val fragment: TagListFragment,
    val caseIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (caseIndex) {

            0 -> {
                // open the event list link
                fragment.appProvider
                val activity = fragment.activity
                // While the fragment has no activity, nothing is opened.
                if (activity != null) {
                    Utils.openUrlDefault(activity, activity.getString(R.string.event_list_link))
                }
                Unit
            }

            // Casts appProvider to DefaultAppProviderToBookList, so any other provider type throws
            // ClassCastException here.
            1 -> {
                fragment.run {
                    (appProvider as DefaultAppProviderToBookList)
                        .postDelayedMainAction(activity)
                }
                Unit
            }

            // Uses a safe cast: if the activity is null or is not LineMangaMainActivity, no tab
            // switch happens and no error is raised.
            2 -> {
                // back to the home tab
                fragment.appProvider
                (fragment.activity as? LineMangaMainActivity)
                    ?.switchTab(TabType.HOME)
                Unit
            }

            else -> {
                // go to recommendation
                fragment.appProvider
                fragment.activity
                // The recommendation fragment is handed to the handler first, so the redisplay
                // click below is logged only after that call returns.
                TagListEventHandler(fragment, 4)
                    .invoke(HiddenRecommendFragment2
                        .createFragment(HiddenRecommendTabType.STORE))
                // log the redisplay click
                run {
                    // Screen and menu names are read from the current UI state at click time, the
                    // same way the impression logs get them.
                    fragment.viewModel.uiState.value.tagListType.let { listType ->
                        LineAnalyticsUtil.ParamBuilder().run {
                            setScreen(TagListLogSender.getLogTagName(listType))
                            setMenu(TagListLogSender.getSectionName(listType))
                            setClickTarget("redisplay")
                            LineAnalyticsUtil.logClick(params)
                        }
                    }
                }
                Unit
            }
        }
    }
}
