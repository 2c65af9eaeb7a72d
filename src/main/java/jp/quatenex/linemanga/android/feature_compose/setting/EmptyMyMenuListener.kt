package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.MyInfo

/**
 * Has a no-argument constructor and no fields, so every instance behaves the same; the throw comes
 * only from the method bodies, so creating an instance does not fail.
 */
class EmptyMyMenuListener : MyMenuListener {
    override fun onDismiss() {
        TODO("Not yet implemented")
    }

    override fun onRefresh() {
        TODO("Not yet implemented")
    }

    override fun onAccountClick() {
        TODO("Not yet implemented")
    }

    override fun onEditProfileClick() {
        TODO("Not yet implemented")
    }

    override fun onLoginManageClick() {
        TODO("Not yet implemented")
    }

    override fun onPointsClick() {
        TODO("Not yet implemented")
    }

    override fun onRewardClick() {
        TODO("Not yet implemented")
    }

    override fun onCouponClick() {
        TODO("Not yet implemented")
    }

    override fun onPurchaseHistoryClick() {
        TODO("Not yet implemented")
    }

    /**
     * The enabled flag is never read; the call throws whether it is true or false.
     */
    override fun onPushToggled(enabled: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onFriendsClick() {
        TODO("Not yet implemented")
    }

    /**
     * The result argument is accepted but never inspected, so every AddOfficialLineFriendResult
     * ends the same way.
     */
    override fun onOfficialLineFriendAdded(result: AddOfficialLineFriendResult) {
        TODO("Not yet implemented")
    }

    override fun onNotificationsClick() {
        TODO("Not yet implemented")
    }

    /**
     * Like onPushToggled, this ignores enabled and throws for both values.
     */
    override fun onAutoLoginChanged(enabled: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onHelpClick() {
        TODO("Not yet implemented")
    }

    override fun onInquiryClick() {
        TODO("Not yet implemented")
    }

    override fun onShareClick() {
        TODO("Not yet implemented")
    }

    override fun onReviewClick() {
        TODO("Not yet implemented")
    }

    override fun onBackClick() {
        TODO("Not yet implemented")
    }

    override fun onTermsClick() {
        TODO("Not yet implemented")
    }

    override fun onPrivacyClick() {
        TODO("Not yet implemented")
    }

    override fun onCoinClick() {
        TODO("Not yet implemented")
    }

    override fun onBadgeDismiss() {
        TODO("Not yet implemented")
    }

    override fun onRetry() {
        TODO("Not yet implemented")
    }

    override fun onCancel() {
        TODO("Not yet implemented")
    }

    override fun onLogoutClick() {
        TODO("Not yet implemented")
    }

    override fun onSearchClick() {
        TODO("Not yet implemented")
    }

    override fun onProfileClick() {
        TODO("Not yet implemented")
    }

    /**
     * Takes a nullable MyInfo, yet null and non-null input both end with NotImplementedError.
     */
    override fun onMyInfoUpdated(info: MyInfo?) {
        TODO("Not yet implemented")
    }

    override fun onGiftBoxClick() {
        TODO("Not yet implemented")
    }

    override fun onAddOfficialLineFriendClick() {
        TODO("Not yet implemented")
    }

    override fun onMailSettingClick() {
        TODO("Not yet implemented")
    }

    override fun onNewsClick() {
        TODO("Not yet implemented")
    }

    override fun onCampaignClick() {
        TODO("Not yet implemented")
    }

    override fun onViewerSettingClick() {
        TODO("Not yet implemented")
    }

    override fun onDownloadSettingClick() {
        TODO("Not yet implemented")
    }

    override fun onReadingHistoryClick() {
        TODO("Not yet implemented")
    }

    override fun onClearCacheClick() {
        TODO("Not yet implemented")
    }

    override fun onStorageSettingClick() {
        TODO("Not yet implemented")
    }

    override fun onSubscriptionClick() {
        TODO("Not yet implemented")
    }

    override fun onPaymentMethodClick() {
        TODO("Not yet implemented")
    }

    override fun onPeriodicPurchaseClick() {
        TODO("Not yet implemented")
    }

    override fun onRestorePurchaseClick() {
        TODO("Not yet implemented")
    }

    override fun onAppInfoClick() {
        TODO("Not yet implemented")
    }

    override fun onBonusCoinClick() {
        TODO("Not yet implemented")
    }

    override fun onCoinHistoryClick() {
        TODO("Not yet implemented")
    }

    /**
     * The class is not abstract, so any member added to MyMenuListener needs a matching override
     * here, or this file stops compiling.
     */
    override fun onChargeBoostItemClick() {
        TODO("Not yet implemented")
    }
}
