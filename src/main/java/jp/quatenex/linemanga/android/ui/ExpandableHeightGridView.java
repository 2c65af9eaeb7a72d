/*
 * A HeaderFooterGridView that, while expanded (the default), grows to show every row instead of
 * scrolling. Measuring uses an exact height when the layout params already hold a positive one,
 * and otherwise a very large AT_MOST bound. After each expanded layout pass, resizeToContent takes
 * the lowest child bottom plus bottom padding. It stores that in both the measured size and the
 * layout params, so the next measure takes the exact branch.
 */
package jp.quatenex.linemanga.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ExpandableHeightGridView extends HeaderFooterGridView {

    /**
     * Evaluated once at class load; setBottom is used below only when this is false.
     */
    private static final boolean sdkBelow11 = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private boolean expanded = true;

    public ExpandableHeightGridView(Context context, AttributeSet attr) {
        super(context, attr);
        applyAttributes(attr);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        applyAttributes(attr);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Applied only when inflated from XML; a missing attribute keeps expanded true.
            setExpanded(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "expanded", true));
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (!expanded) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Positive means resizeToContent or the layout already fixed a content height.
            // MATCH_PARENT, WRAP_CONTENT and 0 all fall to the unbounded branch.
            if (lp.height > 0) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
                setMeasuredDimension(getMeasuredWidth(), lp.height);
            } else {
                // Shifting right by 2 keeps the size within MeasureSpec's size bits, since the top
                // two bits hold the mode, giving a practically unlimited AT_MOST bound.
                int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, expandSpec);
            }
        }
    }

    private void resizeToContent() {
        int height = 0;
        // Example: children with bottoms 120, 240 and 360 and a bottom padding of 16 give a height
        // of 376; with no children it is just the padding.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int bottom = child.getTop() + child.getHeight();
            if (height < bottom) {
                height = bottom;
            }
        }
        
        height += getPaddingBottom();
        
        setMeasuredDimension(getMeasuredWidth(), height);
        // Writing the height into the layout params makes later measures use it exactly; the
        // params must be non-null here.
        getLayoutParams().height = height;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void layoutChildren() {
        if (!expanded) {
            super.layoutChildren();
        } else if (sdkBelow11) {
            // setBottom needs API 11, so older levels lay out only within the current bounds
            // before resizing.
            super.layoutChildren();
            resizeToContent();
        } else {
            // Lay out all children by temporarily removing the bottom limit
            int realBottom = getBottom();
            // With the bottom set to Integer.MAX_VALUE the base layout treats every row as visible
            // and creates a view for each. The real bottom is restored before measuring them.
            setBottom(Integer.MAX_VALUE);
            super.layoutChildren();
            setBottom(realBottom);
            resizeToContent();
        }
    }
}
