package jp.quatenex.linemanga.android.main

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import java.io.File
import java.time.Duration
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftFragment
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropActivity
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui.webview.CouponDetailWebViewFragment
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui.webview.MyCouponWebViewFragment
import jp.quatenex.linemanga.android.ui.webview.WebViewFragment
import jp.quatenex.linemanga.android.utils.NoticeEndpoints
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

// More my-menu jobs, each started from the my-menu link as a tap on it starts the app.

class MyGiftJobTest : MyMenuStart() {
    @Test
    fun theHubsGiftEntryListsTheBackendsGiftTickets() {
        logIn("U-mymenu-mygift")
        openLink<MyMenuFragment>("linemanga://mymenu/")
        tap(activity.getString(R.string.my_gift))
        await("the seed's gift tickets") {
            shown<MyGiftFragment>()?.view?.let(::texts)?.takeIf { it.containsAll(listOf("秘密の転校生と日記", "遠い空の魔女")) }
        }
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileImageCropJobTest : MyMenuStart() {
    @Test
    fun anAlbumImageCroppedOnTheCropScreenBecomesTheProfileImage() {
        val token = logIn("U-mymenu-crop")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://profile_edit/"))).setup().get()
        val profile = await("the profile screen") { activity as? ProfileEditActivity }
        // the profile image: the tappable node that shows no text (the header shows its title)
        val image = await("the profile image") { nodes(profile.window.decorView).firstOrNull { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && it.text.isEmpty() && it.children.none { c -> c.text.isNotEmpty() } } }
        image.config[SemanticsActions.OnClick].action!!()
        val options = await("the image options") { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<ListView>(R.id.list)?.takeIf { it.count == 3 } }
        options.performItemClick(null, 2, 2)
        // the album picker answers with the test's image
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val cropIntent = shadowOf(profile).nextStartedActivityForResult.intent
        // both were started for a result here; they are off the list of started activities that await starts
        while (shadowOf(profile).nextStartedActivity != null) Unit
        activity = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().visible().get()
        // the crop screen decodes the image on a worker thread once it is laid out
        val end = System.currentTimeMillis() + 3_000
        await("the image decoded") { activity.takeIf { System.currentTimeMillis() > end } }
        tap(activity.getString(R.string.done))
        val crop = await("the cropped image") { activity.takeIf { it.isFinishing } }
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        activity = profile

        val url = await("the image stored on the backend") { get("api/member/my_info", token).getJSONObject("result").getString("thumbnail").takeIf { it.isNotEmpty() } }
        val jpeg = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        check(jpeg[0] == 0xFF.toByte() && jpeg[1] == 0xD8.toByte()) { "the stored image is no JPEG" }
        await("the profile showing the new image") { profile.viewModel.uiState.value.profileUrl.takeIf { it == url } }
    }
}

class OSSLicenceJobTest : MyMenuStart() {
    @Test
    fun theAppInfosLicenceEntryListsTheLibrariesAndOpensTheirTexts() {
        openLink<MyMenuFragment>("linemanga://mymenu/")
        tap(activity.getString(R.string.about_line_manga))
        tap(activity.getString(R.string.license))
        // a library of the build (res/raw licence files) opens the licence that its POM names
        tap("com.google.code.gson:gson")
        await("Gson's licence") { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::views)?.filterIsInstance<TextView>()?.firstOrNull { it.text.toString().trim() == "Apache-2.0\nhttps://www.apache.org/licenses/LICENSE-2.0.txt" } }
        tap(activity.getString(R.string.lm_close))
        // the reader's own entry opens the lines of assets/licenses_publus.txt
        tap("PUBLUS Reader for Android v3")
        await("the reader's text") { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)?.takeIf { "com.talbeza.bookreader" in it } }
    }
}

class CouponDetailJobTest : MyMenuStart() {
    @Test
    fun aCouponLinkOnTheCouponPageOpensTheBackendsDetailPage() {
        openLink<MyMenuFragment>("linemanga://mymenu/")
        tap(activity.getString(R.string.coupon))
        val page = await("the coupon page") { shown<MyCouponWebViewFragment>()?.view?.let(::webViews)?.firstOrNull { shadowOf(it).lastLoadedUrl != null } }
        // the user taps the page's link to a coupon's detail
        val link = shadowOf(page).lastLoadedUrl!!.substringBefore("?") + "/detail?id=c1"
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link)
        await("the coupon's detail page") { shown<CouponDetailWebViewFragment>()?.view?.let(::webViews)?.firstOrNull { shadowOf(it).lastLoadedUrl == link } }
    }
}

/** The terms link (`guidelines/`) opens the web view screen on the settings' terms of use with the notice query, as NoticeUtils opens it. */
class TermsLinkTest : MyMenuStart() {
    @Test
    fun theGuidelinesLinkOpensTheSettingsTermsOfUse() {
        val page = openLink<WebViewFragment>("linemanga://guidelines/")
        await("the terms page") { page.view?.let(::webViews)?.firstOrNull { shadowOf(it).lastLoadedUrl?.startsWith(NoticeEndpoints.TermOfUse.url + "?lang=") == true } }
    }
}

/** The hub's daily bonus gacha banner opens the backend's gacha page full screen (ModalWebViewFragment). */
class DailyBonusGachaJobTest : MyMenuStart() {
    @Test
    fun theHubsGachaBannerOpensTheBackendsGachaPage() {
        server.dailyBonusGacha()
        logIn("U-mymenu-gacha")
        val hub = openLink<MyMenuFragment>("linemanga://mymenu/")
        // the banner: the tappable image that shows no text (shown while the backend offers the gacha)
        val banner = await("the gacha banner") { hub.view?.let(::nodes)?.firstOrNull { SemanticsActions.OnClick in it.config && it.text.isEmpty() && it.children.none { c -> c.text.isNotEmpty() } } }
        banner.config[SemanticsActions.OnClick].action!!()
        await("the gacha page") { shown<ModalWebViewFragment>()?.view?.let(::webViews)?.firstOrNull { shadowOf(it).lastLoadedUrl?.endsWith("web/daily_bonus_gacha") == true } }
    }
}

private fun webViews(view: View): List<WebView> = views(view).filterIsInstance<WebView>()

private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
