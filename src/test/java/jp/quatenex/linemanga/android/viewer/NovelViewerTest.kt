package jp.quatenex.linemanga.android.viewer

import android.app.Application
import android.graphics.RectF
import java.io.File
import java.util.zip.ZipFile
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.discovery.AppStartTest
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import jp.welvimex.android.chogazo.core.ClickableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A novel's sample, from its volume's detail: the backend's EPUB is downloaded and opens in the novel viewer, where the
 * licence check stays in force (no key is stored for the book: the app's licence error).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class NovelViewerTest : AppStartTest() {

    @Test
    fun aNovelsSampleOpensInTheNovelViewer() {
        open("linemanga://store/")
        tap("異世界")
        tap("秘密の料理人 1巻")
        await("the volume detail") { shown<BookDetailFragment>() }
        tap("Browse")
        val viewer = await("the novel viewer") { activity as? LineMangaNovelViewerActivity }
        val opf = ZipFile(File(viewer.intent.data!!.path!!)).use { it.getInputStream(it.getEntry("OEBPS/content.opf")).reader().readText() }
        assertTrue(opf, "book-40011001" in opf)
        await("the licence error") { viewer.supportFragmentManager.fragments.firstOrNull { "License key error download" in texts(it.requireView().rootView) } }
    }
}

/** A novel's link drawn as several shapes is bounded by all of them: a later shape wider on both sides widens both edges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NovelLinkBoundsTest {

    @Test
    fun aLinksBoundsHoldAllItsShapes() {
        val link = ClickableMap.Anchor("link", null)
        link.addRect("10", "10", "10", "10", 1f)
        link.addRect("0", "0", "100", "100", 1f)
        assertEquals(RectF(0f, 0f, 100f, 100f), link.bounds)
    }
}
