package jp.quatenex.linemanga.android.viewer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.quatenex.linemanga.android.IndiesViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.discovery.AppStartTest
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.logInThroughTheApp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An indies title tapped in an indies list (Compose: alone in its class) shows its detail; an episode chosen there opens
 * in the indies viewer with the backend's pages, read as the member; scrolled to its last page, the menu shows that page's number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesViewerTest : AppStartTest() {

    companion object {
        // as on a device (whose VM is named so), Retrofit hands the first-commit screens' callbacks to the main thread
        @BeforeClass
        @JvmStatic
        fun runCallbacksOnTheMainThread() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Test
    fun anEpisodeOfAnIndiesTitleOpensInTheIndiesViewer() {
        val token = logInThroughTheApp()
        // the login screen's own start of the main screen is not this job's
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        open("linemanga://indies/heatingup")
        val list = await("the heating-up list") { shown<IndiesProductListFragment>() }
        await("its titles") { texts(list.requireView()).takeIf { "黄昏の探偵と円舞曲" in it } }
        tap("黄昏の探偵と円舞曲")
        val detail = await("the indies title's detail") { shown<IndiesProductDetailFragment>() }
        val episode = await("its newest episode") { textView(detail.requireView()) { it.endsWith("第15話") } }
        generateSequence(episode as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val viewer = await("the indies viewer") { activity as? IndiesViewActivity }
        val pages = await("the episode's pages") { viewer.recyclerViewPager.adapter!!.itemCount.takeIf { it > 0 } }
        // scrolled to the last page, the pager's page change shows its number in the menu
        await("the last page's number") {
            viewer.recyclerViewPager.scrollBy(0, 500)
            viewer.findViewById<TextView>(R.id.page_num).text.toString().takeIf { it == "$pages" }
        }
        val detailOnBackend = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "api/indies/product/detail?id=50009")
            .header("X-LINE-MANGA-TOKEN", token).build()).execute().use { JSONObject(it.body!!.string()).getJSONObject("result") }
        assertEquals(15, detailOnBackend.getInt("last_read_volume"))
    }

    private fun textView(view: View, match: (String) -> Boolean): TextView? = when (view) {
        is TextView -> view.takeIf { match(it.text?.toString().orEmpty()) }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), match) }
        else -> null
    }
}
