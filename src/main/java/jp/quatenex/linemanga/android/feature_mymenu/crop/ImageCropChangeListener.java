package jp.quatenex.linemanga.android.feature_mymenu.crop;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Takes three boxed floats; a null argument throws on unboxing.
 */
public final class ImageCropChangeListener implements Function3<Float, Float, Float, Unit> {
    public final ImageCropViewModel $viewModel;

    public ImageCropChangeListener(ImageCropViewModel imageCropViewModel) {
        this.$viewModel = imageCropViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(Float f, Float f2, Float f3) {
        float floatValue = f.floatValue();
        float floatValue2 = f2.floatValue();
        float floatValue3 = f3.floatValue();
        this.$viewModel.onImageChanged(floatValue, floatValue2, floatValue3);
        return Unit.INSTANCE;
    }
}
