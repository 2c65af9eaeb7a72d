package jp.quatenex.linemanga.android.purchase

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A serial's next episode after the wait, read through a reward video: the ad stand-in has no fill, so the app tells the
 *  video is not ready. A tall screen, so that the fifth episode is laid out. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class RewardVideoShortenTest : ChargeBoostStart() {

    @Test
    fun theVideoWithNoFillEndsInTheNotReadyMessage() {
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        openTheSerialAsAMember()
        val episode = await("the episode the wait frees") {
            started.filterNot { it.isFinishing }.flatMap { nodes(it.window.decorView) }.firstOrNull { "第5話" in it.text }
        }
        generateSequence(episode) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        val video = await("the reward video button of the popup") { dialogText("動画を見て読む") }
        generateSequence(video) { it.parent as? View }.first { it.isClickable }.performClick()
        await("the app's fallback") { dialogText(activity.getString(R.string.shorten_charge_popup_movie_not_ready)) }
    }
}
