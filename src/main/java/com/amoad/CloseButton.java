/*
 * Displays a square close button whose image is downloaded from a fixed address: load starts the
 * download, and its listener then shows whatever the inherited getBitmap returns. Touches are
 * reported to a tracking utility before normal dispatch.
 */
package com.amoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

final class CloseButton extends ImageDownloadView {

    private static final String TAG = "u";

    public CloseButton(final Context context, final AMoAdButtonType type) {
        // Both sides are twice the button type's size, so a size of 20 gives a 40 by 40 view.
        super(context, type.mSize * 2, type.mSize * 2);
    }

    @Override
    public final void load() {
        this.load("https://i.ads.example/creatives/shared/interstitial_video/close40.png",
                new ImageLoadListener2() {
                    @Override
                    public final void onLoaded(Bitmap[] bitmaps) {
                        // Ignores the passed array and shows the view's own getBitmap result
                        // instead.
                        updateImage(CloseButton.this);
                    }
                });
    }

    public static void updateImage(CloseButton closeButton) {
        closeButton.setImageBitmap(closeButton.getBitmap());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.viewOnTouch("com.amoad", this, me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
