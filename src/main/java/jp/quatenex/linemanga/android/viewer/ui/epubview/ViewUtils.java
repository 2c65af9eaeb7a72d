/*
 * Static helpers that inspect the children currently attached to a RecyclerView or
 * RecyclerViewPager. They find the child that crosses the middle line on screen, read the adapter
 * positions of the first and last child, and find or reset zoomed ItemViewer children. The centre
 * tests compare getLocationOnScreen coordinates, so they work in on-screen pixels.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewUtils {

    /**
     * True when the view's on-screen span, from its left edge to left plus width, includes the
     * pager's horizontal middle, with both ends inclusive. For example, a pager at x 0 with width
     * 1080 has its middle at 540, and a child at x -500 with width 1080 spans -500..580 and
     * counts. Returns false whenever the pager has no children.
     */
    public static boolean isHorizontallyCentered(RecyclerViewPager recyclerViewPager, View view) {
        int screenCenter;
        int childCount = recyclerViewPager.getChildCount();
        boolean isCentered = false;

        int[] location = new int[2];
        int[] lastChildLocation = new int[2];

        recyclerViewPager.getLocationOnScreen(location);
        screenCenter = location[0] + (recyclerViewPager.getWidth() / 2);

        if (childCount > 0) {
            view.getLocationOnScreen(lastChildLocation);
            if (lastChildLocation[0] <= screenCenter &&
                    lastChildLocation[0] + view.getWidth() >= screenCenter) {
                isCentered = true;
            }
        }
        return isCentered;
    }
    /**
     * Returns the first child in child order that passes the test, or null. Because both edges are
     * inclusive, a boundary lying exactly on the middle matches the earlier child.
     */
    public static View findHorizontallyCenteredChild(RecyclerViewPager recyclerViewPager) {
        View centerView = null;
        int childCount = recyclerViewPager.getChildCount();
        if (childCount > 0) {
            for (int i=0; i < childCount; i++) {
                View child = recyclerViewPager.getChildAt(i);
                if (isHorizontallyCentered(recyclerViewPager, child)) {
                    centerView = child;
                    break;
                }
            }
        }
        return centerView;
    }

    /**
     * Vertical counterpart of isHorizontallyCentered; recyclerView must be a RecyclerViewPager,
     * because the height scaling casts it. Example: top 0 and height 2000 give a middle of 1000,
     * and a child at y 600 with height 800 and scale 0.5 spans 600..1000 and counts.
     */
    public static boolean isVerticallyCentered(View view, RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        int screenCenter;
        boolean isCentered = false;

        int[] location = new int[2];
        int[] lastChildLocation = new int[2];

        recyclerView.getLocationOnScreen(location);
        screenCenter = location[1] + (recyclerView.getHeight() / 2);

        if (childCount > 0) {
            view.getLocationOnScreen(lastChildLocation);
            // the child's height is scaled by the pager's current scale factor
            int height = (int) (view.getHeight() * ((RecyclerViewPager) recyclerView).getScaleFactor());
            if (lastChildLocation[1] <= screenCenter && lastChildLocation[1] + height >= screenCenter) {
                isCentered = true;
            }

        }
        return isCentered;
    }

    public static View findVerticallyCenteredChild(RecyclerView recyclerView) {
        View centerView = null;
        int childCount = recyclerView.getChildCount();
        // A single child is returned without the centre test.
        if (childCount == 1) {
            centerView = recyclerView.getChildAt(0);
        } else if (childCount > 0) {
            for (int i=0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isVerticallyCentered(child, recyclerView)) {
                    centerView = child;
                    break;
                }
            }
        }
        return centerView;
    }

    /**
     * Each ItemViewer child whose imageView is zoomed gets currentZoom set to 1 before
     * fitImageToView runs; other children are skipped.
     */
    public static void resetItemZoom(RecyclerView recyclerView, boolean doAnimation) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i=0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (childAt instanceof ItemViewer) {
                    ZoomImageView zoomImageView = ((ItemViewer)childAt).imageView;
                    if (zoomImageView.isZoomed()) {
                        float nextScaleFactor = 1.f;
                        //ズーム率を変更する
                        zoomImageView.currentZoom = nextScaleFactor;
                        zoomImageView.fitImageToView();
                    }
                }
            }
        }
    }

    /**
     * Adapter position of child 0, or 0 when there are no children, which cannot be told apart
     * from position 0; getChildAdapterPosition can also return RecyclerView.NO_POSITION.
     */
    public static int getFirstVisiblePosition(RecyclerViewPager recyclerViewPager) {
        int res = 0;
        int childCount = recyclerViewPager.getChildCount();
        if (childCount > 0) {
            res = recyclerViewPager.getChildAdapterPosition(recyclerViewPager.getChildAt(0));
        }
        return res;
    }

    /**
     * Same as getFirstVisiblePosition, but for the last child at index childCount - 1.
     */
    public static int getLastVisiblePosition(RecyclerViewPager recyclerViewPager) {
        int res = 0;
        int childCount = recyclerViewPager.getChildCount();
        if (childCount > 0) {
            res = recyclerViewPager.getChildAdapterPosition(recyclerViewPager.getChildAt(childCount-1));
        }
        return res;
    }

    /**
     * Returns the first ItemViewer child whose zoom view is non-null and zoomed, or null if there
     * is none.
     */
    public static ItemViewer findZoomedItemViewer(RecyclerViewPager recyclerViewPager) {
        ItemViewer res = null;
        int childCount = recyclerViewPager.getChildCount();
        if (childCount > 0) {
            for (int i=0; i < childCount; i++) {
                View child = recyclerViewPager.getChildAt(i);
                if (child instanceof ItemViewer) {
                    if (((ItemViewer)child).getZoomImageView() != null
                            && ((ItemViewer)child).getZoomImageView().isZoomed()) {
                        res = (ItemViewer) child;
                        break;
                    }
                }
            }
        }
        return res;
    }
}
