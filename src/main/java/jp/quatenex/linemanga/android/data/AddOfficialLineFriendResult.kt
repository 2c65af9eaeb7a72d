/*
 * Two outcomes: completed by the API, or a case carrying an account URL.
 */
package jp.quatenex.linemanga.android.data

sealed class AddOfficialLineFriendResult {
    object CompleteByApi : AddOfficialLineFriendResult()

    data class AddByThroughApp(val lineOfficialAccountUrl: String) : AddOfficialLineFriendResult()
}
