/*
 * Finishes the daily bonus gacha flow when its screen closes. On success it reports the watched
 * video to the server through dailyBonusRepository and collects the reply. It then updates the
 * shared gachaUrl, gachaScreenType and isVideoWatched state and posts one gachaStatusEvent. The
 * screen type in that event is MAIN when the reply carries a result and UNAVAILABLE otherwise.
 * When the gacha did not succeed, nothing is sent to the server and only the current status is
 * posted again.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.closeDailyBonusGacha(
    isGachaSuccess: Boolean,
    message: String?,
    buttonLabel: String?
) {
    viewModelScope.launch {
        if (isGachaSuccess) {
            // The flow is collected inside the launched coroutine, so every value it emits is
            // handled in order by the collect block below, and an error ends the flow in the catch
            // block.
            dailyBonusRepository.postDailyBonusWatchedVideo()
                .catch { error ->
                    isVideoWatched.setValue(false)
                    // The failure event keeps whatever gachaUrl held before, so the listener gets
                    // the old URL together with the UNAVAILABLE screen type.
                    gachaScreenType.setValue(DailyBonusGachaStatusScreenType.UNAVAILABLE)
                    val result = DailyBonusGachaStatusResult(
                        DailyBonusGachaStatusScreenType.UNAVAILABLE.name,
                        gachaUrl.value
                    )
                    gachaStatusEvent.postEvent(result)
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, error, "postDailyBonusWatchedVideo failed")
                }
                .collect { value ->
                    val result = value as? DailyBonusWatchedVideoResult
                    if (result != null) {
                        // A watched-video result opens the main gacha screen at the URL it returns.
                        gachaUrl.setValue(result.dailyBonusGachaUrl)
                        gachaScreenType.setValue(DailyBonusGachaStatusScreenType.MAIN)
                        // The event reads back the screen type and URL that were just stored, so
                        // in this branch it carries "MAIN" and the returned URL.
                        gachaStatusEvent.postEvent(
                            DailyBonusGachaStatusResult(
                                gachaScreenType.value?.name,
                                gachaUrl.value
                            )
                        )
                    } else {
                        // No throwable exists on this path, so a new exception is made only to
                        // give the log entry one.
                        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, IllegalStateException("no watched-video result"), "postDailyBonusWatchedVideo result is failure.")
                        isVideoWatched.setValue(false)
                        gachaScreenType.setValue(DailyBonusGachaStatusScreenType.UNAVAILABLE)
                        gachaStatusEvent.postEvent(
                            DailyBonusGachaStatusResult(
                                DailyBonusGachaStatusScreenType.UNAVAILABLE.name,
                                gachaUrl.value
                            )
                        )
                    }
                }
        } else {
            // Report the current status as it is when the gacha was not run
            gachaStatusEvent.postEvent(
                DailyBonusGachaStatusResult(
                    gachaScreenType.value?.name,
                    gachaUrl.value
                )
            )
        }
    }
}
