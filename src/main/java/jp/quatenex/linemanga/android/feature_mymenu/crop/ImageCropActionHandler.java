/*
 * Click callback that sends one of two crop actions to the view model, chosen by the int given at
 * construction.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageCropActionHandler implements Function0<Unit> {
    // 0 cancels the crop, any other value saves the bitmap.
    public final int action;
    public final ImageCropViewModel $viewModel;

    public ImageCropActionHandler(ImageCropViewModel imageCropViewModel, int action) {
        this.action = action;
        this.$viewModel = imageCropViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Any value other than 0 falls through to default and saves, negatives included. For
        // example, 1 and -1 both save the bitmap.
        switch (this.action) {
            case 0:
                this.$viewModel.cancel();
                return Unit.INSTANCE;
            default:
                this.$viewModel.saveBitmap();
                return Unit.INSTANCE;
        }
    }
}
