/*
 * Applies one fixed edit to a receiver chosen by id, each driven by the isStoreProductTabBuy flag:
 * a preferences update, a conditional draw, or adding log parameters to a WebtoonParamBuilder. The
 * receiver must have the type that id expects, or the cast throws ClassCastException.
 */
package app.pref.action

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.ChargeBoostFloatingAnimationPref
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PurchasedBookshelfLogAction(
  @JvmField val isStoreProductTabBuy: Boolean,
  @JvmField val id: Int,
) : Function1<Any, Any> {
  override operator fun invoke(receiver: Any): Any = when (id) {
    0 -> (receiver as AppSharedPreferences).copy(
      chargeBoostFloatingAnimationPref = ChargeBoostFloatingAnimationPref(isStoreProductTabBuy),
    )

    // Content is drawn only when the flag is true; otherwise this scope draws nothing.
    1 -> (receiver as ContentDrawScope).run {
      if (isStoreProductTabBuy) {
        drawContent()
      }
      Unit
    }

    2 -> (receiver as WebtoonParamBuilder).run {
      putParam(with(PurchasedBookshelfLogSender) { (isStoreProductTabBuy).booleanToFlag() }, "is_series")
      Unit
    }

    3 -> (receiver as WebtoonParamBuilder).run {
      // Only this branch also sets screen_name, before the is_series flag.
      putParam("bookshelf_buy_product", "screen_name")
      putParam(with(PurchasedBookshelfLogSender) { (isStoreProductTabBuy).booleanToFlag() }, "is_series")
      Unit
    }

    4 -> (receiver as WebtoonParamBuilder).run {
      putParam(with(PurchasedBookshelfLogSender) { (isStoreProductTabBuy).booleanToFlag() }, "is_series")
      Unit
    }

    // Id 5 and the fallback branch format the flag with PurchasedByIntegratedIdLogSender instead
    // of PurchasedBookshelfLogSender.
    5 -> (receiver as WebtoonParamBuilder).run {
      putParam(
        value = PurchasedByIntegratedIdLogSender.toFlagString(isStoreProductTabBuy),
        key = "is_series",
      )
      Unit
    }

    else -> (receiver as WebtoonParamBuilder).run {
      // Any id outside 0 to 5 also marks the product tab as store before the flag.
      bookshelfProductTab(bookshelfProductTab = "store")
      putParam(
        value = PurchasedByIntegratedIdLogSender.toFlagString(isStoreProductTabBuy),
        key = "is_series",
      )
      Unit
    }
  }
}
