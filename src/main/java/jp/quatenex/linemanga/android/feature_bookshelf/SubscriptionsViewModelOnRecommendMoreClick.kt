package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the task on defaultScheduler so it stays off the main thread; viewModelScope cancels it
 * once the ViewModel is cleared.
 */
fun SubscriptionsViewModel.onRecommendMoreClick() = viewModelScope.launch {
    withContext(defaultScheduler) {
        onRecommendMoreClickTask()
    }
}
