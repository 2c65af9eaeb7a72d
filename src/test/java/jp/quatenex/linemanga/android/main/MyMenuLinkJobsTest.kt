/*
 * Each class here is one my-menu job on MyMenuStart: it seeds the member's state through backend
 * posts, opens a screen by a deep link through DeeplinkReceiveActivity or by taps from the hub,
 * then waits in await until the screen's texts, semantics or the backend's answers show the
 * result. Order matters: logIn stores the session token before the app starts, and state set with
 * post before the link opens is what the screen loads. Backend checks go through get with the
 * member's token, so they see what the app sent. Per the existing comments, a new member has 300
 * coins and present pr1 adds 100, the 400 several jobs wait for.
 */
package jp.quatenex.linemanga.android.main

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.io.File
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.data.DayNightMode
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoFragment
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListFragment
import jp.quatenex.linemanga.android.feature_mymenu.DayNightModeFragment
import jp.quatenex.linemanga.android.feature_mymenu.LaboFragment
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageFragment
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftFragment
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingFragment
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerFragment2
import jp.quatenex.linemanga.android.feature_mymenu.StickerFragment
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryFragment2
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui.webview.MyCouponWebViewFragment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

// The my-menu deep links, each started as a tap on the link starts the app, open their screens with the backend's data.

class MyMenuLinkTest : MyMenuStart() {
    @Test
    fun theMyMenuLinkOpensTheHubAndStaysThere() {
        logIn("U-mymenu-link")
        val hub = openLink<MyMenuFragment>("linemanga://mymenu/")
        // The welcome 300 coins and the coupon entry both shown mean the hub has loaded the
        // member's data.
        await("the hub's coins and entries") { hub.view?.let(::texts)?.takeIf { it.containsAll(listOf("300", activity.getString(R.string.coupon))) } }
        // the hub's entries are laid out and seen for a while; none of them opens another screen
        val end = System.currentTimeMillis() + 4_000
        // For four more seconds every round fails at once if a gift screen appears; the block
        // returns hub only after the deadline, so await returns then.
        await("the hub after a while") { check(shown<MyGiftFragment>() == null) { "the hub gave way to the gift screen" }; hub.takeIf { System.currentTimeMillis() > end } }
    }
}

class BonusBalanceLinkTest : MyMenuStart() {
    @Test
    fun theBonusBalanceLinkListsTheMembersBonusCoins() {
        // The present is received on the backend before the app starts, so the list should show
        // 300 + 100 = 400; any text containing 400 counts.
        post("api/mymenu/present/receive", logIn("U-mymenu-bonus"), "id" to "pr1")
        val list = openLink<BonusCoinListFragment>("linemanga://bonus_balance/")
        await("the member's 400 bonus coins") { list.view?.let(::texts)?.takeIf { t -> t.any { "400" in it } } }
    }
}

class GiftListLinkTest : MyMenuStart() {
    @Test
    fun theGiftListLinkListsTheBackendsPresents() {
        logIn("U-mymenu-gifts")
        // containsAll needs each present name as a whole text, not as part of a longer one.
        val presents = openLink<PresentFragment>("linemanga://mission_event2/gift_list")
        await("the seed's presents") { presents.view?.let(::texts)?.takeIf { it.containsAll(listOf("はじめてプレゼント", "年末感謝コイン")) } }
    }
}

class PurchaseHistoryLinkTest : MyMenuStart() {
    @Test
    fun thePurchaseHistoryLinkListsAVolumeBoughtEarlier() {
        // The purchase is made on the backend before the link opens, so the history loads it on
        // its first request.
        buyAVolume("U-mymenu-history")
        val history = openLink<BookPurchaseHistoryFragment>("linemanga://purchase_history/book")
        // Matches any text that contains the volume name, so extra words around it still pass.
        await("the bought volume") { history.view?.let(::texts)?.takeIf { t -> t.any { "最強の番犬 2巻" in it } } }
    }
}

class StickerLinkTest : MyMenuStart() {
    @Test
    fun theStickerLinkListsTheSeedsStickers() {
        val stickers = openLink<StickerFragment>("linemanga://sticker/")
        // Both sticker names must appear as whole texts; the job calls no logIn first.
        await("the seed's stickers") { stickers.view?.let(::texts)?.takeIf { it.containsAll(listOf("最強の番犬 限定スタンプ", "迷子の騎士 限定スタンプ")) } }
    }
}

class SeriesStickerLinkTest : MyMenuStart() {
    @Test
    fun aStickersLinkListsItsTitlesVolumes() {
        val series = openLink<SeriesStickerFragment2>("linemanga://sticker/1")
        // Link sticker/1 must list volumes of two titles, each matched as part of some text.
        await("the sticker's volumes") { series.view?.let(::texts)?.takeIf { t -> t.any { "最強の番犬 2巻" in it } && t.any { "秘密の旅人と放課後 2巻" in it } } }
    }
}

class StickerHistoryLinkTest : MyMenuStart() {
    @Test
    fun theStickerHistoryLinkListsTheStickerOfABoughtVolume() {
        buyAVolume("U-mymenu-stickers")
        // Only the bought volume's sticker is waited for, as a whole text.
        val history = openLink<StickerHistoryFragment>("linemanga://sticker_history/")
        await("the bought volume's sticker") { history.view?.let(::texts)?.takeIf { "最強の番犬 限定スタンプ" in it } }
    }
}

class PresentReceiveTest : MyMenuStart() {
    @Test
    fun aPresentReceivedFromTheHubAddsItsCoins() {
        val token = logIn("U-mymenu-present")
        openLink<MyMenuFragment>("linemanga://mymenu/")
        // tap checks a showing dialog first, then the screen, and scrolls the last scrollable node
        // by 400 px each round until the entry is found.
        tap(activity.getString(R.string.present))
        // The receive button is tapped only once the present list has its first present.
        await("the presents") { shown<PresentFragment>()?.view?.let(::texts)?.takeIf { "はじめてプレゼント" in it } }
        tap(activity.getString(R.string.present_btn_receive))
        // Polled, because the app's receive request runs on its own thread: bonus_coin reaches 400
        // only once the 100-coin present is added to the welcome 300.
        await("the present's 100 coins on the backend") { get("api/coin/balance", token).getJSONObject("result").getJSONObject("coin").takeIf { it.getInt("bonus_coin") == 400 } }
    }
}

class CoinHistoryLinkTest : MyMenuStart() {
    @Test
    fun theCoinHistoryLinksBonusTabListsAReceivedPresent() {
        // The present is received before the app starts, so the bonus history has an entry when
        // its tab is opened.
        post("api/mymenu/present/receive", logIn("U-mymenu-coins"), "id" to "pr1")
        openLink<CoinHistoryFragment2>("linemanga://charge_history/")
        // Switches to the bonus tab, whose list must contain the present's name.
        tap(activity.getString(R.string.bonus_history))
        await("the received present") { shown<CoinHistoryFragment2>()?.view?.let(::texts)?.takeIf { t -> t.any { "はじめてプレゼント" in it } } }
    }
}

class ProfileNicknameTest : MyMenuStart() {
    @Test
    fun aNewNicknameIsSavedOnTheBackendAndShown() {
        val token = logIn("U-mymenu-profile")
        // Built directly, not through openLink, because the profile editor is its own activity;
        // await then adopts ProfileEditActivity when it is started.
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://profile_edit/"))).setup().get()
        // The first node that accepts SetText is taken as the nickname field.
        val field = await("the nickname field") { (activity as? ProfileEditActivity)?.let { nodes(it.window.decorView) }?.firstOrNull { SemanticsActions.SetText in it.config } }
        // Focuses the field before setting its text, as a user's tap on it would.
        field.config[SemanticsActions.RequestFocus].action!!()
        field.config[SemanticsActions.SetText].action!!(AnnotatedString("しおり"))
        tap(activity.getString(R.string.profile_edit_confirm))
        // The backend must hold the new nickname before the screen's field is checked.
        await("the nickname on the backend") { get("api/member/my_info", token).getJSONObject("result").takeIf { it.getString("nickname") == "しおり" } }
        // Passes when a field's editable text shows the saved nickname.
        await("the saved nickname") { nodes(activity.window.decorView).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.EditableText)?.text == "しおり" } }
    }
}

class PushSettingTest : MyMenuStart() {
    @Test
    fun aSwitchTurnedOffStaysOffAfterReopening() {
        val token = logIn("U-mymenu-push")
        openLink<PushSettingFragment>("linemanga://notification_setting/")
        // The first switch must start On, so a later Off shows the tap's effect.
        val notice = await("the notice switch on") { switches().firstOrNull()?.takeIf { it.config[SemanticsProperties.ToggleableState] == ToggleableState.On } }
        notice.config[SemanticsActions.OnClick].action!!()
        // Polled until the backend reports notice_notification false, i.e. the tap reached it.
        await("the switch off on the backend") { get("api/v1/push_notification/member/detail", token).getJSONObject("result").getJSONObject("notifications_enable").takeIf { !it.getBoolean("notice_notification") } }

        // Closes the settings screen and opens a fresh one, so the Off state must be loaded again,
        // not kept in memory.
        activity.finish()
        openLink<PushSettingFragment>("linemanga://notification_setting/")
        await("the notice switch off after reopening") { switches().firstOrNull()?.takeIf { it.config[SemanticsProperties.ToggleableState] == ToggleableState.Off } }
    }

    /**
     * Switches in semantics tree order; each check takes the first as the notice switch.
     */
    private fun switches() = nodes(activity.window.decorView).filter { SemanticsProperties.ToggleableState in it.config }
}

class PushSettingOsOffTest : MyMenuStart() {
    @Test
    fun withOsNotificationsOffASwitchAsksForTheOsSetting() {
        logIn("U-mymenu-push-os")
        // OS notifications are turned off before the screen opens, so the switch meets them off
        // from the start.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        openLink<PushSettingFragment>("linemanga://notification_setting/")
        val notice = await("the notice switch") { nodes(activity.window.decorView).firstOrNull { SemanticsProperties.ToggleableState in it.config } }
        notice.config[SemanticsActions.OnClick].action!!()
        // The dialog's texts are joined with ", " so the title matches even when it is part of a
        // longer text.
        await("the OS setting popup") { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)?.takeIf { activity.getString(R.string.notification_off_dialog_title_my_menu_os_alarm_off) in it.joinToString() } }
    }
}

class LoginManageTest : MyMenuStart() {
    @Test
    fun theHubsDeviceEntryListsTheMembersDevices() {
        // An earlier login of the same member with a device name adds a second device, so the list
        // should show it beside the current one.
        post("api/v2/login/post", null, "mid" to "U-mymenu-devices", "device_name" to "タブレット")
        logIn("U-mymenu-devices")
        openLink<MyMenuFragment>("linemanga://mymenu/")
        tap(activity.getString(R.string.logged_in_devices))
        await("both devices") { shown<LoginManageFragment>()?.view?.let(::texts)?.takeIf { it.containsAll(listOf("タブレット", activity.getString(R.string.current_device))) } }
    }
}

class DayNightModeTest : MyMenuStart() {
    @Test
    fun theChosenDarkModeIsAppliedAndKept() {
        openLink<MyMenuFragment>("linemanga://mymenu/")
        tap(activity.getString(R.string.day_night_mode))
        await("the modes") { shown<DayNightModeFragment>() }
        tap(activity.getString(R.string.dark_mode))
        // Polled until AppCompat's default night mode is MODE_NIGHT_YES.
        await("the dark mode applied") { AppCompatDelegate.getDefaultNightMode().takeIf { it == AppCompatDelegate.MODE_NIGHT_YES } }
        // The chosen mode must also be stored in the preferences.
        check(TokenStore.getInstance(activity).dayNightMode == DayNightMode.DARK_MODE.mode) { "the dark mode is not kept" }
    }
}

class LaboTest : MyMenuStart() {
    @Test
    fun theLabosCacheIsShownAndCleared() {
        // 3 MB of thumbnails in the cache the app keeps them in
        val thumbs = FileUtils2.getOldThumbCacheDir(RuntimeEnvironment.getApplication()).apply { mkdirs() }
        // 3 × 1024 × 1024 = 3,145,728 bytes of zeros; the screen is expected to show 3 through
        // clear_thumb_cache_size.
        File(thumbs, "t.jpg").writeBytes(ByteArray(3 * 1024 * 1024))
        openLink<LaboFragment>("linemanga://mymenu/labs")
        await("the cache size") { texts(activity.window.decorView).takeIf { activity.getString(R.string.clear_thumb_cache_size, 3) in it } }
        tap(activity.getString(R.string.clear_thumb_cache_title))
        // The confirm button is in a dialog, which tap checks before the screen.
        tap(activity.getString(R.string.lm_ok))
        await("the cache cleared") { texts(activity.window.decorView).takeIf { activity.getString(R.string.clear_thumb_cache_size, 0) in it } }
        // walk includes the folder itself; only files count, so an empty thumbnail folder passes.
        check(thumbs.walk().none { it.isFile }) { "the thumbnails are still there" }
    }
}

class AppInfoTest : MyMenuStart() {
    @Test
    fun theHubsAboutEntryShowsTheAppInfo() {
        openLink<MyMenuFragment>("linemanga://mymenu/")
        tap(activity.getString(R.string.about_line_manga))
        // substringBefore('%') keeps the label's text before its first placeholder, so the check
        // holds for any version filled in.
        await("the app's version") { shown<AppInfoFragment>()?.view?.let(::texts)?.takeIf { t -> t.any { activity.getString(R.string.current_version).substringBefore('%') in it } } }
    }
}

class NotificationLinkTest : MyMenuStart() {
    @Test
    fun theNotificationLinkListsTheBackendsNotifications() {
        // A subscription is registered on the backend before the app starts; the list must then
        // hold the update text for the subscribed serial.
        post("api/subscription/integrated_product/register", logIn("U-mymenu-notices"), "product_id" to "20001")
        val list = openLink<NotificationListFragment>("linemanga://notification/")
        await("the subscribed serial's update") { list.view?.let(::texts)?.takeIf { t -> t.any { "最強の番犬 第10話が更新されました" in it } } }
    }
}

class MyCouponTest : MyMenuStart() {
    @Test
    fun theHubsCouponEntryLoadsTheBackendsCouponPage() {
        openLink<MyMenuFragment>("linemanga://mymenu/")
        tap(activity.getString(R.string.coupon))
        // Passes when any WebView in the fragment last loaded a URL ending in web/coupon.
        await("the coupon page") { shown<MyCouponWebViewFragment>()?.view?.let(::webViews)?.firstOrNull { shadowOf(it).lastLoadedUrl?.endsWith("web/coupon") == true } }
    }

    /**
     * Unlike texts, this also collects WebViews that are not visible.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

class HubPurchasedBooksTest : MyMenuStart() {
    @Test
    fun theHubsPurchasedBooksEntryListsAVolumeBoughtEarlier() {
        // The volume is bought before the app starts, so the hub's purchased-books entry can list
        // it.
        buyAVolume("U-mymenu-hub-books")
        openLink<MyMenuFragment>("linemanga://mymenu/")
        tap(activity.getString(R.string.purchased_book))
        await("the bought volume") { shown<BookPurchaseHistoryFragment>()?.view?.let(::texts)?.takeIf { t -> t.any { "最強の番犬 2巻" in it } } }
    }
}

class ProfileShortNicknameTest : MyMenuStart() {
    @Test
    fun aNicknameUnderItsLengthLimitIsRefused() {
        val token = logIn("U-mymenu-short")
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://profile_edit/"))).setup().get()
        val field = await("the nickname field") { (activity as? ProfileEditActivity)?.let { nodes(it.window.decorView) }?.firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.RequestFocus].action!!()
        // A two-character nickname is entered.
        field.config[SemanticsActions.SetText].action!!(AnnotatedString("しお"))
        tap(activity.getString(R.string.profile_edit_confirm))
        // Passes when the newest dialog shows the length error built from
        // error_length_greater_than with 3.
        await("the length error") { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)?.takeIf { activity.getString(R.string.error_length_greater_than, 3) in it } }
        // Read once, right after the dialog, to check the nickname the backend holds is not the
        // short one.
        check(get("api/member/my_info", token).getJSONObject("result").getString("nickname") != "しお") { "the short nickname reached the backend" }
    }
}
