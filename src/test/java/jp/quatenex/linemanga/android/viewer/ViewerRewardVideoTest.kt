package jp.quatenex.linemanga.android.viewer

import android.view.View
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
        tapShown("第4話") // the episode read free by waiting
        val viewer = viewerWithPages()
        viewer.findViewById<View>(R.id.next_book).performClick()
        tapDialog("動画を見て読む") // the viewer's popup
        await("the app's fallback") { dialogText(viewer.getString(R.string.shorten_charge_popup_movie_not_ready)) }
    }
}
