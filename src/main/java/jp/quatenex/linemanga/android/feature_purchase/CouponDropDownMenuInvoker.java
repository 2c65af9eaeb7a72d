package jp.quatenex.linemanga.android.feature_purchase;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Callback that hands a block holding both states to the scope. It does not wait for that block.
 */
public final class CouponDropDownMenuInvoker implements Function0 {
   public final CoroutineScope scope;
   public final MutableState firstState;
   public final MutableState secondState;

   public CouponDropDownMenuInvoker(CoroutineScope scope, MutableState firstState, MutableState secondState) {
      this.scope = scope;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      CouponDropDownMenuKt$CouponDropDownMenu$1$2$1$1 block = new CouponDropDownMenuKt$CouponDropDownMenu$1$2$1$1(this.firstState, this.secondState, null);
      // invoke returns Unit right after handing off the block, without waiting for it to finish.
      BuildersKt.launch$default(this.scope, null, null, block, 3, null);
      return Unit.INSTANCE;
   }
}
