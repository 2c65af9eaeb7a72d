package jp.quatenex.linemanga.android.discovery

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.LoopStoreViewPager
import jp.quatenex.linemanga.android.ui.BaseLoopViewPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreBannerPagerTest {

    /** The store's looping banner pager wraps away from its edges and still shows the banner the user paged to. */
    @Test
    fun loopJumpsKeepTheShownBanner() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = LoopStoreViewPager(activity)
        activity.setContentView(pager)
        // Three banners, as CommonBannerPager's loop adapter gives them: 1000 pager positions.
        pager.adapter = object : BaseLoopViewPagerAdapter() {
            override fun getRealCount() = 3
            override fun createView(container: ViewGroup, position: Int) = View(container.context).also { container.addView(it) }
            override fun destroyRealItem(container: ViewGroup, `object`: Any) = container.removeView(`object` as View)
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Paging forward onto the second-to-last position (998, banner 2) wraps back into the loop.
        pager.setCurrentItem(998, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(998, pager.currentItem)
        assertEquals(2, pager.realCurrentItem)

        // A swipe that settles on position 2 (banner 2) jumps away from the start.
        pager.setCurrentItem(2, false)
        pager.beginFakeDrag()
        pager.endFakeDrag()
        assertNotEquals(2, pager.currentItem)
        assertEquals(2, pager.realCurrentItem)
    }
}
