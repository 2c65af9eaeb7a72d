/*
 * Exposes notice lists and errors to observers as shared flows, fetching only when a stored token
 * exists. callNoticeListApi collects the repository's list flow and keeps a loading flag so that
 * an overlapping call is logged and dropped. sendReadNoticeId parses an id and posts it as read.
 * Failures from both paths go to the same error flow, which has no replay, so only active
 * collectors see them.
 */
package jp.quatenex.linemanga.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Notice
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.NoticeRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class NoticeViewModel(
    private val noticeRepository: NoticeRepository,
    private val prefUtils: PrefUtils,
) : ViewModel() {
    private val noticeEvents = MutableSharedFlow<List<Notice>>()
    val notices: SharedFlow<List<Notice>> = noticeEvents.asSharedFlow()
    var loading = false
        private set
    private val errorEvents = MutableSharedFlow<Throwable>()
    val errorFlow: SharedFlow<Throwable> = errorEvents
    fun callNoticeListApi() {
        val token = prefUtils.getToken()
        // Without a token the call returns silently, with no error emitted.
        if (token.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            // This check runs inside the coroutine, so a second call made while the first is still
            // collecting sees loading as true.
            if (loading) {
                NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.ERROR,
                    RuntimeException(),
                    "callNoticeListApi cannot be called while loading"
                )
                return@launch
            }
            noticeRepository.noticeList()
                .onStart {
                    loading = true
                }
                .onCompletion {
                    // onCompletion clears the flag on success, error or cancellation.
                    loading = false
                }
                .catch { error ->
                    errorEvents.emit(error)
                }
                .collect { result ->
                    if (result.hasNotices()) {
                        // An empty result emits nothing, so observers keep their previous list.
                        noticeEvents.emit(result.notices)
                    }
                }
        }
    }

    fun sendReadNoticeId(currentNoticeId: String) {
        viewModelScope.launch {
            val noticeId = try {
                // For example, "42" becomes 42, while "abc" throws and is reported instead of
                // being posted.
                currentNoticeId.toInt()
            } catch (exception: NumberFormatException) {
                errorEvents.emit(exception)
                return@launch
            }
            noticeRepository.postNoticeRead(noticeId)
                .catch { error ->
                    errorEvents.emit(error)
                }
                .collect()
        }
    }

}
