package jp.quatenex.linemanga.android.viewer

import android.view.View
import androidx.startup.InitializationProvider
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.purchase.ChargeBoostStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The member's zero pass (from the backend) on a zero-pass serial's detail: its row tells 1 of the seed's 3 passes and
 *  when the next comes; used in a paid episode's popup, the backend opens the episode, which the viewer shows with its
 *  pages, and the row then tells 0 with that time. A serial without the flag shows no row. A tall screen, so that the
 *  fourth episode is laid out. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class ZeroPassEpisodeTest : ChargeBoostStart() {

    @Test
    fun theZeroPassOpensThePaidEpisode() {
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        // the device starts the manifest's startup provider with the process: the app asks for its zero passes in the foreground
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val token = logInThroughTheApp()
        // a read episode of each serial: the detail's bottom then offers its benefits bar, not the first read
        for (id in listOf("20006001", "20001001")) readToTheEnd(token, id)
        var screens = open("linemanga://product/20006")
        val passes = { n: Int -> activity.getString(R.string.zero_pass_bar_ticket_count, n, 3) }
        tap(screens, passes(1)) // opens the benefits bar's rows
        val next = Regex(Regex.escape(activity.getString(R.string.zero_pass_bar_charge_time_short, "")) + "\\d\\d:\\d\\d")
        val time = await("the zero-pass row's next pass") { texts(screens).firstOrNull { next.matches(it) } }
        tapShown("第4話")
        tapDialog("0円パスで読む")
        val viewer = viewerWithPages()
        assertEquals(server.baseUrl() + "content/20006004/page/1.png", viewer.getPageImages().first().url!!.substringBefore('?'))
        viewer.finish()
        // the title again: its row at 0 passes, the next one's time unchanged
        screens = open("linemanga://product/20006")
        tap(screens, time)
        await("the row at 0 passes") { texts(screens).takeIf { passes(0) in it && time in it } }
        // a serial without the flag has no zero-pass row
        screens = open("linemanga://product/20001")
        val other = await("the other serial's detail") { texts(screens).takeIf { l -> l.any { "第4話" in it } } }
        assertTrue(other.none { it in (0..3).map(passes) || next.matches(it) })
    }

    private fun texts(screens: () -> List<View>) = screens().flatMap { nodes(it) }.map { it.text }
}
