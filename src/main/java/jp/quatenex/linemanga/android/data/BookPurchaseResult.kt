/*
 * Models each outcome of a book purchase attempt as a sealed hierarchy, so callers can branch over
 * every case with an exhaustive when. The three variants carrying a CommitResult check it on
 * construction: both success variants require isSuccess to be true, and PurchaseFailure requires
 * it to be false.
 */
package jp.quatenex.linemanga.android.data

sealed class BookPurchaseResult {

    data class PurchaseSuccess(
        val book: Book,
        val commitResult: CommitResult,
        val isEnabledDownloadMode: Boolean,
    ) : BookPurchaseResult() {

        init {
            assertSuccess(true, commitResult)
        }
    }

    data class PurchasePostSuccess(
        val book: Book,
        val commitResult: CommitResult,
        val isEnabledDownloadMode: Boolean,
        val isOpenViewerAfterPurchase: Boolean,
        val isFromDetail: Boolean = false,
    ) : BookPurchaseResult() {

        init {
            assertSuccess(true, commitResult)
        }
    }

    data class PurchaseFailure(
        val book: Book,
        val commitResult: CommitResult,
    ) : BookPurchaseResult() {

        init {
            assertSuccess(false, commitResult)
        }
    }

    data class AlreadyPurchased(
        val book: Book,
        val needToDownload: Boolean,
    ) : BookPurchaseResult()

    data class NotFreeBook(
        val book: Book,
        val coin: Coin,
    ) : BookPurchaseResult()

    data class NotDistributeBook(val book: Book) : BookPurchaseResult()

    data class PassedFixedTerm(val book: Book) : BookPurchaseResult()

    companion object {
        private fun assertSuccess(expected: Boolean, commitResult: CommitResult) {
            // Passes only when isSuccess matches expected; a mismatch throws
            // IllegalArgumentException, so a PurchaseFailure built with a successful commit fails
            // during construction.
            require(expected && commitResult.isSuccess || !expected && !commitResult.isSuccess) {
                if (expected) "must be success result" else "must not be success result"
            }
        }
    }
}
