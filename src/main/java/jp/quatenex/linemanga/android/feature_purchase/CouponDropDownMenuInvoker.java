package jp.quatenex.linemanga.android.feature_purchase;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Menu dismiss callback: in scope it raises firstState (the click guard) and closes the menu
 * (secondState), then lowers the guard 300 ms later. It does not wait for that job.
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
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
         this.firstState.setValue(true);
         this.secondState.setValue(false);
         return DelayKt.delay(300L, continuation);
      }).invokeOnCompletion(cause -> {
         if (cause == null) {
            this.firstState.setValue(false);
         }
         return Unit.INSTANCE;
      });
      return Unit.INSTANCE;
   }
}
