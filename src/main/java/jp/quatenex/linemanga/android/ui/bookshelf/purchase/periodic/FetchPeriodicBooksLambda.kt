/*
 * Publishes one header record followed by the entry's book records to the view model's records.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic

class FetchPeriodicBooksLambda(
    val model: PurchaseDetailPeriodicViewModel,
    val id: Int
) {
    operator fun invoke() {
        val resultList = mutableListOf<Record>()
        resultList.add(Record.HeaderRecord(model.shouldShowSeriesSummary(id)))
        resultList.addAll(model.repository.getBookRecords(id, true))

        model.records.value = resultList
        // Empty means every record is a header; one header and zero books gives 1 <= 1, so true.
        model.isEmpty.value = resultList.size <= Record.countHeaderRecords(resultList)
    }
}
