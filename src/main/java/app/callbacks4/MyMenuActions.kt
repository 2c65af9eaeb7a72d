/*
 * Runs one of two My Menu click actions, chosen by which constructor built the object: the
 * state-first constructor sets kind 0 and the listener-first one sets kind 1. Kind 0 logs the
 * daily bonus gacha banner click to both analytics services and then opens the gacha through the
 * listener. Any other kind passes the current user info to the listener. Both return Unit and skip
 * the listener when the value they need is null.
 */
package app.callbacks4

import app.callbacks3.EventParamAction
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.MyInfo
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuUiState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class MyMenuActions : () -> Any? {
    /**
     * Set only by the constructor, so the argument order at the call site alone decides which
     * branch invoke takes.
     */
    val kind: Int
    val state: MyMenuUiState
    val listener: MyMenuListener

    constructor(state: MyMenuUiState, listener: MyMenuListener) {
        kind = 0
        this.state = state
        this.listener = listener
    }

    constructor(listener: MyMenuListener, state: MyMenuUiState) {
        kind = 1
        this.listener = listener
        this.state = state
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val url = state.dailyBonusGachaUrl
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen", "mymenu")
                builder.putValue("menu", "daily_bonus_gacha")
                builder.putValue("click_target", "mymenu_daily_bonus_gacha_banner")
                builder.putValue("daily_bonus_gacha_url", url)
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick(
                    "mymenu",
                    "daily_bonus_gacha",
                    "mymenu_daily_bonus_gacha_banner",
                    { EventParamAction(url.orEmpty(), 5).invoke(this) }
                )
                val screenType: DailyBonusGachaStatusScreenType = state.dailyBonusGachaScreenType
                // Both click logs have already fired when the URL is null, the second with an
                // empty string from orEmpty, but the listener is then not called.
                listener.openDailyBonusGacha(state.dailyBonusGachaUrl ?: return Unit, screenType)
                return Unit
            }
            else -> {
                val myInfo: MyInfo = state.myInfo ?: return Unit
                listener.onMyInfoUpdated(myInfo)
                return Unit
            }
        }
    }
}
