package jp.quatenex.linemanga.android.bookshelf

import android.content.Intent
import android.net.Uri
import androidx.startup.InitializationProvider
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/** The bookshelf's subscriptions page: a subscribed title with its new episodes, and the recommendations. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class SubscriptionsJobTest : ShelfJob() {

    @Test
    fun aSubscribedTitleShowsWithItsNewEpisodesAndTheRecommendations() {
        // the member subscribes to the title, as its detail's subscribe button does
        post("api/subscription/integrated_product/register", "product_id=20005")
        val shelf = ShelfScreen()
        shelf.click("Follows")

        shelf.node("秘密の旅人と放課後")
        shelf.node("秘密の旅人と放課後話")
        shelf.node("人気の作品")
    }
}

/** The subscriptions page of a member without subscriptions, from the link `linemanga://periodic/`: the empty page's
 *  recommendations, and the zero-pass footer with the time the member's next pass comes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class SubscriptionsEmptyJobTest : ShelfJob() {

    @Test
    fun aMemberWithoutSubscriptionsSeesTheRecommendationsAndWhenTheNextZeroPassComes() {
        // the device starts the manifest's startup provider with the process: the app asks for the zero pass once in the foreground
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val shelf = ShelfScreen(Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://periodic/")))
        shelf.node("人気の作品")
        val time = Regex(Regex.escape(shelf.activity.getString(R.string.zero_pass_bar_charge_time, "")) + "\\d\\d:\\d\\d")
        shelf.await("the zero-pass footer's time") { shelf.texts().firstOrNull { time.matches(it) } }
    }
}
