/*
 * Publishes one header record followed by the repository's records for the entry to the view
 * model.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic

class FetchPeriodicSeriesBooksLambda(
    val model: PurchaseDetailPeriodicViewModel,
    val id: Int
) {
    operator fun invoke() {
        val resultList = mutableListOf<Record>()
        resultList.add(Record.HeaderRecord(model.shouldShowSeriesSummary(id)))
        resultList.addAll(model.repository.getRecords(id))

        model.records.value = resultList
        // Empty means every record is a header; with one header and no records, 1 <= 1 gives true.
        model.isEmpty.value = resultList.size <= Record.countHeaderRecords(resultList)
    }
}
