package jp.quatenex.linemanga.android.feature_mymenu.crop;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * Immutable; the action is fixed at construction.
 */
public final class ImageCropActionHandler implements Function0<Unit> {
    // 0 cancels the crop, any other value saves the bitmap.
    public final int action;
    public final ImageCropViewModel $viewModel;

    public ImageCropActionHandler(ImageCropViewModel imageCropViewModel, int i) {
        this.action = i;
        this.$viewModel = imageCropViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Both branches use the view model's scope and dispatcher, and only the block differs.
        switch (this.action) {
            case 0:
                ImageCropViewModel imageCropViewModel = this.$viewModel;
                int i = 2;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(imageCropViewModel), imageCropViewModel.dispatcher, null, new ImageCropViewModel$cancel$1(imageCropViewModel, null), i, null);
                return Unit.INSTANCE;
            default:
                ImageCropViewModel imageCropViewModel2 = this.$viewModel;
                int i2 = 2;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(imageCropViewModel2), imageCropViewModel2.dispatcher, null, new ImageCropViewModel$saveBitmap$1(imageCropViewModel2, null), i2, null);
                return Unit.INSTANCE;
        }
    }
}
