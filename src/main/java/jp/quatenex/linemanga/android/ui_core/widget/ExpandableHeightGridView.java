/*
 * GridView that, while expandable is true, measures itself tall enough for every row instead of
 * limiting itself to the available height. Both constructors set expandable to true, and as a
 * final field it cannot change afterwards.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandable = true;
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        expandable = true;
    }

    /**
    * Measures all rows so that the grid takes the full height of its content.
    */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (expandable) {
            // MEASURED_SIZE_MASK with AT_MOST is the largest height a spec can carry, so GridView
            // measures all its children instead of stopping at the available height.
            int expandSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        
            ViewGroup.LayoutParams params = getLayoutParams();
            // Stores the measured content height in the layout params, so later passes request
            // that fixed height.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * 拡大するか
     */
    public final boolean expandable;

}
