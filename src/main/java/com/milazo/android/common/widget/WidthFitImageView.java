/*
 * Image view that always takes the full width offered by its parent and sets its height from the
 * drawable's aspect ratio.
 */
package com.milazo.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class WidthFitImageView extends AppCompatImageView {

    public WidthFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthFitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keeps the superclass measurement when there is no drawable or its intrinsic width is not
        // positive, which also avoids dividing by zero.
        if(getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // For a 200x100 drawable and a 1080-pixel width spec, the ratio is 0.5 and the height
            // is 540.
            int height = (int) (((float) getDrawable().getIntrinsicHeight()/getDrawable().getIntrinsicWidth()) * parentWidth);
            setMeasuredDimension(parentWidth, height);
        }
    }

}
