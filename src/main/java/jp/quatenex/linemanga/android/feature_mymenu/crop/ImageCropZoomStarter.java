/*
 * Double-click callback that launches ZoomState.onDoubleClick in the captured scope, passing the
 * crop parameters and the zoom callback along with the coroutine continuation.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ImageCropZoomStarter implements Function0<Unit> {
    public final ImageCropParam $cropParam;
    public final Function3<Float, Float, Float, Unit> $onZoom;
    public final ZoomState $zoomState;
    public final CoroutineScope scope;

    public ImageCropZoomStarter(CoroutineScope coroutineScope, ZoomState zoomState, ImageCropParam imageCropParam, Function3 function3) {
        this.scope = coroutineScope;
        this.$zoomState = zoomState;
        this.$cropParam = imageCropParam;
        this.$onZoom = function3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The launched coroutine belongs to the captured scope, so it is cancelled along with that
        // scope.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.$zoomState.onDoubleClick(this.$cropParam, this.$onZoom, continuation));
        return Unit.INSTANCE;
    }
}
