/*
 * Cancels an ImageCropActivity when called as a no-argument function: it sets RESULT_CANCELED,
 * finishes the activity and returns Unit.
 */
package app.crop;

import android.app.Activity;

import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CropCancelAction implements Function0 {
    public final int mode;
    public final ImageCropActivity activity;

    public CropCancelAction(ImageCropActivity imageCropActivity, int i) {
        this.mode = i;
        this.activity = imageCropActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Activity activity = this.activity;
        // Both branches do the same thing, so mode has no effect. setResult runs before finish so
        // the cancel result is set when the activity closes.
        switch (this.mode) {
            case 0:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return unit;
            default:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return unit;
        }
    }
}
