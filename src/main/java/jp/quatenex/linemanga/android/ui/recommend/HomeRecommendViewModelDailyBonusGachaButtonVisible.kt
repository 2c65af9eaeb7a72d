package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.dailyBonusGachaButtonVisible() {
  // Re-evaluated on every isVideoWatched change. A null value hides the button.
  isDailyBonusGachaButtonVisible.addSource(isVideoWatched) {
    viewModelScope.launch {
      // The button of daily bonus gacha is visible only when isVideoWatched is true.
      isDailyBonusGachaButtonVisible.setValue(isVideoWatched.value ?: false)
    }
  }
}
