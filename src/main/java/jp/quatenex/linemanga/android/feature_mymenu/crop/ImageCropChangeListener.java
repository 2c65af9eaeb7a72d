package jp.quatenex.linemanga.android.feature_mymenu.crop;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;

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
        // Argument order changes here: the second and third floats go first and the first float
        // goes last.
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this.$viewModel), null, null, new ImageCropViewModel$onImageChanged$1(this.$viewModel, floatValue2, floatValue3, floatValue, null), 3, null);
        return Unit.INSTANCE;
    }
}
