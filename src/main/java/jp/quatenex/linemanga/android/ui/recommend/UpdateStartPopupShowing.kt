/*
 * Sets isGenderFilterOn to the given popup-showing flag inside a viewModelScope coroutine.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.updateStartPopupShowing(isShowing: Boolean) {
    viewModelScope.launch {
        // The label refers to the view model the extension is called on.
        this@updateStartPopupShowing.isGenderFilterOn.value = isShowing
    }
}
