package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * [kotlinx.coroutines.flow.FlowCollector] adapter that applies the LINE official account status
 * emitted by the viewer view model to the current activity and, for a trial book, calls
 * the activity's official account check.
 */
internal class BookEndViewHelperOfficialAccountCollector(
    private val host: BookEndViewHelper,
) : FlowCollector<LineOfficialAccountStatusResult.Status?> {
    override suspend fun emit(value: LineOfficialAccountStatusResult.Status?) {
        // A null status is stored too, replacing any earlier one.
        host.activity.officialAccountStatus = value

        // Only trial books run the check; others just keep the status.
        if (host.activity.isTrialBook()) {
            host.activity.checkOfficialAccount()
        }
    }
}
