/*
 * Cover-flow pager over a looping view pager: RingPageTransformer scales, shifts and fades each
 * page along an arc and stores a shadow strength in that page's LayoutParams. drawChild reads that
 * strength and paints the shadow drawable behind the page before drawing the page. After every
 * scroll the children are sorted by scale and brought to front in that order, and
 * getChildDrawingOrder keeps index order, so the largest page draws on top. Children must carry
 * this class's LayoutParams, which the generate and check overrides enforce.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.LoopStoreViewPager;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CoverFlowLoopViewPager extends LoopStoreViewPager {

    /**
     * Reused on every scroll; created on first sort, then cleared and refilled.
     */
    public ArrayList sortedChildren;

    public int shadowResId;
    public Drawable shadowDrawable;
    public Rect drawingRect = new Rect();
    public int[] location = new int[2];

    public CoverFlowLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new RingPageTransformer());
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // The cast relies on children having this class's LayoutParams; zero alpha or no drawable
        // skips the shadow.
        float alpha = ((LayoutParams) child.getLayoutParams()).shadowAlpha;
        if (shadowDrawable == null || alpha <= 0) {
            return super.drawChild(canvas, child, drawingTime);
        }

        child.getDrawingRect(drawingRect);
        child.getLocationInWindow(location);
        // Scaled size, so the shadow follows the page's current scale.
        final int imageWidth = (int) ((drawingRect.right - drawingRect.left) * child.getScaleX());
        final int imageHeight = (int) ((drawingRect.bottom - drawingRect.top) * child.getScaleY());
        // Moves the rect horizontally to the child's window x plus scroll and vertically by its
        // translation.
        drawingRect.offset(getScrollX() + location[0], (int) child.getTranslationY());

        final int left = drawingRect.left;
        final int right = drawingRect.right = left + imageWidth;
        final int bottom = drawingRect.bottom;
        // Top is derived from bottom, anchoring the scaled image at its bottom edge, matching the
        // transformer's pivot at page height.
        final int top = drawingRect.top = bottom - imageHeight;

        // Draw shadow.
        {
            // Widens to 1.84 times the image; e.g. width 100 gives (184-100)/2 = 42 on each side.
            // Height 200 gives (217-200)/2 = 8 above.
            int marginWidth = ((int) (imageWidth * 1.84f) - imageWidth) / 2;
            drawingRect.left = left - marginWidth;
            drawingRect.right = right + marginWidth;
            int marginHeight = ((int) (imageHeight * 1.087f) - imageHeight) / 2;
            drawingRect.top = top - marginHeight;
            // The shadow extends one pixel past the image bottom.
            drawingRect.bottom = bottom + 1;

            if (shadowDrawable != null) {
                // Maps 0..1 to 0..255; e.g. 0.5 gives 127.
                shadowDrawable.setAlpha((int) (alpha * 0xFF));
                shadowDrawable.setBounds(drawingRect);
                shadowDrawable.draw(canvas);
            }
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // Ascending by scaleY, so bringing each to front in turn leaves the largest page
        // frontmost.
        sortChildDrawingOrder();
        for (Object o : sortedChildren) {
            bringChildToFront((View) o);
        }
    }

    @Override
    public final int getChildDrawingOrder(int childCount, int i) {
        // Identity order; stacking is set by bringChildToFront instead.
        return i;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Ignores the given params' values and returns fresh defaults.
        return generateDefaultLayoutParams();
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public final boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    public void setShadowResource(int resId) {
        if (shadowResId != resId) {
            shadowResId = resId;
            // Id 0 clears the shadow, which disables shadow drawing.
            shadowDrawable = resId == 0 ? null : getResources().getDrawable(shadowResId);
            invalidate();
        }
    }

    public void setShadowDrawable(Drawable drawable) {
        if (shadowDrawable != drawable) {
            // Resetting the id means a later setShadowResource with the previous id reloads it.
            shadowResId = 0;
            shadowDrawable = drawable;
            invalidate();
        }
    }

    public static class LayoutParams extends ViewPager.LayoutParams {

        /**
         * 0..1, written by the transformer and read by drawChild.
         */
        public float shadowAlpha;

        public LayoutParams() {
            super();
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public abstract static class CoverFlowPagerAdapter extends BaseLoopViewPagerAdapter {
        @Override
        public final float getLoopPageWidth(int position) {
            // Each page takes half the loop width.
            return 0.5f;
        }

        @Override
        public final boolean isViewFromObject(View view, Object o) {
            return view == (View) o;
        }
    }

    public static class RingPageTransformer implements ViewPager.PageTransformer {

        @Override
        public final void transformPage(View page, float position) {
            // Pages more than one page away are hidden and moved far up.
            if (position < -1) {
                page.setAlpha(0);
                page.setTranslationY(-10000);
            } else if (position > 1) {
                page.setAlpha(0);
                page.setTranslationY(-10000);
            } else {
                // Doubles position, so -1..1 becomes -2..2.
                position = position / 0.5f;

                final float width = page.getWidth();
                final float height = page.getHeight();
                final float ty = -height * 0.09f;
                // Angle from position: 0 gives π/2 (sin 1, cos 0), 1 gives 0 (sin 0, cos 1), 2
                // gives -π/2 (sin -1).
                final double d = Math.PI * (0.5 + position / -2);
                final float cos = (float) Math.cos(d);
                final float sin = (float) Math.sin(d);
                page.setPivotX(page.getWidth() / 2);
                page.setPivotY(page.getHeight());
                // Scale runs 0.9..1 with sin; centre page ends at 0.838, position ±1 at 0.9 ×
                // 0.838 ≈ 0.754.
                float scale = 0.9f + 0.1f * sin;
                float normalScale = scale * 0.838f;
                // For the centre page cos is 0, so tx is half the page width.
                final float tx = (float) (width * cos * 0.5f * 1.414 * normalScale + width * (0.5f - position));
                page.setScaleX(normalScale);
                page.setScaleY(normalScale);
                page.setTranslationX(tx);
                page.setTranslationY(ty);
                // Fully opaque while sin is positive, fading linearly below that; e.g. sin -0.5
                // gives 0.5.
                page.setAlpha(sin > 0 ? 1f : sin < -1 ? 0f : sin + 1);

                LayoutParams lp = (LayoutParams) page.getLayoutParams();
                // Shadow only near the centre: sin 0.875 gives 0.5, sin 1 gives 1; then clamped to
                // 0..1.
                lp.shadowAlpha = sin >= 0.75f ? (sin - 0.75f) * 4f : 0f;
                if (lp.shadowAlpha < 0) {
                    lp.shadowAlpha = 0;
                } else if (lp.shadowAlpha > 1) {
                    lp.shadowAlpha = 1;
                }

            }
        }
    }

    public static class ViewScaleYComparator implements Comparator, Serializable {

        @Override
        public final int compare(final Object o1, final Object o2) {

            // Orders views by ascending vertical scale.
            return Float.compare(((View) o1).getScaleY(), ((View) o2).getScaleY());
        }
    }


    /**
     * Fills sortedChildren with the current children in ascending scale order.
     */
    public final void sortChildDrawingOrder() {
        if (sortedChildren == null) {
            sortedChildren = new ArrayList();
        } else {
            sortedChildren.clear();
        }
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            sortedChildren.add(child);
        }
        Collections.sort(sortedChildren, new ViewScaleYComparator());
    }
}
