/*
 * Shows an error to the user when run: the Throwable is first mapped to an AppError by toAppError,
 * and kind then picks the style. With kind 0 each error class gets its own reaction, from a
 * full-screen message or a logout to a snackbar or a storage dialog, and some cases also log a
 * warning through NeloUtil. With any other kind the error is reduced to one of four texts and
 * posted as a toast. Nothing is stored between runs, so each run depends only on the three
 * constructor values.
 */
package app.error.handling

import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.error.ApiErrorType
import jp.quatenex.linemanga.android.data.error.AppError
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.extensions.toAppError
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.ToastUtility
import jp.quatenex.linemanga.android.ui_core.R as UiCoreR
import jp.quatenex.linemanga.android.ui_core.extensions.showFullScreenMessage
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.NoLeftSpaceErrorDialog
import jp.quatenex.linemanga.android.ui_core.util.LogoutHelper
import timber.log.Timber

/**
 * エラーを画面に表示する Runnable。kind 0 はエラー種別ごとの表示、それ以外はトースト表示。
 */
class ErrorDisplayRunnable(
    val error: Throwable,
    val activity: AppCompatActivity,
    val kind: Int
) : Runnable {
    /**
     * It works through the activity's views, dialogs and fragment manager, so it has to run where
     * UI work is allowed, on the main thread.
     */
    override fun run() {
        when (kind) {
            0 -> {
                when (val appError = error.toAppError()) {
                    is AppError.Api -> {
                        when (val apiError = appError.apiError) {
                            is ApiErrorType.Server -> {
                                // Only the two codes below lead to a screen. Any other server
                                // code, or one that valueOfCode does not match, only writes a log
                                // line at error level, and the user sees nothing.
                                when (CommonErrorType.valueOfCode(apiError.errorCode)) {
                                    CommonErrorType.NOT_SUPPORTED_API_VERSION -> {
                                        // The numeric second argument is passed through unchanged,
                                        // together with the server's message.
                                        activity.showFullScreenMessage(
                                            apiError.message,
                                            990001
                                        )
                                    }

                                    CommonErrorType.MAINTAINING -> {
                                        activity.showFullScreenMessage(
                                            apiError.message,
                                            990002
                                        )
                                    }

                                    else -> {
                                        Timber.e("Unexpected behavior")
                                    }
                                }
                            }

                            is ApiErrorType.UnAuthorized -> {
                                // Logs the user out with this fixed error code, and the kind-0
                                // path takes no further step after it.
                                LogoutHelper.logoutWithErrorCode(
                                    "0801_0002",
                                    true
                                )
                            }

                            is ApiErrorType.UnRegistered -> {
                                LogoutHelper.logoutAndUnregister()
                            }

                            is ApiErrorType.Unknown,
                            is ApiErrorType.Error400 -> {
                                // Unknown and Error400 share the generic API text, and
                                // showSnackBar gets null for its three remaining parameters.
                                val text =
                                    activity.getString(UiCoreR.string.error_api)
                                activity.showSnackBar(text, null, null, null)
                            }

                            is ApiErrorType.Error503,
                            is ApiErrorType.Error500 -> {
                                // Both 5xx types share the network text here, while the toast path
                                // below sends Error503 to the generic API text.
                                val text =
                                    activity.getString(UiCoreR.string.network_error)
                                activity.showSnackBar(text, null, null, null)
                            }

                            is ApiErrorType.Timeout,
                            is ApiErrorType.NoConnect -> {
                                val text =
                                    activity.getString(UiCoreR.string.error_disconnected_network)
                                activity.showSnackBar(text, null, null, null)
                            }
                        }
                    }

                    is AppError.NoLeftSpace -> {
                        // Logging comes before the duplicate check, so every occurrence is
                        // recorded even when no new dialog appears.
                        NeloUtil.logThrowable(
                            NeloUtil.NeloDebugLevel.WARN,
                            error,
                            "Catch No space left on device error"
                        )

                        // If a fragment with this tag is already attached, run returns early, so a
                        // second no-space dialog is not stacked on the first.
                        if (activity.supportFragmentManager.findFragmentByTag("ON_NO_LEFT_SPACE_ERROR_EVENT_DIALOG")
                            != null
                        ) {
                            return
                        }

                        NoLeftSpaceErrorDialog.showNoLeftSpaceError(activity, null)
                    }

                    is AppError.Unknown -> {
                        NeloUtil.logThrowable(
                            NeloUtil.NeloDebugLevel.WARN,
                            error,
                            "AppError.Unknown occurred. There is a possibility of an error that we are not aware of."
                        )
                        val text =
                            activity.getString(UiCoreR.string.error_default_message)
                        activity.showSnackBar(text, null, null, null)
                    }

                    is AppError.NoServiceRegion -> {
                        val text =
                            activity.getString(UiCoreR.string.error_no_service_region)
                        activity.showSnackBar(text, null, null, null)
                    }
                }
            }
            else -> {
                // Texts here come from the app's own R, not UiCoreR. Only Error500 and NoConnect
                // get their own texts. For example, Error503 and Timeout get the network or
                // disconnected text on the kind-0 path but fall to error_api here, and every
                // non-Api AppError gets error_default_message.
                val text = when (val appError = error.toAppError()) {
                    is AppError.Api -> {
                        when (appError.apiError) {
                            is ApiErrorType.Error500 -> {
                                activity.getString(R.string.network_error)
                            }

                            is ApiErrorType.NoConnect -> {
                                activity.getString(R.string.error_disconnected_network)
                            }

                            else -> {
                                activity.getString(R.string.error_api)
                            }
                        }
                    }

                    else -> activity.getString(R.string.error_default_message)
                }
                // Unlike kind 0, this path never logs, logs out or shows a dialog, and it always
                // ends in a toast.
                ToastUtility.postToast(text)
            }
        }
    }
}
