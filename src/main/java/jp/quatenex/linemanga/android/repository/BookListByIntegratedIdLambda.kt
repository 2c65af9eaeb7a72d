/*
 * Builds the item list for one integrated id: rows are split into consecutive groups of `step`,
 * each group gets one scale value of 1 divided by its largest thumbnail ratio, and each row
 * becomes an item with its group's value and, sometimes, a download status.
 */
package jp.quatenex.linemanga.android.repository

import download.DownloadStatusLookup
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem

// Loads the bookshelf data of an integrated id and turns it into PurchasedByIntegratedIdBook items,
// scaling every row of `step` items by the inverse of the row's largest thumbnail ratio.
internal class BookListByIntegratedIdLambda(
    private val impl: PurchasedBookshelfRepositoryImpl,
    private val integratedId: Int,
    private val step: Int,
    private val downloadStatusLookup: DownloadStatusLookup
) {
    suspend operator fun invoke(): List<PurchasedByIntegratedIdBook> {
        val dataList = impl.bookShelfDataListByIntegratedId(integratedId)
        val maxIndex = dataList.size - 1
        require(step > 0) { "Step must be positive, was: $step." }
        // Start index of the last group; e.g. 7 rows, step 3 gives 6 - 0 = 6 and starts 0, 3, 6,
        // while 5 rows give 4 - 1 = 3 and starts 0, 3.
        val alignedEnd = if (maxIndex < 0) maxIndex else maxIndex - maxIndex.mod(step)
        val bands = mutableListOf<Float>()
        val indices: Iterator<Int> = if (alignedEnd < 0) emptyList<Int>().iterator()
                                     else (0..alignedEnd step step).iterator()
        while (indices.hasNext()) {
            val rangeStart = indices.next()
            // Clamped to the list size so the last group may hold fewer than `step` rows.
            val rangeEnd = minOf(dataList.size, rangeStart + step)
            val area = dataList.subList(rangeStart, rangeEnd)
            val maxRatio = area.maxOfOrNull { it.thumbnailRatio }
            bands.add(if (maxRatio == null) 0.0f else 1.0f / maxRatio)
        }
        val isAllowed = impl.prefUtils.isOldBookShelfMode()
        val items = ArrayList<PurchasedByIntegratedIdBook>(dataList.size)
        for (indexedValue in dataList.withIndex()) {
            val i = indexedValue.index
            val element = indexedValue.value
            // Row i falls in group i / step, matching the index of its entry in bands.
            val bandId = if (i == 0) 0 else i / step
            val item = element.toBookShelfItem()
            val download = if (!item.downloaded && (item.isDownloadMode || isAllowed))
                downloadStatusLookup.invoke(item.id) as DownloadStatus? else null
            items.add(PurchasedByIntegratedIdBook(item, bands[bandId], download))
        }
        return items
    }
}
