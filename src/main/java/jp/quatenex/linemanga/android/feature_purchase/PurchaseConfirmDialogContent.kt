/*
 * Lays out the purchase confirmation dialog as a fixed-width white column: header, optional coin
 * breakdown, confirm buttons with the coupon picker, footer link and cancel button. Every value is
 * read from PurchaseConfirmDialogState and every action goes out through the callbacks. The only
 * shared state is the caller-owned showCampaignNotice flag, which the coin table sets and the
 * campaign notice dialog clears. When hosted in a dialog window, it also sets that window's dim
 * amount to 0.8.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogWindowProvider

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignNoticeDialog
import jp.quatenex.linemanga.android.ui_core.R

@Composable
internal fun PurchaseConfirmDialogContent(
  modifier: Modifier,
  showCampaignNotice: MutableState<Boolean>,
  state: PurchaseConfirmDialogState,
  onCouponSelected: (old: CouponSelectorItem?, selected: CouponSelectorItem) -> Unit,
  onConfirm: () -> Unit,
  onClickNoteOnPurchasingLink: () -> Unit,
  onCancel: () -> Unit,
) {
  (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.8f)

  val dialogWidth = dimensionResource(R.dimen.purchase_confirm_dialog_width)
  Column(
    modifier = modifier.width(dialogWidth).background(color = Color.White),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    val padding = dimensionResource(R.dimen.purchase_confirm_dialog_horizontal_padding)
    HeaderArea(
      modifier = Modifier
        .padding(top = dimensionResource(R.dimen.purchase_confirm_dialog_vertical_padding))
        .padding(horizontal = padding),
      title = if (state.isPeriodic) {
        // Periodic purchases use their own title string. Both formats take the title and the
        // number of books, so three books pass 3.
        stringResource(
          R.string.bulk_purchase_periodic_confirm_dialog_title,
          state.title,
          state.purchaseBookList.size,
        )
      } else {
        stringResource(
          R.string.bulk_purchase_book_confirm_dialog_title,
          state.title,
          state.purchaseBookList.size,
        )
      },
      showTwoLines = state.isPeriodic,
      isAfterCharge = state.isAfterCharge,
      coinBackAmount = state.ownCoin,
    )

    // The breakdown appears only when no real coupon is chosen (null or NoUseCouponItem), a
    // paid-coin-only campaign applies and bonusCoin is positive. A bonus of 0 hides it.
    if (
      (state.selectedCouponItem == null || state.selectedCouponItem is CouponSelectorItem.NoUseCouponItem)
      && state.hasPaidCoinOnlyCampaign && state.bonusCoin > 0
    ) {
      CoinTable(
        modifier = Modifier
          .padding(top = dimensionResource(R.dimen.purchase_confirm_dialog_balance_margin_top))
          .padding(horizontal = padding),
        purchasedCoin = state.purchasedCoin,
        bonusCoin = state.bonusCoin,
        onClick = { showCampaignNotice.value = true },
      )
    }

    // Confirm is disabled for an empty book list. The coupon callback passes the selection held
    // when this composition ran as the old item.
    ButtonArea(
      modifier = Modifier
        .padding(top = dimensionResource(R.dimen.coin_purchase_confirm_button_top_margin))
        .padding(horizontal = padding),
      isAfterCharge = state.isAfterCharge,
      showCoinBackBalloon = state.shouldShowCoinBackBalloon(),
      enabled = state.purchaseBookList.isNotEmpty(),
      // coupon 적용
      coinBackAmount = if (state.selectedCouponInfo == null) state._coinBackAmount else 0,
      bonusCoin = state.bonusCoin,
      purchasedCoin = state.purchasedCoin,
      onConfirm = onConfirm,
      dismissible = false,
      showCouponNote = state.coupons.isNotEmpty(),
      coupons = state.coupons,
      selectedCoupon = state.selectedCouponItem,
      onStateChange = { onCouponSelected(state.selectedCouponItem, it) },
    )

    FooterArea(
      modifier = Modifier
        .padding(top = dimensionResource(R.dimen.purchase_confirm_dialog_footer_top_margin))
        .padding(horizontal = padding),
      onClick = onClickNoteOnPurchasingLink,
    )

    CancelButton(
      modifier = Modifier.padding(top = dimensionResource(R.dimen.purchase_confirm_dialog_cancel_button_margin_top)),
      onClick = onCancel,
    )
  }

  // Drawn outside the Column so the notice is its own dialog. Dismissing it resets the shared
  // flag, so a later coin table click can open it again.
  if (showCampaignNotice.value) {
    CampaignNoticeDialog { showCampaignNotice.value = false }
  }
}
