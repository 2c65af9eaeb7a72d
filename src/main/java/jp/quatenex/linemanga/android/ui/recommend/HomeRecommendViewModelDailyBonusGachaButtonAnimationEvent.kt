package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.dailyBonusGachaButtonAnimationEvent() {
    viewModelScope.launch {
        // Fire the button animation event after a short delay.
        delay(500)
        dailyBonusGachaButtonAnimationEvent.value = Event(Unit)
    }
}
