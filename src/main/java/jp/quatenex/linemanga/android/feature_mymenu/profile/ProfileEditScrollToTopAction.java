/*
 * Function0 callback that animates a Compose ScrollState back to offset 0 with a spring. The
 * animation is launched in the coroutine scope supplied at construction, so the caller returns
 * immediately.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile;

import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.ScrollState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileEditScrollToTopAction implements Function0 {
    public final CoroutineScope scope;
    public final ScrollState scrollState;

    public ProfileEditScrollToTopAction(ScrollState scrollState, CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        // animateScrollTo suspends until the animation ends, so it must run inside launch.
        // EmptyCoroutineContext adds nothing, so the coroutine keeps the scope's own dispatcher.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.scrollState.animateScrollTo(0, new SpringSpec<>(), continuation));
        return Unit.INSTANCE;
    }
}
