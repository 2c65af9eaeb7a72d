/*
 * Handles the result of adding the official account as a friend. When the API completed the add,
 * it shows a confirmation message. When the result instead carries an account URL, it opens that
 * URL behind a confirmation dialog.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener

class AddOfficialLineFriendAction(
    private val fragment: BookshelfFragment2
) : (AddOfficialLineFriendResult) -> Unit {

    override fun invoke(
        result: AddOfficialLineFriendResult
    ) {

        when (result) {
            is AddOfficialLineFriendResult.CompleteByApi -> {
                fragment.requireActivity().showMessage(fragment.getString(R.string.added_official_account))
            }

            is AddOfficialLineFriendResult.AddByThroughApp -> {
                // This branch passes the nullable activity property, while the other branch uses
                // requireActivity.
                UrlOpener.openUrlInConfirmDialog(
                    fragment.activity,
                    result.lineOfficialAccountUrl,
                    true
                )
            }
        }

    }

}
