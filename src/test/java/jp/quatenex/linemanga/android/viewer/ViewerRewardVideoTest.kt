package jp.quatenex.linemanga.android.viewer

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.purchase.ChargeBoostStart
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** In the episode viewer, the next episode after the one read free by waiting asks the backend for its read popup; its reward video
 *  finds no fill at the ad stand-in, so the app tells the video is not ready. A tall screen, so that the episodes are laid out. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class ViewerRewardVideoTest : ChargeBoostStart() {

    @Test
    fun theViewersNextEpisodeVideoWithNoFillEndsInTheNotReadyMessage() {
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        openTheSerialAsAMember()
        val episode = await("the episode read free by waiting") {
            started.filterNot { it.isFinishing }.flatMap { nodes(it.window.decorView) }.firstOrNull { "第4話" in it.text }
        }
        generateSequence(episode) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        val viewer = await("the episode's pages in the viewer") {
            (started.lastOrNull { it is OriginalPeriodicViewActivity } as OriginalPeriodicViewActivity?)?.takeIf { it.getPageImages().isNotEmpty() }
        }
        viewer.findViewById<View>(R.id.next_book).performClick()
        val video = await("the reward video button of the viewer's popup") { dialogText("動画を見て読む") }
        generateSequence(video) { it.parent as? View }.first { it.isClickable }.performClick()
        await("the app's fallback") { dialogText(viewer.getString(R.string.shorten_charge_popup_movie_not_ready)) }
    }
}
