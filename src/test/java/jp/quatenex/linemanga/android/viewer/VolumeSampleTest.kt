package jp.quatenex.linemanga.android.viewer

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.discovery.AppStartTest
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Opens a volume's sample from its detail (store, tag list, volume), the device online, until the viewer shows its pages (or only until it is up). */
abstract class SampleViewerStart : AppStartTest() {

    fun openTheSample(untilPages: Boolean = true): LineMangaBookViewerActivity {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        open("linemanga://store/")
        tap("異世界")
        tap("黄昏の旅人と帰還 1巻")
        await("the volume detail") { shown<BookDetailFragment>() }
        // tapped again as a user would if the viewer has not come up after a while (a first tap was once lost under load)
        var tappedAt = 0L
        val viewer = await("the book viewer") {
            (activity as? LineMangaBookViewerActivity) ?: null.also {
                if (System.currentTimeMillis() - tappedAt > 8_000) tap("Browse").also { tappedAt = System.currentTimeMillis() }
            }
        }
        if (untilPages) await("the sample's pages") { viewer.pageAdapter?.takeIf { it.itemCount > 0 } }
        return viewer
    }
}

/** A volume's sample, from its detail, opens in the book viewer (streamed) on the backend's pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class VolumeSampleTest : SampleViewerStart() {

    @Test
    fun aVolumesSampleOpensInTheViewer() {
        val pages = openTheSample().reserveResult!!.result.imageData.images!!
        assertEquals((1..5).map { server.baseUrl() + "content/30011001/page/$it.png" }, pages.map { it.url!!.substringBefore('?') })
    }
}

/**
 * Back pressed while the sample is still loading (the volume's detail, with its product, is in; the streamed content is
 * still being read, so no pages are laid out) closes the viewer and does not crash it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class SampleBackWhileLoadingTest : SampleViewerStart() {

    @Test
    fun backWhileTheSampleIsLoadingClosesTheViewer() {
        val viewer = openTheSample(untilPages = false)
        // the content is opened only after the detail came (the product set), and the stream's completion, which lays
        // out the pages, is posted to the main looper, which does not run between this check and Back
        await("the sample's product, its pages not laid out") { viewer.takeIf { it.product != null && it.pageAdapter == null } }
        viewer.onBackPressed()
        assertTrue(viewer.isFinishing)
    }
}
