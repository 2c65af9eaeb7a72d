/*
 * One invoke body serves three callbacks, and kind decides how p1, first and second are cast. Kind
 * 0 and the push setting branch fill a LazyListScope, while kind 1 reacts to a lifecycle event for
 * the gift screen. Any kind other than 0 or 1 is treated as the push setting list. The lambdas'
 * parameter types are erased at the cast, so a wrong pairing may only fail when the lambda is
 * called.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.PushSetting

// Shared body of three callbacks, picked by kind: gacha notice list, gift screen lifecycle, push setting list.
class ListContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                val context = first as Context
                @Suppress("UNCHECKED_CAST")
                val onLinkClick = second as (String) -> Unit
                // Each paragraph adds a title row, one row per sentence and a 16 dp spacer. For
                // example, two paragraphs of three sentences give 2×(1+3+1)=10 items, plus the
                // closing 24 dp spacer for 11.
                for (paragraph in DialogContent.paragraphs) {
                    // The title id is resolved through the captured context when the item is
                    // composed, not when the list is built.
                    scope.item { NoticeTitle(context.getString(paragraph.title)) }
                    // Keys are null, so sentence rows are keyed by position.
                    scope.items(paragraph.sentences) { sentence ->
                        NoticeRow(context.getString(sentence.content), sentence.annotated, onLinkClick)
                    }
                    scope.item { Spacer(Modifier.height(16.dp)) }
                }
                scope.item { Spacer(Modifier.height(24.dp)) }
                return Unit
            }
            1 -> {
                val event = p1 as Lifecycle.Event
                val model = first as MyGiftViewModel
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // The fetch is skipped while a load is already running, so resuming
                        // mid-load does not start a second request.
                        if (!model.uiState.value.isLoading) {
                            model.fetchList()
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        val state = second as LazyListState
                        // lastOrNull returns null when nothing is laid out, so the last index
                        // falls back to 0; an empty list then reports the range 0 to 0.
                        val info = state.layoutInfo.visibleItemsInfo.lastOrNull()
                        // The first and last visible indices are sent on pause, so they describe
                        // whatever was on screen when the user left.
                        model.trackItemImpressions(state.firstVisibleItemIndex, info?.index ?: 0)
                    }
                    else -> {}
                }
                return Unit
            }
            else -> {
                // A header followed by eight setting rows, as in PushSettingView; each switch is
                // on only when its setting is in the set.
                val scope = p1 as LazyListScope
                // Membership relies on equals against PushSetting values, so an element that
                // matches no setting just leaves every switch off.
                val set = first as Set<*>
                @Suppress("UNCHECKED_CAST")
                val onSettingChanged = second as (PushSetting, Boolean) -> Unit
                // The header row always comes first, ahead of the setting rows.
                scope.item { Description() }
                val rows = listOf(
                    Triple(PushSetting.Notice, R.string.push_notice_title, R.string.push_notice_description),
                    Triple(PushSetting.Charge, R.string.push_charge_title, R.string.push_charge_description),
                    Triple(PushSetting.NewPublication, R.string.push_new_publication_title, R.string.push_new_publication_description),
                    Triple(PushSetting.ZeroPassRecovery, R.string.push_zero_pass_title, R.string.push_zero_pass_description),
                    Triple(PushSetting.BonusCoinExpiration, R.string.menu_push_setting_bonus_expire_title, R.string.menu_push_setting_bonus_expire_message),
                    Triple(PushSetting.ChargeBoostItemExpiration, R.string.menu_push_setting_charge_boost_item_expire_title, R.string.menu_push_setting_charge_boost_item_expire_message),
                    Triple(PushSetting.Coinback, R.string.menu_push_setting_coinback_title, R.string.menu_push_setting_coinback_message),
                    Triple(PushSetting.Coupon, R.string.menu_push_setting_coupon_title, R.string.menu_push_setting_coupon_message),
                )
                // Destructuring gives each row its setting and two string ids. Each row's lambda
                // captures its own setting, so a switch reports only its own entry.
                for ((setting, title, description) in rows) {
                    scope.item {
                        PushSettingItem(
                            title = stringResource(id = title),
                            description = stringResource(id = description),
                            checked = setting in set,
                            onCheckedChange = { enabled -> onSettingChanged(setting, enabled) }
                        )
                    }
                }
                return Unit
            }
        }
    }
}
