/*
 * Declares flows for LINE-related state: the outcome of adding an official friend, the user's
 * profile, and the official account status.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult
import jp.quatenex.linemanga.android.data.api.response.LineProfileResult
import kotlinx.coroutines.flow.Flow

interface LineRepository {
    fun observeAddOfficialLineFriendResult(): Flow<AddOfficialLineFriendResult>
    fun observeLineProfile(): Flow<LineProfileResult?>
    fun getLineOfficialAccountStatus(): Flow<LineOfficialAccountStatusResult.Status?>
}
