package app.bookshelf.realm

import io.realm.Realm
import java.util.ArrayList
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.database.realmobject.AccessReading
import jp.quatenex.linemanga.android.database.realmobject.EpubReading
import jp.quatenex.linemanga.android.realm.AccessReadingManager
import jp.quatenex.linemanga.android.realm.EpubReadingManager

/**
 * Realm callback that reads or stores the list kept for the book [bookId];
 * [kind] selects the operation.
 */
class ReadingSyncAction(
    val kind: Int,
    val bookId: String,
    val tocList: ArrayList<Any?>,
) : (Realm) -> Unit {
    /**
     * These casts do not check the element types of tocList, so a wrong element only shows up when
     * the stored list is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(realm: Realm) {
        when (kind) {
            // copy the stored toc into tocList
            0 -> {
                // When no entry exists, tocList is left as it was, not cleared. addAll appends to
                // any elements it already holds.
                val asset = AccessReadingManager.getReading(realm, bookId)
                if (asset != null) {
                    tocList.addAll(asset.tocInfoList)
                }
            }
            // write tocList onto this book's entry, creating it when missing
            1 -> {
                val asset = AccessReadingManager.getReading(realm, bookId)
                    ?: AccessReading().also { it.bookId = bookId }
                realm.beginTransaction()
                asset.tocInfoList = tocList as ArrayList<EpubTocInfo>
                realm.copyToRealm(asset)
                realm.commitTransaction()
            }
            // write tocList as the read pages of this book, creating the entry when missing
            else -> {
                val epubReading = EpubReadingManager.findEpubReading(realm, bookId)
                    ?: EpubReading().also { it.title = bookId }
                realm.beginTransaction()
                epubReading.readPages = tocList as ArrayList<Int>
                realm.copyToRealm(epubReading)
                realm.commitTransaction()
            }
        }
    }
}
