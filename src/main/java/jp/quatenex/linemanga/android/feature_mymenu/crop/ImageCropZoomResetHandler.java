package jp.quatenex.linemanga.android.feature_mymenu.crop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Callback that starts a block over the captured zoom state only; the crop parameters are not
 * captured.
 */
public final class ImageCropZoomResetHandler implements Function0<Unit> {
    public final ZoomState $zoomState;
    public final CoroutineScope scope;

    public ImageCropZoomResetHandler(CoroutineScope coroutineScope, ZoomState zoomState) {
        this.scope = coroutineScope;
        this.$zoomState = zoomState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        BuildersKt.launch$default(this.scope, null, null, new ImageCropScreenKt$ZoomImage$1$2$1$3$1(this.$zoomState, null), 3, null);
        return Unit.INSTANCE;
    }
}
