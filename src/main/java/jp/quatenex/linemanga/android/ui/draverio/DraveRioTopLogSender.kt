/*
 * Picks the label sent with a top-screen log for a tab log type. The new tab gets no label, the
 * completed tab gets its current sort, and any other tab gets the current gender.
 */
package jp.quatenex.linemanga.android.ui.draverio

import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.logString
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

@StabilityInferred(parameters = 0)
class DraveRioTopLogSender(
  internal val tabIndex: Int,
  private val genderProvider: () -> DraveRioGender,
  private val sortingProvider: () -> CompletionSorting,
  internal val enabledProvider: () -> Boolean,
) {
  internal val sentLogs = ArrayList<String>()

  /**
   * Both providers are called on each lookup, so the label follows the selection at that moment.
   * If two tab log types were equal, the earlier branch would win.
   */
  fun logStringFor(logType: Int): String? =
      when (logType) {
        DraveRioTabType.NEW.getLogType() -> null
        DraveRioTabType.COMPLETE.getLogType() ->
            when (sortingProvider()) {
              CompletionSorting.ALL -> "all"
              CompletionSorting.MALE -> "male"
              CompletionSorting.FEMALE -> "female"
              CompletionSorting.RECENT -> "recent_complete"
            }

        else -> genderProvider().logString()
      }
}
