package jp.quatenex.linemanga.android.discovery

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.toArgb
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.ThumbnailsPlaceholder
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightBg04
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A volume of the store tag list opens its detail with the backend's price; its wish-list button stores a wish. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class BookDetailTest : AppStartTest() {

    @Test
    fun aVolumeOpensItsDetail() {
        open("linemanga://store/")
        tap("異世界")
        await("the store tag list") { shown<StoreTagListFragment>() }
        tap("秘密の料理人 1巻")
        val detail = await("the volume detail") { shown<BookDetailFragment>() }
        await("the volume's author and price") { texts(detail.requireView()).takeIf { "山本葵" in it && it.any { t -> t.endsWith("715") } } }

        // The wish-list button turns once the backend has stored the wish.
        tap("Wish")
        await("the wish stored") { texts(detail.requireView()).takeIf { "Unwish" in it } }
    }
}

/** The detail's loading placeholder shows its large thumbnail in the middle of the row, with a small one on each side. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookDetailPlaceholderTest {

    @Test
    fun theThumbnailRowIsCentred() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThumbnailsPlaceholder() }
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<View>(android.R.id.content)
        val frame = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(frame))
        // 4dp top padding, thumbnails 80 x 112dp and 12dp apart: their middle is 60dp down
        val dp = activity.resources.displayMetrics.density
        val y = (60 * dp).toInt()
        val middle = view.width / 2
        assertEquals("the large thumbnail in the middle", LightBg04.toArgb(), frame.getPixel(middle, y))
        assertEquals("the left thumbnail", LightBg04.toArgb(), frame.getPixel(middle - (92 * dp).toInt(), y))
        assertEquals("the right thumbnail", LightBg04.toArgb(), frame.getPixel(middle + (92 * dp).toInt(), y))
    }
}
