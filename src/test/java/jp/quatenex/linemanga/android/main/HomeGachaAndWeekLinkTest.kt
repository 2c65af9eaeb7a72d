/*
 * Robolectric UI tests built on MyMenuStart; each one reaches a screen and then reads its views or
 * Compose semantics. One test turns on the daily bonus gacha on the server, starts the main
 * activity, finds the floating button and checks the URL in the modal web view. One deep-links to
 * the weekday three days after today and compares its texts with the seed file's serials for each
 * weekday. One deep-links to a serial and waits for its name and an episode label.
 */
package jp.quatenex.linemanga.android.main

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import com.google.gson.JsonParser
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The home's floating daily bonus button opens the backend's gacha page full screen. */
class HomeDailyBonusGachaTest : MyMenuStart() {
    @Test
    fun theHomesGachaButtonOpensTheBackendsGachaPage() {
        server.dailyBonusGacha()
        activity = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        // the button: a tappable node without text, as wide as the floating button, at the screen's right edge
        val width = activity.resources.getDimensionPixelSize(R.dimen.daily_bonus_gacha_floating_width).toFloat()
        // Width and right edge are compared with exact float equality, so the node matches only if
        // layout places it at exactly these dimension values.
        val right = activity.window.decorView.width - activity.resources.getDimension(R.dimen.daily_bonus_gacha_floating_margin_end)
        val button = await("the gacha button") {
            nodes(activity.window.decorView).firstOrNull { SemanticsActions.OnClick in it.config && it.text.isEmpty() && it.boundsInRoot.width == width && it.boundsInRoot.right == right }
        }
        button.config[SemanticsActions.OnClick].action!!()
        // The page counts as open only once the WebView inside ModalWebViewFragment has loaded a
        // URL ending in web/daily_bonus_gacha.
        await("the gacha page") { shown<ModalWebViewFragment>()?.view?.findWebView()?.takeIf { shadowOf(it).lastLoadedUrl?.endsWith("web/daily_bonus_gacha") == true } }
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private fun View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }
}

/** A weekly link naming a day opens the weekly tab on that day's serials. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeeklyDayLinkTest : MyMenuStart() {
    @Test
    fun aLinkToAnotherDayShowsThatDaysSerials() {
        val today = DraveRioTabType.getCurrentDayWeekTabType()
        // Adding 3 modulo 7 always picks another weekday; for example, a today ordinal of 5 gives
        // the day with ordinal 1.
        val day = DraveRioTabType.entries[(today.ordinal + 3) % 7]
        // Seed products that have a weekday field are grouped by that string into lists of names,
        // and the lookups below use the tab type's names as keys, so getValue throws if a day has
        // no serials.
        val serials = javaClass.getResourceAsStream("/backend/seed.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
            .getAsJsonArray("products").map { it.asJsonObject }.filter { it.has("weekday") }
            .groupBy({ it["weekday"].asString }, { it["name"].asString })
        // the link's tab: 0 to 6 for Sunday to Saturday
        val weekly = openLink<DraveRioFragment>("linemanga://periodic/week?tab=${day.ordinal}")
        val shown = await("${day}'s serials") { texts(weekly.requireView()).takeIf { it.any(serials.getValue(day.name)::contains) } }
        // The shown texts must contain none of today's serials, which shows the tab moved off the
        // current day.
        assertTrue(shown.toString(), shown.none(serials.getValue(today.name)::contains))
    }
}

/** A serial's link (`periodic/<id>`) opens the serial's detail with its episodes. */
class PeriodicLinkTest : MyMenuStart() {
    @Test
    fun aPeriodicDeepLinkOpensTheSerialWithItsEpisodes() {
        val detail = openLink<ProductDetailFragment>("linemanga://periodic/20001")
        // The detail passes once it shows the serial's name and at least one text ending in the
        // first-episode label.
        await("the serial and its episodes") { texts(detail.requireView()).takeIf { shown -> "最強の番犬" in shown && shown.any { it.endsWith("第1話") } } }
    }
}
