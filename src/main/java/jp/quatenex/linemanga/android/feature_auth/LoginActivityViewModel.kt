/*
 * Runs the repository's auto-login and logout flows in viewModelScope and republishes logout
 * results as message and error streams for the screen to collect. Neither shared flow replays or
 * buffers, so values emitted while nothing is collecting are dropped.
 */
package jp.quatenex.linemanga.android.feature_auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.LoginManageRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginActivityViewModel(private val loginManageRepository: LoginManageRepository) : ViewModel() {

    private val mutableMessages = MutableSharedFlow<String>()
    val messages: SharedFlow<String> = mutableMessages.asSharedFlow()

    private val mutableErrors = MutableSharedFlow<Throwable>()
    val errors: SharedFlow<Throwable> = mutableErrors.asSharedFlow()

    /**
     * Errors from setting auto-login are only logged, and nothing is emitted to either stream.
     */
    fun checkForFirstLaunchOrUnregister(flag: Boolean) {
        viewModelScope.launch {
            loginManageRepository.setAutoLogin(flag)
                .catch { e -> Timber.e(e) }
                .collect()
        }
    }

    fun logoutForNotMigratedLineSdkV5User(userId: String) {
        viewModelScope.launch {
            loginManageRepository.logout(userId)
                .catch { e ->
                    mutableErrors.emit(e)
                    Timber.e(e)
                }.collect {
                    // Null logout results are skipped, so only non-null strings reach messages.
                    if (it != null) mutableMessages.emit(it)
                }
        }
    }

}
