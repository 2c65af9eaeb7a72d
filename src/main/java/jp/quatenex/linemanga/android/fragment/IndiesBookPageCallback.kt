/*
 * Handles the reply for one 90-book page of the series list requested for
 * IndiesProductDetailFragment. On success it converts each returned book to a BookDTO, writes it
 * into that page's placeholder slots in the adapter, and refreshes the list. On either outcome it
 * hides progress and resets that page's entry in the fragment's pageLoadingFlags to 0.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.api.response.IndiesProductBookListResult
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

internal class IndiesBookPageCallback(
    val fragment: IndiesProductDetailFragment,
    val pageIndex: Int
) : ApiCallback<ApiResponse>() {

    override fun failure(error: ApiResponse) {
        if (!isFragmentReady(fragment)) return
        fragment.showSnackBarForFragment(
            fragment.getString(ApiCallback.errorStringIdByStatus(error.status)),
            null,
            null,
            null
        )
        fragment.hideProgress()
        fragment.pageLoadingFlags?.set(pageIndex, 0)
    }

    override fun success(data: ApiResponse) {
        val result = data as IndiesProductBookListResult
        super.success(result)
        if (fragment.isAdded && fragment.activity != null && fragment.seriesAdapter != null) {
            val bookListResult = result.result
            // each page holds 90 books
            var position = pageIndex * 90
            for (book in bookListResult.books) {
                val adapter = fragment.seriesAdapter!!
                val bookDTO = BookDTO.getBookDTO(book)
                if (position >= 0) {
                    val list = adapter.items
                    // Books past the end of the list, which holds activeBookCount entries, are
                    // dropped rather than appended.
                    if (position < list.size) {
                        list[position] = bookDTO
                    }
                }
                position++
            }
            fragment.seriesAdapter!!.notifyDataSetChanged()
        }
        // These two steps run even when the fragment is detached. Only the failure path returns
        // early, and it leaves the flag untouched.
        fragment.hideProgress()
        fragment.pageLoadingFlags?.set(pageIndex, 0)
    }
}
