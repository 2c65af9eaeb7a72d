/*
 * A FrameLayout that sizes one side from the other. A positive ratio sets the height from the
 * given width, and a negative ratio sets the width from the given height using its absolute value.
 * A ratio of zero leaves measuring unchanged. The ratio comes from an "aspectRatio" XML attribute
 * or from the setter, and each change requests a new layout.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioLayout extends FrameLayout {

    private float aspectRatio = 0;

    public AspectRatioLayout(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            String ar = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "aspectRatio");
            if (ar != null) {
                // Float.valueOf throws NumberFormatException if the attribute text is not a
                // number.
                setAspectRatio(Float.valueOf(ar));
            }
        }
    }

    public void setAspectRatio(float aspectRatio) {
        // An unchanged value skips requestLayout, so calling this repeatedly with the same ratio
        // costs nothing.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            // Example: a width of 300 px with ratio 1.5 gives an exact height of 450; the product
            // is truncated to int. It is also written into the layout params, so the parent sees a
            // fixed height.
            int size = (int)(MeasureSpec.getSize(widthMeasureSpec) * aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            getLayoutParams().height = size;
        } else if (aspectRatio < 0) {
            // Example: ratio -0.5 with a height of 400 px gives an exact width of 200, which is
            // also copied into the layout params.
            int size = (int)(MeasureSpec.getSize(heightMeasureSpec) * -aspectRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            getLayoutParams().width = size;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
