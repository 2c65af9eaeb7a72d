/*
 * Runs the repository's temp-file deletion flow to completion, silently swallowing any error and
 * discarding emitted values.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun ProfileEditViewModel.deleteProfileImageTempFile() {
    profileImageRepository.deleteProfileImageTempFile()
        .catch {}
        .collect()
}
