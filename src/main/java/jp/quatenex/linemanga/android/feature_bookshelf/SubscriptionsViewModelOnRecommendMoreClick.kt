package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the task on the default dispatcher so it stays off the main thread; viewModelScope cancels it
 * once the ViewModel is cleared.
 */
fun SubscriptionsViewModel.onRecommendMoreClick() = viewModelScope.launch {
    withContext(Dispatchers.Default) {
        RecommendMoreClickJob(this@onRecommendMoreClick).execute()
    }
}
