package jp.quatenex.linemanga.android.viewer

import android.widget.ListView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.discovery.AppStartTest
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The font size and font chosen in the novel viewer's settings are kept: the viewer opened again reads them into its
 * configuration. The licence stand-in refuses the novel's key before the viewer reads its settings, so the test runs
 * that read (applyViewerConfiguration) itself on the reopened viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class NovelSettingsTest : AppStartTest() {

    fun openTheNovel(): LineMangaNovelViewerActivity {
        open("linemanga://store/")
        tap("異世界")
        tap("秘密の料理人 1巻")
        await("the volume detail") { shown<BookDetailFragment>() }
        tap("Browse")
        return await("the novel viewer") { activity as? LineMangaNovelViewerActivity }
    }

    @Test
    fun theChosenFontSizeAndFontAreKept() {
        val viewer = openTheNovel()
        val size = viewer.binding.bookPageView.configuration.textSize
        viewer.menuView!!.binding.fontSettingBtn.performClick()
        val settings = await("the font settings") { viewer.fontSettingsPopup?.takeIf { it.isShowing } }.contentView
        settings.findViewById<android.view.View>(R.id.font_big).performClick()
        settings.findViewById<ListView>(R.id.font_list).performItemClick(null, 1, 1)
        await("the gothic font") { viewer.takeIf { it.binding.bookPageView.configuration.fontFace == LineMangaNovelViewerActivity.FontType.GOTHIC.fontFace } }
        viewer.finish()

        val again = openTheNovel()
        again.applyViewerConfiguration()
        assertEquals(size + 13, again.binding.bookPageView.configuration.textSize)
        assertEquals(LineMangaNovelViewerActivity.FontType.GOTHIC.fontFace, again.binding.bookPageView.configuration.fontFace)
    }
}
