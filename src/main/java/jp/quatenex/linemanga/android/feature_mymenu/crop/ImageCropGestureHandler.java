/*
 * Transform-gesture callback for the crop image that hands each gesture event to a coroutine,
 * which updates the zoom state and reports through the zoom callback. The coroutine runs in the
 * captured scope, so the suspending zoom work does not block the gesture callback.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ImageCropGestureHandler implements Function5 {
    public final ImageCropParam $cropParam;
    public final Function3<Float, Float, Float, Unit> $onZoom;
    public final ZoomState $zoomState;
    public final CoroutineScope scope;

    public ImageCropGestureHandler(CoroutineScope coroutineScope, ZoomState zoomState, ImageCropParam imageCropParam, Function3 function3) {
        this.scope = coroutineScope;
        this.$zoomState = zoomState;
        this.$cropParam = imageCropParam;
        this.$onZoom = function3;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Unit invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        Offset centroid = (Offset) obj;
        Offset pan = (Offset) obj2;
        float zoom = (Float) obj3;
        long timeMillis = (Long) obj5;
        // The pan is passed before the zoom and the centroid, so this order must match the
        // block's parameters.
        BuildersKt.launch$default(this.scope, null, null, new ImageCropScreenKt$ZoomImage$1$2$1$1$1(this.$zoomState, pan, zoom, centroid, timeMillis, this.$cropParam, this.$onZoom, null), 3, null);
        return Unit.INSTANCE;
    }
}
