package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.fragment.ActionHandler
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An indies title's comments from its detail's link: the backend's comments show, and a member's post reaches the
 * backend's indies comment route and shows in the list. Only the tablet header has the comment button (a phone's has
 * none), and the tablet's episode rows (`periodic_series_list_item_tablet`) do not inflate here yet, so the test runs
 * on a phone the action that button runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesCommentsTest : AppStartTest() {

    companion object {
        // as on a device (whose VM is named so), Retrofit hands the first-commit screens' callbacks to the main thread
        @BeforeClass
        @JvmStatic
        fun runCallbacksOnTheMainThread() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Test
    fun anIndiesTitlesCommentsShowAndAMembersPostReachesTheBackend() {
        logInThroughTheApp()
        // the login screen's own start of the main screen is not this job's
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        open("linemanga://indies/50001")
        val detail = await("the indies title's detail") { shown<IndiesProductDetailFragment>()?.takeIf { it.productResult != null } }
        ActionHandler(detail, 1).invoke(detail.requireView())
        val list = await("the comment list") { activity as? CommentListActivity }
        await("the backend's comment") { texts(list.window.decorView).takeIf { "旅の日記がすてき" in it } }

        list.binding.editText.setText("続きを待っています")
        await("the typed text") { list.viewModel.commentText.value?.takeIf { it == "続きを待っています" } }
        list.binding.thirdTextView.performClick()
        await("the post on the backend") { server.logs("api/indies/book_comment/create_or_update").firstOrNull { "book_id=50001001" in it } }
        await("the post in the list") { texts(list.window.decorView).takeIf { "続きを待っています" in it } }
    }
}
