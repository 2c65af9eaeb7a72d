package jp.quatenex.linemanga.android.viewer

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.purchase.ChargeBoostStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The member's zero pass (from the backend) used in a paid episode's popup: the backend opens the episode, which the
 *  viewer shows with its pages. A tall screen, so that the fourth episode is laid out. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class ZeroPassEpisodeTest : ChargeBoostStart() {

    @Test
    fun theZeroPassOpensThePaidEpisode() {
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        logInThroughTheApp()
        started += Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://product/20006"))).setup().get()
        val episode = await("the paid episode") { started.filterNot { it.isFinishing }.flatMap { nodes(it.window.decorView) }.firstOrNull { "第4話" in it.text } }
        generateSequence(episode) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        val pass = await("the zero pass button of the popup") {
            dialogText("0円パスで読む")
        }
        generateSequence(pass) { it.parent as? View }.first { it.isClickable }.performClick()
        val viewer = await("the episode's pages in the viewer") {
            (started.lastOrNull { it is OriginalPeriodicViewActivity } as OriginalPeriodicViewActivity?)?.takeIf { it.getPageImages().isNotEmpty() }
        }
        assertEquals(server.baseUrl() + "content/20006004/page/1.png", viewer.getPageImages().first().url!!.substringBefore('?'))
    }
}
