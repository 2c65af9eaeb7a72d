package jp.quatenex.linemanga.android.purchase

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
        tapShown("第5話") // the episode the wait frees
        tapDialog("動画を見て読む")
        await("the app's fallback") { dialogText(activity.getString(R.string.shorten_charge_popup_movie_not_ready)) }
    }
}
