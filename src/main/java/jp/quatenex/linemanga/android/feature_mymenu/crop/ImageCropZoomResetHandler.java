/*
 * Callback that ends the current zoom gesture by launching ZoomState.endGesture in the captured
 * scope, since that function suspends.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ImageCropZoomResetHandler implements Function0<Unit> {
    public final ZoomState $zoomState;
    public final CoroutineScope scope;

    public ImageCropZoomResetHandler(CoroutineScope coroutineScope, ZoomState zoomState) {
        this.scope = coroutineScope;
        this.$zoomState = zoomState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Each call launches its own coroutine, so repeated invocations each run endGesture.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.$zoomState.endGesture(continuation));
        return Unit.INSTANCE;
    }
}
