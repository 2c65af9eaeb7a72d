package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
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
        shelf.click("Bookshelf subscription tab")

        shelf.node("秘密の旅人と放課後")
        shelf.node("秘密の旅人と放課後話")
        shelf.node("人気の作品")
    }
}
