/*
 * Drives the login screen through one StateFlow of LoginUiState: click handlers and the login flow
 * append LoginUiEvent values to its events list and toggle isLoading. startLineMangaLogin sends
 * the user id and device model to the repository. Success yields MoveToMain. A failure is sorted
 * by its HTTP error body into a purge-screen move for the max-login-count error, a NetworkError
 * when offline, or a LoginError that is also logged with a code.
 */
package jp.quatenex.linemanga.android.feature_auth

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.extensions.isError
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.repository.LoginManageRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import unnamed.MaxLoginDeviceResult

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val repository: LoginManageRepository,
    private val networkStater: NetworkStater
) : ViewModel() {

    /**
     * Every change goes through update, which retries on concurrent writes, so two events appended
     * at once are both kept; screens read the read-only state below.
     */
    internal val mutableState = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = mutableState.asStateFlow()

    companion object {

        // Lives in the companion object and takes the model as a parameter, reaching its private
        // repository, networkStater and mutableState through it. An empty userId returns at once
        // with no request, no loading flag and no event.
        fun startLineMangaLogin(model: LoginViewModel, userId: String, tokenStatusStringForLog: String) {
            val deviceName = Build.MODEL

            if (userId.isNotEmpty()) {
                model.viewModelScope.launch {
                    model.repository.updateLoginCredentials(userId, deviceName)
                        .onStart {
                            // Cleared again in onCompletion, which runs on success, on a failure
                            // already handled by catch, and on cancellation, so loading is reset
                            // in each case.
                            model.mutableState.update { it.copy(isLoading = true) }
                        }
                        .catch { throwable ->
                            try {
                                // Only an HTTP error with a body is examined; any other failure
                                // is reported as a NetworkError event when offline, else as a
                                // LoginError event.
                                val httpException     = throwable as? HttpException
                                // Each step is null-safe, so a non-HTTP throwable or a response
                                // with no error body leaves errorResponseJson null.
                                val response          = httpException?.response()
                                val errorBody         = response?.errorBody()
                                // The body stream can be read only once, so its text is kept and
                                // parsed twice below, first as ApiResponse and then as the device
                                // list.
                                val errorResponseJson = errorBody?.string()

                                if (errorResponseJson != null) {
                                    val errorResponse: ApiResponse? = try {
                                        GsonProvider.getInstance().fromJson(errorResponseJson, ApiResponse::class.java)
                                    } catch (e: Throwable) {
                                        // return@catch ends the whole catch handler after this
                                        // single LoginError, skipping every branch below.
                                        model.reportLoginError("0", " LoginApiCallback : illegal error response")
                                        return@catch
                                    }
                                    if (errorResponse == null) {
                                        model.reportLoginError("1", " LoginApiCallback : null error response")

                                    } else if (errorResponse.isError(CommonErrorType.MANGA_MAX_LOGIN_COUNT)) {
                                        // Only the max-login-count error re-parses the same JSON
                                        // as MaxLoginDeviceResult to get the devices already
                                        // logged in.
                                        val errorMessage: MaxLoginDeviceResult = try {
                                            GsonProvider.getInstance().fromJson(errorResponseJson, MaxLoginDeviceResult::class.java)
                                        } catch (e: Throwable) {
                                            model.reportLoginError("2", " LoginApiCallback : illegal error message")
                                            return@catch
                                        }
                                        val devices = errorMessage.result.logins
                                        model.mutableState.update {
                                            it.copy(
                                                events = it.events +
                                                        LoginUiEvent.MoveToPurgeScreen(
                                                            devices,
                                                            userId,
                                                            tokenStatusStringForLog
                                                        )
                                            )
                                        }
                                    } else {
                                        // Any other API error code ends in the same code-4 report
                                        // as an unexplained failure.
                                        model.reportLoginError("4", " LoginApiCallback : exception has occurred")
                                    }
                                } else if (!model.networkStater.isNetworkConnected) {
                                    // With no HTTP error body, being offline is reported as
                                    // NetworkError rather than LoginError.
                                    model.mutableState.update { it.copy(events = it.events + LoginUiEvent.NetworkError) }
                                } else {
                                    model.reportLoginError("4", " LoginApiCallback : exception has occurred")
                                }
                            } catch (e: Exception) {
                                // Anything thrown while reading or inspecting the body is logged
                                // and still ends as exactly one LoginError.
                                Timber.e(e)
                                model.reportLoginError("4", " LoginApiCallback : exception has occurred")
                            }
                        }
                        .onCompletion {
                            model.mutableState.update { it.copy(isLoading = false) }
                        }
                        .collect {
                            // Each value the repository flow emits appends MoveToMain; the emitted
                            // value itself is not read.
                            model.mutableState.update { it.copy(events = it.events + LoginUiEvent.MoveToMain) }
                            // A non-empty status string is logged at INFO with the
                            // success-but-token-save-error message; an empty one skips the log.
                            if (tokenStatusStringForLog.isNotEmpty()) {
                                NeloUtil.logWithLevel(
                                    NeloUtil.NeloDebugLevel.INFO, "-1", "0801_0010 login success but error at save token $tokenStatusStringForLog"
                                )
                            }
                        }
                }
            }
        }
    }

    /** The login button: login through the LINE app (the screen falls back to the web when it is missing). */
    fun handleLoginClick() {
        mutableState.update { it.copy(events = it.events + LoginUiEvent.MoveToA2ALogin) }
    }

    fun handlePrivacyPolicyClick() {
        mutableState.update { it.copy(events = it.events + LoginUiEvent.MoveToPrivacyPolicy) }
    }

    /** The other way to log in: the LINE web login page. */
    fun handleAlternativeActionClick() {
        mutableState.update { it.copy(events = it.events + LoginUiEvent.MoveToWebLogin) }
    }

    /**
     * Appends one LoginError and logs the code with the message after 0802_0009. For example, code
     * 1 logs "0802_0009 LoginApiCallback : null error response", since each message begins with a
     * space.
     */
    private fun reportLoginError(code: String, message: String) {
        mutableState.update { it.copy(events = it.events + LoginUiEvent.LoginError) }
        NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, code, "0802_0009${message}")
    }
}
