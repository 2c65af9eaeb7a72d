/*
 * Passes a three-float callback on to the view model, unboxing scale, x offset and y offset and
 * handing them to onImageChanged in that order.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ImageCropChangeListener implements Function3<Float, Float, Float, Unit> {
    public final ImageCropViewModel $viewModel;

    public ImageCropChangeListener(ImageCropViewModel imageCropViewModel) {
        this.$viewModel = imageCropViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(Float scale, Float offsetX, Float offsetY) {
        // A null argument throws NullPointerException when it is unboxed.
        this.$viewModel.onImageChanged(scale.floatValue(), offsetX.floatValue(), offsetY.floatValue());
        return Unit.INSTANCE;
    }
}
