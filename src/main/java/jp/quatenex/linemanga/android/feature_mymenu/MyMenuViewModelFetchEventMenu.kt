/*
 * Loads the event menus from the repository into the UI state, with each emitted list replacing
 * the previous one; any upstream failure becomes an Error event through onEventMenuError.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.EventMenu
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal suspend fun MyMenuViewModel.fetchEventMenu() {
    myMenuRepository.getMyMenuEvents()
        .catch { onEventMenuError(it) }
        .collect { onEventMenu(it) }
}

internal fun MyMenuViewModel.onEventMenu(eventMenuList: List<EventMenu>) {
    mutableUiState.update { it.copy(eventMenus = eventMenuList) }
}
