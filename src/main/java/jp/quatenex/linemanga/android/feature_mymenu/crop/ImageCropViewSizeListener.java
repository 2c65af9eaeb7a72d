/*
 * Layout-size callback that stores the crop view's size in the view model only when it differs
 * from the size already in the UI state. The update runs as setViewSize on the view model's
 * dispatcher within its viewModelScope.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

import androidx.compose.ui.unit.IntSize;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;

public final class ImageCropViewSizeListener implements Function1 {
    public final ImageCropViewModel $viewModel;

    public ImageCropViewSizeListener(ImageCropViewModel imageCropViewModel) {
        this.$viewModel = imageCropViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        long packed = ((IntSize) obj).unbox_impl();
        ImageCropViewModel imageCropViewModel = this.$viewModel;
        // The packed size holds the width in the high 32 bits and the height in the low 32 bits.
        if (imageCropViewModel.mutableUiState.getValue().imageCropParam.viewWidth != ((int) (packed >> 32)) || imageCropViewModel.mutableUiState.getValue().imageCropParam.viewHeight != ((int) (packed & 4294967295L))) {
            int i = 2;
            // Mask 2 leaves only the start mode at its default, because the dispatcher is passed
            // explicitly.
            BuildersKt.launch$default(ViewModelKt.getViewModelScope(imageCropViewModel), imageCropViewModel.dispatcher, null, new ImageCropViewModel$setViewSize$1(packed, imageCropViewModel, null), i, null);
        }
        return Unit.INSTANCE;
    }
}
