/*
 * Makes an image view's width follow its height: after normal measuring, it derives the width from
 * the drawable's aspect ratio.
 */
package com.milazo.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class HeightFitImageView extends AppCompatImageView {
    public HeightFitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightFitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Skipped when there is no drawable or its intrinsic width is not positive, leaving the
        // standard measurement.
        if(null != this.getDrawable() && 0 < this.getDrawable().getIntrinsicWidth()) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // Height times intrinsic width over intrinsic height, e.g. height 300 with a 200x100
            // drawable gives 600.
            int width = (int)((float)heightSize * ((float)this.getDrawable().getIntrinsicWidth() / (float)this.getDrawable().getIntrinsicHeight()));
            this.setMinimumWidth(width);
            this.setMinimumHeight(heightSize);
            this.getLayoutParams().width = width;
        }
    }
}
