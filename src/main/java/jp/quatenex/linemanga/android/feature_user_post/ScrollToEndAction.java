package jp.quatenex.linemanga.android.feature_user_post;

import androidx.compose.foundation.ScrollState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Wraps the scroll as a no-argument callback. The scope and scrollState are fixed at construction,
 * and invoke only returns Unit.
 */
public final class ScrollToEndAction implements Function0<Unit> {
  public final CoroutineScope scope;

  public final ScrollState scrollState;

  public ScrollToEndAction(ScrollState scrollState, CoroutineScope scope) {
    this.scope = scope;
    this.scrollState = scrollState;
  }

  @Override
  public final Unit invoke() {
    BuildersKt.launch$default(this.scope, null, null, new ReviewInputScreenKt$ReviewInputContent$1$1$1$1(this.scrollState, null), 3, null);
    return Unit.INSTANCE;
  }
}
