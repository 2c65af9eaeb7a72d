/*
 * Listener that Hilt_ImageCropActivity's constructor registers. On the first available context it
 * marks the activity injected, and later calls return early.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ImageCropActivity$1 implements OnContextAvailableListener {
	public Hilt_ImageCropActivity$1(Hilt_ImageCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		Hilt_ImageCropActivity activity = this.activity;
		if (activity.injected) {
			return;
		}
		activity.injected = true;
		// The injector declares no members, so only the casts remain.
		ImageCropActivity_GeneratedInjector injector = (ImageCropActivity_GeneratedInjector) activity.generatedComponent();
		ImageCropActivity imageCropActivity = (ImageCropActivity) activity;
	}

	public final Hilt_ImageCropActivity activity;
}
