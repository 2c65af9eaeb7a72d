package jp.quatenex.linemanga.android.ads

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.viewer.DradeDexAdDisplaySection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionOrder
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui.dradedex.component.AdComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardAdTest {

    private fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * The coin screens' reward video (AppLovinMovieReward): the MAX stand-in answers no fill, the load-failure
     * callback flushes the pending trace, and play() falls back to the "movie not ready" dialog after its 5 s wait.
     */
    @Test
    fun rewardVideoWithNoFillReachesTheFailureCallbackAndTheNotReadyFallback() {
        // LineManga.onCreate does this with the Hilt-built LegacyApi; the reward class makes its API at first use.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        LegacyApi(retrofit, retrofit, retrofit).init()
        val activity = activity()
        // The store the Hilt component binds (AppSharedPreferenceStoreImpl is internal to the app module).
        val store = Class.forName("jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStoreImpl")
            .getDeclaredConstructor(Context::class.java).apply { isAccessible = true }
            .newInstance(activity.applicationContext) as AppSharedPreferenceStore

        AppLovinMovieReward.initialize(activity, store) { _, _ -> }
        shadowOf(Looper.getMainLooper()).idle()
        // An earlier play's trace that was never sent: the next load failure must flush it to Nelo.
        AppLovinMovieReward.RewardStack.recordPlay("p1", "b1")

        AppLovinMovieReward.play(Product().apply { id = "p1" }, "b1", AppLovinMovieReward.RewardType.CHARGE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", AppLovinMovieReward.RewardStack.log.toString())
        val fm = activity.supportFragmentManager
        val notReady = fm.findFragmentByTag("NOT_READY") as CommonDialog
        assertEquals(activity.getString(R.string.shorten_charge_popup_movie_not_ready), notReady.message)
        assertNull(fm.findFragmentByTag("show_progress"))
    }
}
