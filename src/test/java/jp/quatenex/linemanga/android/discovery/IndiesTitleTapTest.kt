package jp.quatenex.linemanga.android.discovery

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tap on an indies title of the indies top opens its detail with the backend's title and author. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesTitleTapTest : AppStartTest() {

    companion object {
        // as on a device (whose VM is named so), Retrofit hands the first-commit screens' callbacks to the main thread
        @BeforeClass
        @JvmStatic
        fun runCallbacksOnTheMainThread() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Test
    fun aTappedIndiesTitleShowsItsDetail() {
        open("linemanga://indies/")
        val top = await("the indies top") { shown<IndiesTopFragment>() }
        val title = await("an indies title") { textView(top.requireView(), "迷子の旅人と日記") }
        generateSequence(title as View) { it.parent as? View }.first { it.isClickable }.performClick()
        val detail = await("the indies title's detail") { shown<IndiesProductDetailFragment>() }
        await("its title and author") { texts(detail.requireView()).takeIf { "迷子の旅人と日記" in it && it.any { t -> "佐藤ひかり" in t } } }
    }

    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text?.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
