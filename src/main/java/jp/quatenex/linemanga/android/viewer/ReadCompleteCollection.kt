/*
 * Reacts to each read-complete event by showing the rewards and actions from its response. A daily
 * lottery popup is chosen over a quest reward, so at most one of the two is shown. Then a web-view
 * action opens a dialog, and a manga reward incentive popup is shown last, told whether another
 * reward was found.
 */
package jp.quatenex.linemanga.android.viewer

import android.view.ViewGroup
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.CompleteAction
import jp.quatenex.linemanga.android.api.response.Quest
import jp.quatenex.linemanga.android.dialog.GachaEventDialog
import jp.quatenex.linemanga.android.viewer.util.ItemGetPopupUtil
import viewer.callbacks.ProgressiveViewerEventHandler

suspend fun LineMangaProgressiveBookViewerActivity.collectReadCompleteEvents(): Nothing =
    viewerViewModel.readCompleteEvents.collect { event ->
        when (event) {
            is LineMangaProgressiveBookViewerViewModel.Event.ReadCompleteEvent -> {
                val completeResponse = event.response
                val dailyLottery = completeResponse.result.dailyLottery
                // Only the first quest of a known reward type is used; the Optional is empty when
                // none has one.
                val questReward = completeResponse.result.quests.stream()
                    .filter { quest -> quest.rewardType == Quest.RewardType.CHARGE_BOOST_ITEM }
                    .findFirst()
                // When a lottery is present, the quest reward is looked up but not shown, yet it
                // still counts toward hasFollowup below.
                if (dailyLottery != null) {
                    ItemGetPopupUtil.showDailyLotteryToastPopup(
                        this@collectReadCompleteEvents,
                        findViewById<ViewGroup>(R.id.main_layout),
                        dailyLottery
                    )
                } else {
                    // Runs the handler with the found quest, and shows nothing when the Optional
                    // is empty.
                    questReward.ifPresent(ProgressiveViewerEventHandler(this@collectReadCompleteEvents, 5)::invoke)
                }
                // Only the first OPEN_WEBVIEW action opens a dialog, using the URL from the
                // action's second component; a null list or no match skips this.
                completeResponse.result.actions?.firstOrNull { it.action == CompleteAction.Action.OPEN_WEBVIEW }
                    ?.let { (_, actionData) ->
                        GachaEventDialog.newInstance(actionData.url, true)
                            .show(supportFragmentManager, null)
                    }
                completeResponse.result.mangaRewardIncentive?.let { mangaRewardIncentive ->
                    val hasFollowup = questReward.isPresent || dailyLottery != null
                    ItemGetPopupUtil.showMangaRewardIncentiveToastPopup(
                        this@collectReadCompleteEvents,
                        findViewById<ViewGroup>(R.id.main_layout),
                        mangaRewardIncentive,
                        hasFollowup, productId, bookId
                    )
                }
            }
        }
    }
