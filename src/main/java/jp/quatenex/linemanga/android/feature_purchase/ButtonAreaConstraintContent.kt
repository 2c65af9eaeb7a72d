/*
 * Composes the children of the purchase button area's ConstraintLayout: a 1dp-wide spacer, the
 * debounced confirm button, and the coin reward tooltip only when showCoinTooltip is true. The
 * spacer's constraint is remembered once. The button's constraint is rebuilt when the spacer
 * reference changes, and the tooltip's when the button reference changes. Each pass resets the
 * scope first, then calls onHelpersChanged if the scope's helper hash no longer matches the one
 * saved before the reset.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.confirmButtonBackground
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton

// ConstraintLayout 의 익명 컴포저블 content 람다
// ConstraintLayout 스코프 내에서 Spacer(툴팁 여백), 구매 확인 버튼, 코인 보상 툴팁 배치
class ButtonAreaConstraintContent(
    val layoutScope: ConstraintLayoutScope,
    val onHelpersChanged: Function0<Unit>,
    val showCoinTooltip: Boolean,
    val onClick: Function0<Unit>,
    val coinAmount: Int,
    val isBonusCoin: Boolean,
    val isCoinVisible: Boolean,
    val rewardIndex: Int,
    val coinReward: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the changed flags and the composer allow skipping, the whole body is skipped;
        // otherwise every step below runs.
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // 헬퍼 구성이 바뀌었는지 비교하기 위해 이전 해시를 기억한 뒤 스코프 초기화
            val previousHelpersHashCode = layoutScope.helpersHashCode
            // Clearing the scope before createRefs makes this pass define its references and
            // helpers from scratch, which is what the hash comparison at the end measures.
            layoutScope.reset()
            // This group is closed by the second endReplaceGroup before the hash check, so the two
            // calls must stay paired.
            composer.startReplaceGroup(1418578052)
            // Destructured as: first for the tooltip, second for the spacer, third for the button.
            val createRefs = layoutScope.createRefs()
            val constrainedLayoutReference1 = createRefs.component1()
            val constrainedLayoutReference2 = createRefs.component2()
            val constrainedLayoutReference3 = createRefs.component3()
            composer.startReplaceGroup(877041533)
            // Spacer height follows the tooltip: the dimension resource when showCoinTooltip is
            // true, otherwise 0.dp, giving a 1dp by 0dp spacer.
            val space2 = if (showCoinTooltip) {
                dimensionResource(
                    R.dimen.read_popup_tooltip_coin_back_space,
                    composer,
                    0,
                )
            } else {
                0.dp
            }
            composer.endReplaceGroup()
            val modifier2 = Modifier.size(1.dp, space2)
            composer.startReplaceGroup(877052425)
            // Stored on first composition and reused after that, since
            // ButtonAreaSpacerOwnConstrain takes no input.
            var nextSlot = composer.rememberedValue()
            if (nextSlot === Composer.Empty) {
                nextSlot = ButtonAreaSpacerOwnConstrain
                composer.updateRememberedValue(nextSlot)
            }
            composer.endReplaceGroup()
            Spacer(
                layoutScope.constrainAs(
                    modifier2,
                    constrainedLayoutReference2,
                    nextSlot as Function1<ConstrainScope, Unit>,
                ),
                composer,
                0,
            )
            val modifier3 =
                Modifier.fillMaxWidth()
            val buttonHeightModifier = modifier3.height(
                dimensionResource(
                    R.dimen.coin_purchase_confirm_button_height,
                    composer,
                    0,
                ),
            )
            composer.startReplaceGroup(877065965)
            // If the spacer reference differs from the last pass, or on first composition, a new
            // ButtonAreaSpacerConstrain bound to it replaces the stored one, so the button never
            // keeps a constraint to an old reference.
            val invalid =
                composer.changed(constrainedLayoutReference2)
            var spacerAnchorSlot = composer.rememberedValue()
            if (invalid || spacerAnchorSlot === Composer.Empty) {
                spacerAnchorSlot = ButtonAreaSpacerConstrain(constrainedLayoutReference2)
                composer.updateRememberedValue(spacerAnchorSlot)
            }
            composer.endReplaceGroup()
            val buttonModifier =
                layoutScope.constrainAs(
                    buttonHeightModifier,
                    constrainedLayoutReference3,
                    spacerAnchorSlot as Function1<ConstrainScope, Unit>,
                )
            val shape = RoundedCornerShape(2.dp)
            val defaultButtonColors = ButtonDefaults.buttonColors(confirmButtonBackground, 0L, 0L, 0L, composer, ButtonDefaults.`$stable` shl 12, 14)
            // The button content wraps ButtonAreaRewardContent with the current coin visibility,
            // reward index and reward amount.
            val rememberComposableLambda =
                rememberComposableLambda(-1964092399, true, ButtonAreaRewardContent(isCoinVisible, rewardIndex, coinReward), composer, 54)
            // Receives onClick, the constrained modifier, the 2dp rounded shape, the colors and
            // the content; the other slots get false or null.
            DebouncingButton(
                onClick,
                buttonModifier,
                false,
                null,
                null,
                shape,
                null,
                defaultButtonColors,
                null,
                rememberComposableLambda as Function3<RowScope, Composer, Int, Unit>,
                composer,
                805330944,
                332,
            )
            // This group wraps the conditional, keeping the group structure the same whether or
            // not the tooltip is composed.
            composer.startReplaceGroup(877208348)
            if (showCoinTooltip) {
                composer.startReplaceGroup(877213653)
                // Rebuilt when the button reference changes, because ButtonAreaAnchorConstrain
                // centers the tooltip horizontally on that reference.
                val invalid2 =
                    composer.changed(constrainedLayoutReference3)
                var nextSlot2 =
                    composer.rememberedValue()
                if (invalid2 || nextSlot2 === Composer.Empty) {
                    nextSlot2 = ButtonAreaAnchorConstrain(constrainedLayoutReference3)
                    composer.updateRememberedValue(nextSlot2)
                }
                composer.endReplaceGroup()
                val modifier4 = layoutScope.constrainAs(
                    Modifier,
                    constrainedLayoutReference1,
                    nextSlot2 as Function1<ConstrainScope, Unit>,
                )
                PurchaseConfirmDialogCoinRewardTooltip(
                    coinAmount,
                    0,
                    composer,
                    modifier4,
                    isBonusCoin,
                )
            }
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            // The callback fires only when the helper hash differs after this pass.
            if (layoutScope.helpersHashCode != previousHelpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }
}
