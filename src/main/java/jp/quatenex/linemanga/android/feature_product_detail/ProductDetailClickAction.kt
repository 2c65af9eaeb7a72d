/*
 * Runs one of three click behaviours chosen by `caseId`, with `target`, `secondary` and `uiState`
 * cast to whatever types that case needs. Case 1 marks a state flag, resets the view model's
 * viewer return, and logs an i2i remind click. Case 0 hands the item count to a callback and then
 * uses the boost item. Any other id starts the screen action in a coroutine.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.tracking.actions.IntegratedProductPurchaseLogAction

class ProductDetailClickAction(
  val target: Any,
  val secondary: Any,
  val uiState: State<*>,
  val caseId: Int
): () -> Unit{
  override fun invoke() {
    // Every cast is unchecked against `caseId`, so pairing an id with the wrong argument types
    // throws ClassCastException when the click happens.
    when (caseId){
      1 -> {
        (secondary as MutableState<Boolean>).value = true
        val target = target as ProductDetailViewModel
        target.resetReturnFromViewer()
        val uiState = uiState.value as ProductDetailUiState
        uiState.integratedProductId?.let { productIds ->
          val pageKey =
            IntegratedProductDetailLogSender.descriptionKey(uiState.currentTabIsPeriodic)
          // The periodic tab flag also serves as the remind flag sent in the purchase log payload.
          val isI2IRemindOn = uiState.currentTabIsPeriodic
          val clickMenu = "description_i2i_remind_button"
          // For example, a periodic tab logs `tab` as "periodic" and any other tab logs "store".
          val clickProductType = if (isI2IRemindOn) "periodic" else "store"
          val clickTarget = "i2i_remind"

          val logBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", pageKey)
            putValue("menu", clickMenu)
            setProductIds(productIds)
            putValue("tab", clickProductType)
            putValue("click_target", clickTarget)
          }
          LineAnalyticsUtil.logClick(logBuilder.params)
          val payload = IntegratedProductPurchaseLogAction(productIds, isI2IRemindOn)
          // The same click is also sent to WebtoonAnalytics with the same page key, menu and
          // target.
          WebtoonAnalytics.logClick(
            pageKey, clickMenu, clickTarget, payload,
          )
        }
      }
      0 -> {
        val uiState = uiState.value as ChargeBoostItemUseUiState
        (target as (Int?) -> Unit).invoke(uiState.usingItemCount)
        val viewModel = secondary as ChargeBoostItemUseViewModel
        viewModel.use()
      }
      else ->  (target as CoroutineScope).launch {
        productDetailScreenAction(secondary as ProductDetailViewModel,uiState)
      }
    }
  }
}
