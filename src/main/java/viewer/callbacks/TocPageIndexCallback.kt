/*
 * Receives the reader's page number for one table-of-contents entry, identified by pageUrl, and
 * writes the derived page index into one of two EpubTocInfo lists on the novel viewer activity.
 * The mode picks the list: navigationInfo for 0, tocInfoList otherwise. Once no entry in that list
 * still holds -1, the branch records completion on the activity and sets the bookmark buttons from
 * the other branch's flag. The tocInfoList branch also saves the list and dismisses the overlay.
 */
package viewer.callbacks

import android.text.TextUtils
import com.talbeza.bookreader.ResultCallback
import app.bookshelf.realm.ReadingSyncAction
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity

/**
 * Receives the page number of a table-of-contents entry from the reader.
 * When mode==0: stores the index in navigationInfo.
 * Any other mode: stores the index in tocInfoList, saves the list and dismisses the overlay.
 * The menu buttons are enabled once every entry of a list has its page index.
 */
class TocPageIndexCallback(
    val activity: LineMangaNovelViewerActivity,
    val orientation: Int,
    val pageUrl: String?,
    val callbackMode: Int
) : ResultCallback<Any?> {

    override fun accept(result: Any?) {
        // A null result ends the call without changes; a result that is not an Int throws on this
        // cast.
        val pageNumber = result as Int?
        when (callbackMode) {
            0 -> {
                if (pageNumber != null) {
                    // The reader's page numbers start at 1 and the stored index starts at 0; page
                    // 5 becomes index 4.
                    val pageIndex = pageNumber - 1
                    val configuration = activity.resources.configuration
                    // A result for an orientation other than the current one is dropped, since its
                    // page numbers belong to the other layout.
                    if (configuration.orientation == orientation) {
                        // Despite its name, this flag ends true only when no entry still holds -1,
                        // and also when the list is null or empty.
                        var hasInvalidIndex = true
                        if (CollectionUtils.isNotEmpty(activity.navigationInfo)) {
                            for (info: EpubTocInfo in activity.navigationInfo.orEmpty()) {
                                // A null or empty pageUrl matches no entry. Every entry sharing
                                // the URL gets the index, and the loop keeps going so it checks
                                // every entry for -1.
                                if (!TextUtils.isEmpty(pageUrl) && pageUrl == info.pageUrl) {
                                    info.pageIndex = pageIndex
                                }
                                // -1: page index not resolved yet
                                if (info.pageIndex == -1) {
                                    hasInvalidIndex = false
                                }
                            }
                        }
                        if (hasInvalidIndex) {
                            // menuAutoShowPending records that this list is complete. The buttons
                            // are set from bookmarkChecked, which the other branch sets, so they
                            // are enabled only once both lists are complete.
                            activity.menuAutoShowPending = true
                            activity.menuView?.setBookmarkListButtonEnabled(activity.bookmarkChecked)
                            activity.menuView?.setBookmarkButtonEnabled(activity.bookmarkChecked)
                        }
                    }
                }
            }
            else -> {
                if (pageNumber != null) {
                    val pageIndex = pageNumber - 1
                    val configuration = activity.resources.configuration
                    if (configuration.orientation == orientation) {
                        var hasInvalidIndex = true
                        if (CollectionUtils.isNotEmpty(activity.tocInfoList)) {
                            for (info: EpubTocInfo in activity.tocInfoList.orEmpty()) {
                                if (!TextUtils.isEmpty(pageUrl) && pageUrl == info.pageUrl) {
                                    info.pageIndex = pageIndex
                                }
                                // -1: page index not resolved yet
                                if (info.pageIndex == -1) {
                                    hasInvalidIndex = false
                                }
                            }
                        }
                        if (hasInvalidIndex) {
                            // This branch mirrors the other one: it records completion in
                            // bookmarkChecked and sets the buttons from menuAutoShowPending.
                            activity.bookmarkChecked = true
                            val bookId = activity.bookId
                            val tocInfoList = activity.tocInfoList
                            if (bookId != null) {
                                // The resolved list is saved as a copy through a blocking realm
                                // call, and only when bookId is non-null; the button and overlay
                                // steps below run either way.
                                AccessReadingRealmExecutor.executeBlocking(
                                    ReadingSyncAction(1, bookId, ArrayList<Any?>(tocInfoList.orEmpty()))
                                )
                            }
                            activity.menuView?.setBookmarkButtonEnabled(activity.menuAutoShowPending)
                            activity.menuView?.setBookmarkListButtonEnabled(activity.menuAutoShowPending)
                            activity.dismissOverlay()
                        }
                    }
                }
            }
        }
    }
}
