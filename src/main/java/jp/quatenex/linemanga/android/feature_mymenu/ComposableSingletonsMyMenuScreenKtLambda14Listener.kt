package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.MyInfo

class ComposableSingletonsMyMenuScreenKtLambda14Listener : MyMenuListener {

    override fun onBannerClick(): Unit = TODO("Not yet implemented")

    override fun onCouponClick(): Unit = TODO("Not yet implemented")

    override fun onFriendInviteClick(): Unit = TODO("Not yet implemented")

    override fun onInfoClick(): Unit = TODO("Not yet implemented")

    override fun onJoinClick(): Unit = TODO("Not yet implemented")

    override fun onOfficialLineFriendAdded(result: AddOfficialLineFriendResult): Unit = TODO("Not yet implemented")

    override fun onLoginClick(): Unit = TODO("Not yet implemented")

    override fun onMenuClick(): Unit = TODO("Not yet implemented")

    override fun onOpenClick(): Unit = TODO("Not yet implemented")

    override fun onPurchaseClick(): Unit = TODO("Not yet implemented")

    override fun onQuitClick(): Unit = TODO("Not yet implemented")

    override fun onMyInfoUpdated(info: MyInfo?): Unit = TODO("Not yet implemented")

    override fun onUpdateClick(): Unit = TODO("Not yet implemented")

    /**
     * This is the only callback that returns normally. The url is never read, so any share request
     * through this listener has no effect.
     */
    override fun onShareClick(url: String) {}

    override fun onBookmarkClick(): Unit = TODO("Not yet implemented")

    override fun showErrorPopup(networkName: String?, creativeId: String?): Unit = TODO("Not yet implemented")

    override fun logRewardRetryImpression(networkName: String?, creativeId: String?): Unit = TODO("Not yet implemented")

    override fun logRewardRetryCancel(networkName: String?, creativeId: String?): Unit = TODO("Not yet implemented")

    override fun onRefresh(): Unit = TODO("Not yet implemented")

    override fun onHistoryClick(): Unit = TODO("Not yet implemented")

    override fun logRewardRetryClick(networkName: String?, creativeId: String?): Unit = TODO("Not yet implemented")

    override fun onCancel(): Unit = TODO("Not yet implemented")

    override fun onGachaClick(): Unit = TODO("Not yet implemented")

    override fun onEventClick(): Unit = TODO("Not yet implemented")

    override fun onNewBadgeShown(): Unit = TODO("Not yet implemented")

    override fun onLogoutClick(): Unit = TODO("Not yet implemented")

    override fun onSearchClick(): Unit = TODO("Not yet implemented")

    override fun onHelpClick(): Unit = TODO("Not yet implemented")

    override fun onNotificationClick(): Unit = TODO("Not yet implemented")

    override fun onSettingsClick(): Unit = TODO("Not yet implemented")

    override fun onPageOpened(): Unit = TODO("Not yet implemented")

    override fun onRetryClick(): Unit = TODO("Not yet implemented")

    override fun onRewardClick(): Unit = TODO("Not yet implemented")

    override fun onTicketClick(): Unit = TODO("Not yet implemented")

    /**
     * The url and screen type are never read; the call throws NotImplementedError whatever values
     * are passed.
     */
    override fun openDailyBonusGacha(url: String, screenType: DailyBonusGachaStatusScreenType): Unit = TODO("Not yet implemented")

    override fun showGachaEventDialog(url: String): Unit = TODO("Not yet implemented")

    override fun openWebUrl(url: String): Unit = TODO("Not yet implemented")

}
