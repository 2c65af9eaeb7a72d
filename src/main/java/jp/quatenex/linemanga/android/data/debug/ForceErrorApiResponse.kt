/*
 * Top-level wrapper whose result field holds the ForceErrorApiData with its endpoint list.
 */
package jp.quatenex.linemanga.android.data.debug

data class ForceErrorApiResponse(
    val result: ForceErrorApiData
)
