/*
 * Pairs a page number with the paging result for that page.
 */
package jp.quatenex.linemanga.android.ui.book.list

import jp.quatenex.linemanga.android.api.response.IntegratedBookListResponse

class IntegratedBookListPagingUiModel(val page: Int, val pageInfo: IntegratedBookListResponse.Result)
