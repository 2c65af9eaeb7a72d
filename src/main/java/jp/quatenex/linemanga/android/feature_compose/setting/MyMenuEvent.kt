/*
 * Closed set of one-off events from the my-menu screen: a failure, an official-friend result, or a
 * badge update that carries no data.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult

sealed class MyMenuEvent {
    data class Error(val throwable: Throwable) : MyMenuEvent()
    data class AddOfficialLineFriend(val result: AddOfficialLineFriendResult) : MyMenuEvent()
    object UpdateMyMenuNewBadge : MyMenuEvent()
}
