/*
 * Callback that, on each invoke, launches a coroutine in the given scope that animates scrollState
 * to offset 0 with a default SpringSpec. invoke returns Unit at once and does not wait for the
 * animation.
 */
package jp.quatenex.linemanga.android.feature_user_post;

import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.ScrollState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollToEndAction implements Function0<Unit> {
  public final CoroutineScope scope;

  public final ScrollState scrollState;

  public ScrollToEndAction(ScrollState scrollState, CoroutineScope scope) {
    this.scope = scope;
    this.scrollState = scrollState;
  }

  @Override
  public final Unit invoke() {
    // A new coroutine is launched per call, so repeated invokes each start their own
    // animateScrollTo call.
    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.scrollState.animateScrollTo(0, new SpringSpec<>(), continuation));
    return Unit.INSTANCE;
  }
}
