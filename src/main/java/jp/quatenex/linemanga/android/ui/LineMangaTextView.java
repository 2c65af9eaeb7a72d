/*
 * Text view whose shadow colour can follow its drawable state. A shadow colour state list and
 * offsets read from XML are resolved against the current state at construction and again on every
 * drawable state change, and the shadow layer is reapplied only when the resolved colour differs
 * from the last one. A direct setShadowLayer call drops the state list and keeps that fixed
 * shadow.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.CustomFontTextView;

public class LineMangaTextView extends CustomFontTextView {
    /**
     * Last applied shadow colour; because it starts at 0, a state resolving to 0 on the first pass
     * sets no shadow layer.
     */
    public int shadowColor;
    public float shadowDx;
    public float shadowDy;
    public ColorStateList shadowColors;
    public float shadowRadius;

    public LineMangaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public LineMangaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineMangaTextView, defStyleAttr, 0);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            // Indices are positions in the LineMangaTextView styleable array; getIndex yields only
            // attributes that are present, so absent ones keep their zero defaults.
            if (index == 0) {
                this.shadowColors = array.getColorStateList(index);
            } else if (index == 1) {
                this.shadowDx = array.getFloat(index, 0.0f);
            } else if (index == 2) {
                this.shadowDy = array.getFloat(index, 0.0f);
            } else if (index == 3) {
                this.shadowRadius = array.getFloat(index, 0.0f);
            }
        }
        array.recycle();
        applyShadow();
    }

    // 状態に応じた影の色が変わったときだけ影を描き直す
    public final void applyShadow() {
        if (this.shadowColors != null) {
            boolean shouldInvalidate = false;
            // 0 is the fallback when no state in the list matches.
            int colorResult = this.shadowColors.getColorForState(getDrawableState(), 0);
            if (colorResult != this.shadowColor) {
                this.shadowColor = colorResult;
                shouldInvalidate = true;
            }
            if (shouldInvalidate) {
                // Calls super because this class's setShadowLayer override would null shadowColors
                // and end state tracking.
                super.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
                invalidate();
            }
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // Re-resolves the shadow colour for the new state, e.g. pressed or selected.
        applyShadow();
    }

    @Override
    public final void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);
        // Dropping the list stops applyShadow from replacing this explicit shadow on later state
        // changes.
        this.shadowColors = null;
    }
}
