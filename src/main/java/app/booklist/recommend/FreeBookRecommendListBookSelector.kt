/*
 * Routes a one-argument callback from the free-book recommend list fragment by the type code fixed
 * at construction. Type 0 opens the given Book in the viewer through the app provider, and every
 * other type pushes the given Fragment onto the fragment's navigation.
 */
package app.booklist.recommend

import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListFragment

class FreeBookRecommendListBookSelector(
    private val binding: FreeBookRecommendListFragment,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                // The cast throws when anything but a Book arrives for type 0, and the same holds
                // for a non-Fragment in the other branch.
                val book = arg as Book
                val appProvider = this.binding.getAppProvider()
                val activity = this.binding.getActivity()
                (appProvider as DefaultAppProviderToBookList)
                    .openBookViewer(activity, book.book_unique_id)
            }
            else -> {
                val fragment = arg as Fragment
                this.binding.pushFragment(fragment)
            }
        }
    }
}
