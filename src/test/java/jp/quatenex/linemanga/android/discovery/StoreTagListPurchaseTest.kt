package jp.quatenex.linemanga.android.discovery

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A volume with the backend's coin back, bought from its title (reached from the store tag list): the reward popup's
 * close makes the store tag list load again, which then shows the volume bought.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class StoreTagListPurchaseTest : AppStartTest() {

    private fun call(path: String, token: String) = JSONObject(OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + path)
        .header("X-LINE-MANGA-TOKEN", token).post(ByteArray(0).toRequestBody()).build()).execute().use { it.body!!.string() })

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aCoinBackVolumeBoughtReloadsTheStoreTagList() {
        val token = logInThroughTheApp()
        // coins bought in the shop: an order the billing gateway confirms once it is marked paid
        val order = call("api/coin/charge?productId=coin_1000", token).getString("orderId")
        server.markPaid(order)
        call("purchase/$order/confirm", token)
        val before = server.coins(token)
        // the login screen's own start of the main screen is not this job's
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        open("linemanga://store/")
        tap("異世界")
        val list = await("the store tag list") { shown<StoreTagListFragment>() }
        val read = activity.getString(R.string.read)
        await("the volume's price") { texts(list.requireView()).takeIf { "黄昏の旅人と帰還 1巻" in it && "594" in it && read !in it } }
        tap("黄昏の旅人と帰還 1巻")
        tap(activity.getString(R.string.goto_series))
        tap("黄昏の旅人と帰還 1巻")
        val main = activity as LineMangaMainActivity
        val dialog = await("the purchase confirm dialog") {
            main.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().mapNotNull { it.dialog?.window?.decorView }
                .firstOrNull { v -> texts(v).any { "黄昏の旅人と帰還 1巻" in it } }
        }
        // stay in the list: no viewer after the purchase
        views(dialog).filterIsInstance<CheckBox>().filter { it.isChecked }.forEach { it.performClick() }
        dialog.findViewById<View>(R.id.button_layout).performClick()

        await("the volume bought on the server, its coin back credited") { server.coins(token).takeIf { it == before - 594 + 100 } }
        // the backend's coin back shows in the reward popup, which closes by itself
        val popup = await("the reward popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing && "100" in texts(it.contentView) } }
        await("the reward popup closed") { popup.takeIf { !it.isShowing } }
        main.onBackPressed()
        main.onBackPressed()
        // loaded again from the backend once the reward popup closes: the bought volume is read from the list
        await("the reloaded list") { shown<StoreTagListFragment>()?.let { texts(it.requireView()) }?.takeIf { read in it } }
    }
}
