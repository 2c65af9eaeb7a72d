package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
