/*
 * Lays out the three spread rectangles held by ViewerCore (slot 0 from layoutPreviousSpread, slot
 * 1 from layoutCurrentSpread, slot 2 from layoutNextSpread) in view pixels, and derives scroll,
 * zoom and overscroll from them. No scroll offset is stored: getScrollX/Y and getScale read slot
 * 1's rectangle back, so the layout methods and scrollBy move content only through setSpreadRect
 * and offsetSpreadRect. scrollBy lays out a neighbour as it comes into view, shifts the slots when
 * the current spread's edge crosses the view's midpoint, then offsets the rectangles.
 * notifyViewChanged queues a command, submits it, and refreshes the attached view's compositor,
 * selection geometry and spring-back count. A per-spread fit type (CENTER, WIDTH or HEIGHT) sets
 * each spread's laid-out size.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.BufferOverflowException;
import java.util.ArrayList;

import jp.welvimex.android.mars.core.android.widget.OverScroller;
import jp.welvimex.android.mars.core.epub.PageSpread;
import jp.welvimex.android.mars.core.selection.QuadWithPage;
import jp.welvimex.android.mars.core.util.Size;
import unnamed.ComposeMiscHelpers;

class MarsScroller {
    public final OverScroller overScroller;
    public final ViewerCore viewerCore;
    public final MarsView.ContentViewStyle contentStyle;
    /**
     * When null, notifyViewChanged only queues and submits its command, and layoutCurrentSpread
     * and the spring-back counters skip their view callbacks.
     */
    @Nullable public MarsView.InternalScrollerSpreadStateListener spreadStateListener;
    /**
     * Selects the scroll axis: when true the horizontal queries return false, a CURL setting is
     * reported as SLIDE, and spreads stack top to bottom.
     */
    public boolean vertical = false;
    public boolean zoomable = false;
    public int viewWidth, viewHeight;
    public MarsView.PageTransitionAnimation transitionAnimation = MarsView.PageTransitionAnimation.SLIDE;
    public ScreenOrientation orientation;
    /**
     * Fallback fit that computeSpreadFitType returns for alignment 1, for the orientation flag
     * cases and for narrow spreads with alignment 2.
     */
    public SpreadFitType spreadFitType = SpreadFitType.CENTER;
    public boolean widthFitEnabled = false;
    /**
     * Set by callers to make the next updateLayout re-lay out all three spreads;
     * layoutCurrentSpread clears it after it notifies.
     */
    public boolean needsLayout;

    public MarsScroller(@NonNull Context context, @NonNull ViewerCore viewerCore, @NonNull MarsView.ContentViewStyle contentStyle) {
        this.viewerCore = viewerCore;
        this.contentStyle = contentStyle;
        overScroller = new OverScroller(context, new AccelerateDecelerateInterpolator());
        // Zero-size rectangles make getScrollX/Y return 0 and let updateLayout treat slots 0 and 2
        // as empty; the listener is still null here, so this notification only queues the command.
        viewerCore.setSpreadRect(0, 0, 0, 0, 0);
        viewerCore.setSpreadRect(1, 0, 0, 0, 0);
        viewerCore.setSpreadRect(2, 0, 0, 0, 0);
        notifyViewChanged();
    }

    /**
     * In vertical mode the enabled flag is chosen by reading direction: right-to-left maps
     * backward to backwardEnabled, left-to-right maps it to forwardEnabled.
     */
    public final boolean canScrollVerticalBackward() {
        if (!vertical) {
            return false;
        }

        if (viewerCore.isRightToLeft()) {
            viewerCore.checkNotDestroyed();
            return viewerCore.backwardEnabled;
        } else {
            viewerCore.checkNotDestroyed();
            return viewerCore.forwardEnabled;
        }
    }

    /**
     * Mirror of canScrollVerticalBackward with the two flags swapped.
     */
    public final boolean canScrollVerticalForward() {
        if (!vertical) {
            return false;
        }

        if (viewerCore.isRightToLeft()) {
            viewerCore.checkNotDestroyed();
            return viewerCore.forwardEnabled;
        } else {
            viewerCore.checkNotDestroyed();
            return viewerCore.backwardEnabled;
        }
    }

    /**
     * Horizontal mode uses the flags directly, whatever the reading direction.
     */
    public final boolean canScrollHorizontalBackward() {
        if (vertical) {
            return false;
        }

        viewerCore.checkNotDestroyed();
        return viewerCore.backwardEnabled;
    }

    public final boolean canScrollHorizontalForward() {
        if (vertical) {
            return false;
        }

        viewerCore.checkNotDestroyed();
        return viewerCore.forwardEnabled;
    }

    /**
     * Any zoom, content larger than the view on either axis, or overscroll forces SLIDE, so the
     * configured animation applies only to an unzoomed spread that fits the view and sits at rest.
     */
    @NonNull
    public final MarsView.PageTransitionAnimation getPageTransitionAnimation() {
        if (vertical && transitionAnimation == MarsView.PageTransitionAnimation.CURL) {
            return MarsView.PageTransitionAnimation.SLIDE;
        } else if (isBlankOrLoading()) {
            return MarsView.PageTransitionAnimation.SLIDE;
        } else if (getScale() != 1f) {
            return MarsView.PageTransitionAnimation.SLIDE;
        } else if (getMinScrollX() < 0 || getMinScrollY() < 0) {
            return MarsView.PageTransitionAnimation.SLIDE;
        } else if (getScrollOverflow() != 0) {
            return MarsView.PageTransitionAnimation.SLIDE;
        } else {
            return transitionAnimation;
        }
    }

    public final boolean isSlideTransition() {
        return getPageTransitionAnimation() == MarsView.PageTransitionAnimation.SLIDE;
    }

    /**
     * Returns false in non-slide modes and while overscrolled. For a drag mostly along the scroll
     * axis it returns true only if the current spread still has room to move that way; e.g.
     * horizontal with minScrollX -200 and scrollX 0, dx 10 gives false and dx -10 gives true. A
     * drag mostly across the axis returns true.
     */
    public final boolean canTurnPage(float dx, float dy) {
        if (!isSlideTransition()) { return false; }

        final int scrollX = getScrollX();
        final int minScrollX = getMinScrollX();
        final int scrollY = getScrollY();
        final int minScrollY = getMinScrollY();
        if (vertical) {
            if (scrollY > 0 || scrollY < minScrollY) {
                return false;
            }
        } else {
            if (scrollX > 0 || scrollX < minScrollX) {
                return false;
            }
        }

        final float absDx = Math.abs(dx);
        final float absDy = Math.abs(dy);
        if (vertical ? absDx < absDy : absDx > absDy) {
            if (vertical) {
                return dy > 0 ? scrollY < 0 : scrollY > minScrollY;
            } else {
                return dx > 0 ? scrollX < 0 : scrollX > minScrollX;
            }
        }

        return true;
    }

    /**
     * A pending full layout wins; otherwise only neighbour slots whose width is 0 are filled, and
     * the view is notified only if one of them was laid out.
     */
    public final void updateLayout() {
        if (needsLayout) {
            layoutCurrentSpread();
            return;
        }

        boolean layouted = false;
        if (viewerCore.getSpreadWidth(0) == 0) {
            layoutPreviousSpread();
            layouted = true;
        }
        if (viewerCore.getSpreadWidth(2) == 0) {
            layoutNextSpread();
            layouted = true;
        }

        if (layouted) {
            notifyViewChanged();
        }
    }

    /**
     * Detects the step that moves the current spread's trailing edge, widened by half the page
     * gap, from at or past the view's midpoint to before it. Example: view width 1000, content
     * width 1000, gap 20 (half 10), scrollX -480 gives 530 >= 500; dx 40 gives 490 < 500, so it
     * returns true.
     */
    public final boolean canScrollForward(int dx, int dy) {
        final int gap = contentStyle.pageGap / 2;

        if (vertical) {
            final int halfViewSize = viewHeight / 2;
            final int oldSize = getScrollY();
            final int newSize = oldSize - dy;
            final int contentSize = getContentHeight();
            // Right-to-left vertical content advances downwards, so the test uses the top edge
            // moving down past the midpoint instead of the bottom edge moving up.
            if (viewerCore.isRightToLeft()) {
                return oldSize - gap < halfViewSize
                        && newSize - gap >= halfViewSize;
            } else {
                return oldSize + contentSize + gap >= halfViewSize
                        && newSize + contentSize + gap < halfViewSize;
            }
        } else {
            final int halfViewSize = viewWidth / 2;
            final int oldSize = getScrollX();
            // A spread narrower than the view counts as view-wide, so the threshold is measured
            // against the full view width.
            final int contentSize = Math.max(viewerCore.getSpreadWidth(1), viewWidth);
            final int newSize = oldSize - dx;
            return oldSize + contentSize + gap >= halfViewSize
                    && newSize + contentSize + gap < halfViewSize;
        }
    }

    /**
     * Detects the step that moves the current spread's leading edge, less half the gap, from
     * before the midpoint to at or past it. Example: half view 500, half gap 10, scrollX 480 gives
     * 470 < 500; dx -40 gives 510 >= 500, so it returns true.
     */
    public final boolean canScrollBackward(int dx, int dy) {
        final int gap = contentStyle.pageGap / 2;

        if (vertical) {
            final int halfViewSize = viewHeight / 2;
            final int oldSize = getScrollY();
            final int newSize = oldSize - dy;
            final int contentSize = getContentHeight();
            if (viewerCore.isRightToLeft()) {
                return oldSize + contentSize + gap >= halfViewSize
                        && newSize + contentSize + gap < halfViewSize;
            } else {
                return oldSize - gap < halfViewSize
                        && newSize - gap >= halfViewSize;
            }
        } else {
            final int halfViewSize = viewWidth / 2;
            final int oldSize = getScrollX();
            return oldSize - gap < halfViewSize
                    && oldSize - dx - gap >= halfViewSize;
        }
    }

    /**
     * Runs after shiftSpreadsRight; the count moves +1 in right-to-left and -1 otherwise, and
     * notifyViewChanged resets it to 0 once overscroll is 0.
     */
    public final void incrementSpringBack() {
        if (spreadStateListener != null) {
            final MarsView.SpringBackManager springBackManager = spreadStateListener.view.springBackManager;
            if (springBackManager.view.viewerCore.isRightToLeft()) {
                springBackManager.shiftCount++;
            } else {
                springBackManager.shiftCount--;
            }
        }
    }

    /**
     * Runs after shiftSpreadsLeft with the opposite signs to incrementSpringBack.
     */
    public final void decrementSpringBack() {
        if (spreadStateListener != null) {
            final MarsView.SpringBackManager springBackManager = spreadStateListener.view.springBackManager;
            if (springBackManager.view.viewerCore.isRightToLeft()) {
                springBackManager.shiftCount--;
            } else {
                springBackManager.shiftCount++;
            }
        }
    }

    /**
     * Fit type comes from slot 0's unscaled size, but the size uses slot 0's own spread scale
     * times the current zoom, so the neighbour follows the current spread's zoom. getScale reads
     * slot 1, so slot 1 must already be laid out.
     */
    public final void layoutPreviousSpread() {
        if (isBlankOrLoading()) { return; }

        final float scale = getScale();
        final Size baseSize = viewerCore.getSpreadSizeByScaling(1f, 0, viewWidth, viewHeight);
        final SpreadFitType spreadFitType = computeSpreadFitType(0, baseSize);
        final Size spreadSize = viewerCore.getSpreadSizeByScaling(viewerCore.getSpreadScale(0) * scale, 0, viewWidth, viewHeight);
        final int spreadWidth = getFitWidth(spreadFitType, spreadSize);
        final int spreadHeight = getFitHeight(spreadFitType, spreadSize);
        int nextSpreadWidth = spreadWidth;
        int nextSpreadHeight = spreadHeight;
        int nextSpreadLeft;
        int nextSpreadTop;
        // When zoomed in, the fitted size is scaled again and the spread is anchored to the
        // current spread's corner; otherwise it is anchored to the current scroll on the axis and
        // to the view's edge across it.
        if (zoomable && scale > 1f) {
            // Compound assignment truncates the float product back to int, e.g. 1000 * 1.5 gives
            // 1500 and 1001 * 1.5 gives 1501.
            nextSpreadWidth *= scale;
            nextSpreadHeight *= scale;
            nextSpreadLeft = getSpreadLeft();
            nextSpreadTop = getSpreadTop();
        } else {
            if (vertical) {
                nextSpreadLeft = viewWidth - spreadWidth;
                nextSpreadTop = getScrollY();
            } else {
                nextSpreadLeft = getScrollX();
                nextSpreadTop = 0;
            }
        }
        // Across the scroll axis the anchor is raised to view size minus spread size, so no gap
        // shows at the far edge: width 800 in a 1000 view gives left >= 200, width 1200 gives left
        // >= -200.
        if (vertical) {
            nextSpreadLeft = Math.max(nextSpreadLeft, viewWidth - nextSpreadWidth);
        } else {
            nextSpreadTop = Math.max(nextSpreadTop, viewHeight - nextSpreadHeight);
        }

        int left;
        int top;
        if (vertical) {
            left = nextSpreadLeft;
            if (isSlideTransition()) {
                if (viewerCore.isRightToLeft()) {
                    // Right-to-left vertical places the previous spread below the current one, one
                    // page gap past its bottom; left-to-right places it above.
                    top = nextSpreadTop + getSpreadHeight() + contentStyle.pageGap;
                } else {
                    top = nextSpreadTop - nextSpreadHeight - contentStyle.pageGap;
                }
            } else {
                // Non-slide modes pin the spread to a view edge instead of placing it beside the
                // current one.
                if (viewerCore.isRightToLeft()) {
                    top = 0;
                } else {
                    top = viewHeight - nextSpreadHeight;
                }
            }
        } else {
            top = nextSpreadTop;
            if (isSlideTransition()) {
                // Horizontal slide places it left of the current spread: anchor 0, width 1000, gap
                // 20 gives left -1020.
                left = nextSpreadLeft - nextSpreadWidth - contentStyle.pageGap;
            } else {
                left = viewWidth - nextSpreadWidth;
            }
        }
        final int right = left + nextSpreadWidth;
        final int bottom = top + nextSpreadHeight;
        viewerCore.setSpreadRect(0, left, top, right, bottom);
    }

    /**
     * Resets zoom and scroll: slot 1 gets the fit size at scale 1, so getScale reads 1 (up to int
     * rounding) right after. The neighbours are laid out only after slot 1, because they read its
     * scale and position.
     */
    public final void layoutCurrentSpread() {
        if (isBlankOrLoading()) { return; }

        final SpreadFitType spreadFitType = getSpreadFitType();
        final Size spreadSize = getScaledSize(1f);
        final int spreadWidth = getFitWidth(spreadFitType, spreadSize);
        final int spreadHeight = getFitHeight(spreadFitType, spreadSize);

        final int left;
        if (viewerCore.isRightToLeft()) {
            // Right-to-left aligns the right edges: spread 1500 in a 1000 view gives left -500,
            // which equals getMinScrollX, so the spread's right end is shown first.
            left = viewWidth - spreadWidth;
        } else {
            left = 0;
        }
        final int right = left + spreadWidth;
        viewerCore.setSpreadRect(1, left, 0, right, spreadHeight);

        if (spreadStateListener != null) {
            spreadStateListener.view.spreadLayoutListener.onSpreadLayout();
        }
        layoutPreviousSpread();
        layoutNextSpread();

        notifyViewChanged();
        needsLayout = false;
    }

    /**
     * Mirror of layoutPreviousSpread for slot 2, placed after the current spread instead of before
     * it.
     */
    public final void layoutNextSpread() {
        if (isBlankOrLoading()) { return; }

        final float scale = getScale();
        final Size baseSize = viewerCore.getSpreadSizeByScaling(1f, 2, viewWidth, viewHeight);
        final SpreadFitType spreadFitType = computeSpreadFitType(2, baseSize);
        final Size spreadSize = viewerCore.getSpreadSizeByScaling(viewerCore.getSpreadScale(2) * scale, 2, viewWidth, viewHeight);
        final int spreadWidth = getFitWidth(spreadFitType, spreadSize);
        final int spreadHeight = getFitHeight(spreadFitType, spreadSize);
        int nextSpreadWidth = spreadWidth;
        int nextSpreadHeight = spreadHeight;
        int nextSpreadLeft;
        int nextSpreadTop;
        if (zoomable && scale > 1f) {
            nextSpreadWidth *= scale;
            nextSpreadHeight *= scale;
            nextSpreadLeft = getSpreadLeft();
            nextSpreadTop = getSpreadTop();
        } else {
            if (vertical) {
                nextSpreadLeft = 0;
                nextSpreadTop = getScrollY();
            } else {
                nextSpreadLeft = getScrollX();
                nextSpreadTop = 0;
            }
        }
        if (vertical) {
            nextSpreadLeft = Math.max(nextSpreadLeft, viewWidth - nextSpreadWidth);
        } else {
            nextSpreadTop = Math.max(nextSpreadTop, viewHeight - nextSpreadHeight);
        }

        int left;
        int top;
        if (vertical) {
            left = nextSpreadLeft;
            if (isSlideTransition()) {
                if (viewerCore.isRightToLeft()) {
                    top = nextSpreadTop - contentStyle.pageGap - nextSpreadHeight;
                } else {
                    top = nextSpreadTop + getSpreadHeight() + contentStyle.pageGap;
                }
            } else {
                if (viewerCore.isRightToLeft()) {
                    // Non-slide right-to-left vertical pins the next spread to the view's bottom;
                    // left-to-right pins it to the top.
                    top = viewHeight - nextSpreadHeight;
                } else {
                    top = 0;
                }
            }
        } else {
            top = nextSpreadTop;
            if (isSlideTransition()) {
                // The offset uses slot 1's actual width, not the view-widened content width used
                // for scroll limits.
                left = nextSpreadLeft + viewerCore.getSpreadWidth(1) + contentStyle.pageGap;
            } else {
                left = 0;
            }
        }
        final int right = left + nextSpreadWidth;
        final int bottom = top + nextSpreadHeight;
        viewerCore.setSpreadRect(2, left, top, right, bottom);
    }

    /**
     * x and y are deltas subtracted from positions, so positive x moves content left. Order
     * matters: neighbours are laid out from the pre-scroll state, slots shift on a midpoint
     * crossing, then all rectangles move.
     */
    public final void scrollBy(int x, int y) {
        if (x == 0 && y == 0) { return; }

        boolean scroll;

        int scrollOverflow = getScrollOverflow();
        // The previous spread is laid out afresh only when the step would reveal space before the
        // current spread, e.g. scrollX 0 and x -30 gives 30 > 0. Right-to-left vertical flips the
        // overflow sign because its previous spread sits below.
        if (vertical ? (viewerCore.isRightToLeft() ? scrollOverflow >= 0 : scrollOverflow <= 0) : scrollOverflow <= 0) {
            if (vertical) {
                final int oldSize = getScrollY();
                final int newSize = oldSize - y;
                if (viewerCore.isRightToLeft()) {
                    final int contentSize = getContentHeight();
                    scroll = newSize + contentSize < viewHeight;
                } else {
                    scroll = newSize > 0;
                }
            } else {
                final int oldSize = getScrollX();
                scroll = oldSize - x > 0;
            }
            if (scroll) {
                layoutPreviousSpread();
            }
        }

        scrollOverflow = getScrollOverflow();
        // Likewise the next spread is laid out only when the step would reveal space past the
        // current spread's trailing edge.
        if (vertical ? (viewerCore.isRightToLeft() ? scrollOverflow <= 0 : scrollOverflow >= 0) : scrollOverflow >= 0) {
            if (vertical) {
                final int oldSize = getScrollY();
                final int newSize = oldSize - y;
                if (viewerCore.isRightToLeft()) {
                    scroll = newSize > 0;
                } else {
                    final int contentSize = getContentHeight();
                    scroll = newSize + contentSize < viewHeight;
                }
            } else {
                final int oldSize = getScrollX();
                final int newSize = oldSize - x;
                final int contentSize = Math.max(viewerCore.getSpreadWidth(1), viewWidth);
                scroll = newSize + contentSize < viewWidth;
            }
            if (scroll) {
                layoutNextSpread();
            }
        }

        if (vertical) {
            if ((!viewerCore.isRightToLeft() && y < 0)
                    || (viewerCore.isRightToLeft() && y > 0)) {
                if (canScrollBackward(x, y)) {
                    viewerCore.shiftSpreadsRight();
                    incrementSpringBack();
                }
            } else if ((!viewerCore.isRightToLeft() && y > 0)
                    || (viewerCore.isRightToLeft() && y < 0)) {
                if (canScrollForward(x, y)) {
                    viewerCore.shiftSpreadsLeft();
                    decrementSpringBack();
                }
            }
        } else {
            if (x > 0) {
                if (canScrollForward(x, y)) {
                    viewerCore.shiftSpreadsLeft();
                    decrementSpringBack();
                }
            } else if (x < 0) {
                if (canScrollBackward(x, y)) {
                    viewerCore.shiftSpreadsRight();
                    incrementSpringBack();
                }
            }
        }

        // The current spread moves on both axes, so panning across the axis works when zoomed;
        // neighbours move only along the scroll axis.
        viewerCore.offsetSpreadRect(1, -x, -y);
        if (isSlideTransition()) {
            final int otherSpreadScrollX;
            final int otherSpreadScrollY;
            if (vertical) {
                otherSpreadScrollX = 0;
                otherSpreadScrollY = y;
            } else {
                otherSpreadScrollX = x;
                otherSpreadScrollY = 0;
            }
            // Width 0 marks an empty slot, which keeps its zero rectangle.
            if (viewerCore.getSpreadWidth(0) != 0) {
                viewerCore.offsetSpreadRect(0, -otherSpreadScrollX, -otherSpreadScrollY);
            }

            if (viewerCore.getSpreadWidth(2) != 0) {
                viewerCore.offsetSpreadRect(2, -otherSpreadScrollX, -otherSpreadScrollY);
            }
        }
    }

    public final void notifyViewChanged() {
        viewerCore.checkNotDestroyed();
        // The position before the put is handed to growCommandBuffer on overflow, and the put is
        // retried until it succeeds.
        final int position = viewerCore.commandBuffer.position();
        // Queue command 19; when the buffer is full, flush it and retry
        while (true) {
            try {
                viewerCore.commandBuffer.put((byte) 19);
                break;
            } catch (BufferOverflowException e) {
                viewerCore.growCommandBuffer(position);
            }
        }
        viewerCore.submitCommands();
        if (spreadStateListener != null) {
            final MarsView view = spreadStateListener.view;
            final boolean transitioning = view.viewState.isTransitioning();
            final MarsScroller scroller = view.scroller;
            final MarsCompositor compositor = view.compositor;
            // The attach mode changes only at rest, neither transitioning nor under an active
            // touch.
            if (!transitioning && !view.touchState.isActive()) {
                compositor.setAttachMode(scroller.isSlideTransition() ?
                        MarsCompositor.AttachMode.SINGLE_ALL :
                        MarsCompositor.AttachMode.SINGLE_CENTER_ONLY);
            }
            // The selection keeps the current spread's rectangle so that, when there was a
            // previous rectangle and a selection, every handle and quad point can be remapped
            // through ComposeMiscHelpers.affineFloat from the old origin to the new one.
            final Rect rect = view.viewerCore.getSpreadRect(1);
            final SelectionManager selectionManager = view.selectionManager;
            final Rect oldRect = selectionManager.selectionRect;
            selectionManager.selectionRect = rect;
            if (oldRect != null && selectionManager.selectionParams != null) {
                // Zoom is the width ratio, e.g. 1000 to 1500 gives 1.5; handle widths and heights
                // are multiplied by it directly.
                final float zoom = (float) rect.width() / oldRect.width();
                final MarsView.SelectionParams param = selectionManager.selectionParams;
                // Start position
                final float oldHostStartHandleLeft = param.firstRect.left;
                final float hostStartHandleLeft = ComposeMiscHelpers.affineFloat(oldHostStartHandleLeft, oldRect.left, zoom, (float) rect.left);
                final float oldHostStartHandleTop = param.firstRect.top;
                final float hostStartHandleTop = ComposeMiscHelpers.affineFloat(oldHostStartHandleTop, oldRect.top, zoom, (float) rect.top);
                final float hostStartHandleRight = param.firstRect.width() * zoom + hostStartHandleLeft;
                final float hostStartHandleBottom = param.firstRect.height() * zoom + hostStartHandleTop;
                // End position
                final float oldHostEndHandleLeft = param.lastRect.left;
                final float hostEndHandleLeft = ComposeMiscHelpers.affineFloat(oldHostEndHandleLeft, oldRect.left, zoom, (float) rect.left);
                final float oldHostEndHandleTop = param.lastRect.top;
                final float hostEndHandleTop = ComposeMiscHelpers.affineFloat(oldHostEndHandleTop, oldRect.top, zoom, (float) rect.top);
                final float hostEndHandleRight = param.lastRect.width() * zoom + hostEndHandleLeft;
                final float hostEndHandleBottom = param.lastRect.height() * zoom + hostEndHandleTop;

                final ArrayList<QuadWithPage> hostSelectionRegion = new ArrayList<>(param.quads.size());
                for (QuadWithPage src : (ArrayList<QuadWithPage>) param.quads) {
                    hostSelectionRegion.add(new QuadWithPage(
                            new PointF(
                                    ComposeMiscHelpers.affineFloat(src.topLeft.x, oldRect.left, zoom, (float) rect.left),
                                    ComposeMiscHelpers.affineFloat(src.topLeft.y, oldRect.top, zoom, (float) rect.top)),
                            new PointF(
                                    ComposeMiscHelpers.affineFloat(src.topRight.x, oldRect.left, zoom, (float) rect.left),
                                    ComposeMiscHelpers.affineFloat(src.topRight.y, oldRect.top, zoom, (float) rect.top)),
                            new PointF(
                                    ComposeMiscHelpers.affineFloat(src.bottomRight.x, oldRect.left, zoom, (float) rect.left),
                                    ComposeMiscHelpers.affineFloat(src.bottomRight.y, oldRect.top, zoom, (float) rect.top)),
                            new PointF(
                                    ComposeMiscHelpers.affineFloat(src.bottomLeft.x, oldRect.left, zoom, (float) rect.left),
                                    ComposeMiscHelpers.affineFloat(src.bottomLeft.y, oldRect.top, zoom, (float) rect.top)),
                            src.page));
                }

                // A new params object carries the remapped geometry and the old forward flag; the
                // selected text is passed on unchanged.
                final MarsView.SelectionParams hostParams = new MarsView.SelectionParams();
                hostParams.firstRect = new RectF(hostStartHandleLeft, hostStartHandleTop,
                        hostStartHandleRight, hostStartHandleBottom);
                hostParams.lastRect = new RectF(hostEndHandleLeft, hostEndHandleTop,
                        hostEndHandleRight, hostEndHandleBottom);
                hostParams.forward = param.forward;
                hostParams.quads = hostSelectionRegion;
                selectionManager.notifySelectionChanged(selectionManager.selectedText, hostParams);
            }
            // The compositor takes the zoom before updateRects.
            compositor.zoom = scroller.getScale();
            compositor.updateRects();
            final MarsView.SpringBackManager springBackManager = view.springBackManager;
            final int scrollOverflow = springBackManager.view.scroller.getScrollOverflow();
            if (scrollOverflow == 0) {
                springBackManager.shiftCount = 0;
            }
        }
    }

    /**
     * Clamps a y coordinate between the spread's top and bottom margins, in density-scaled units
     * with a further inset of one unit. Example: density 2, scale 1, marginTop 10 and scrollY 0
     * give a minimum of 22. The lower bound is checked first.
     */
    public final float clampPosition(float value) {
        final int scrollY = getScrollY();
        final float scale = viewerCore.density * getScale();
        final float minY = contentStyle.marginTop * scale + scrollY + scale;
        if (value < minY) {
            return minY;
        }

        final float maxY = getContentHeight() - contentStyle.marginBottom * scale + scrollY - scale;
        return Math.min(value, maxY);
    }

    public final float snapScrollPosition(float value, float base) {
        // The two-page rules below apply only when isSpreadCovered(1) is true.
        final boolean enableLeftPageSpread = viewerCore.isSpreadCovered(1);
        final boolean rtl = viewerCore.isRightToLeft();
        viewerCore.checkNotDestroyed();
        // A non-negative startPageLimit or endPageLimit marks that end as limited; right-to-left
        // swaps which one blocks backward and forward.
        final boolean startLimited = viewerCore.startPageLimit >= 0;
        viewerCore.checkNotDestroyed();
        final boolean endLimited = viewerCore.endPageLimit >= 0;
        final boolean disableBackward = (rtl && endLimited)
                || (!rtl && startLimited);
        final boolean disableForward = (rtl && startLimited)
                || (!rtl && endLimited);
        final int scrollX = getScrollX();
        final float scale = getScale();
        final float unit = viewerCore.density * scale;
        // 単ページ戻り方向の位置の下限
        final float leftPadding = contentStyle.marginLeft * unit;
        final float rightMinPos = leftPadding + scrollX + unit;
        // Outer margins clamp unless two-page mode is on and this direction is not blocked.
        if (value < rightMinPos
                && !(enableLeftPageSpread && !disableBackward)) {
            return rightMinPos;
        }
        // 単ページ左ページ送り方向の位置の上限
        final float singleWidth = Math.max(viewerCore.getSpreadWidth(1), viewWidth);
        final float rightPadding = contentStyle.marginRight * unit;
        final float leftMaxPos = singleWidth - rightPadding + scrollX - unit;
        if (value > leftMaxPos
                && !(enableLeftPageSpread && !disableForward)) {
            return leftMaxPos;
        }
        if (!enableLeftPageSpread) {
            return value;
        }

        // 両ページ
        final float halfWidth = singleWidth / 2;
        final float baseX = halfWidth + scrollX;
        // 左ページ送り方向の位置の上限
        final float spreadLeftMaxPos = halfWidth - rightPadding + scrollX - unit;
        // 戻り方向の位置の下限
        final float spreadRightMinPos = halfWidth + leftPadding + scrollX + unit;
        // Example: width 1000, scrollX 0, unit 2, margins 10 give spreadLeftMaxPos 478 and
        // spreadRightMinPos 522. With both directions blocked, a value of 500 lies in the band
        // between them and snaps to 478 if base < 500, else 522.
        if (!disableBackward
                && value < spreadRightMinPos) {
            return spreadRightMinPos;
        }
        // 左ページ送り方向の位置の上限
        if (!disableForward
                && value > spreadLeftMaxPos) {
            return spreadLeftMaxPos;
        }
        if (value > spreadLeftMaxPos
                && value < spreadRightMinPos) {
            return base < baseX ? spreadLeftMaxPos : spreadRightMinPos;
        }

        return value;
    }

    /**
     * Never less than the view height, so a short spread has no negative scroll range.
     */
    public final int getContentHeight() {
        return Math.max(getSpreadHeight(), viewHeight);
    }

    @NonNull
    public final SpreadFitType getSpreadFitType() {
        return computeSpreadFitType(1, getScaledSize(1f));
    }

    public final boolean shouldFitWidth(int index) {
        return widthFitEnabled
                && orientation == ScreenOrientation.LANDSCAPE
                && viewerCore.isSpreadFixed(index);
    }

    /**
     * Checks run in a fixed order and the first match wins. For alignment 4, a spread of 800x1200
     * in a 1000x800 view (ratio 0.67 < 1.25) gives WIDTH, while 1600x800 (inverse 0.5 < 0.8) gives
     * HEIGHT. Equal ratios fail both tests and give CENTER.
     */
    @NonNull
    public final SpreadFitType computeSpreadFitType(int index, @NonNull Size spreadSize) {
        viewerCore.checkNotDestroyed();
        // Only slots 0 to 2 exist, and the check runs before spreadMetrics is indexed.
        if (index < 0 || 3 <= index) throw new IllegalArgumentException();

        // Bits 7-8 of the spread flags hold the orientation-specific fit hint
        final int flags = (viewerCore.spreadMetrics[index].spreadCount >> 7) & 0x03;
        final int alignment = viewerCore.getSpreadAlignment(index);
        final float spreadRatio = (float) spreadSize.width / spreadSize.height;
        final float spreadInverseRatio = (float) spreadSize.height / spreadSize.width;
        final float viewRatio = (float) viewWidth / (float) viewHeight;
        final float viewInverseRatio = (float) viewHeight / (float) viewWidth;
        final boolean spreadRatioSmallerThanView = spreadRatio < viewRatio;
        final boolean spreadInverseRatioSmallerThanView = spreadInverseRatio < viewInverseRatio;

        if (alignment == 1) {
            return shouldFitWidth(index) ? SpreadFitType.WIDTH : spreadFitType;
        }
        if (orientation == ScreenOrientation.PORTRAIT
                && flags == 2) {
            return spreadFitType;
        }
        if (orientation == ScreenOrientation.LANDSCAPE
                && flags == 3) {
            return shouldFitWidth(index) ? SpreadFitType.WIDTH : spreadFitType;
        }
        if (alignment == 2) {
            return spreadRatioSmallerThanView ?
                    shouldFitWidth(index) ? SpreadFitType.WIDTH : spreadFitType :
                    SpreadFitType.HEIGHT;
        }
        if (alignment == 3) {
            return SpreadFitType.WIDTH;
        }
        if (alignment == 4) {
            if (spreadRatioSmallerThanView) {
                return SpreadFitType.WIDTH;
            }
            if (spreadInverseRatioSmallerThanView) {
                return SpreadFitType.HEIGHT;
            }
        }
        return SpreadFitType.CENTER;
    }

    public final boolean isBlankOrLoading() {
        viewerCore.checkNotDestroyed();
        if (viewerCore.processingStage == ViewerProcessingStage.BLANK) {
            return true;
        }
        viewerCore.checkNotDestroyed();
        return viewerCore.processingStage == ViewerProcessingStage.LOADING;
    }

    @NonNull
    public final Size getScaledSize(float scale) {
        return viewerCore.getSpreadSizeByScaling(scale, 1, viewWidth, viewHeight);
    }

    public final int getSpreadLeft() {
        viewerCore.checkNotDestroyed();
        return viewerCore.spreadRects[1].left;
    }

    public final int getSpreadTop() {
        viewerCore.checkNotDestroyed();
        return viewerCore.spreadRects[1].top;
    }

    public final int getSpreadHeight() {
        viewerCore.checkNotDestroyed();
        return viewerCore.spreadRects[1].height();
    }

    /**
     * Zoom is the larger of the rectangle-to-fit ratios on the two axes, e.g. rect width 1500
     * against fit width 1000 gives 1.5; blank or loading content reports 1.
     */
    public final float getScale() {
        if (isBlankOrLoading()) {
            return 1f;
        }

        final SpreadFitType spreadFitType = getSpreadFitType();
        final Size spreadSize = getScaledSize(viewerCore.getSpreadScale(1));
        final float scaleX = (float) viewerCore.getSpreadWidth(1) / getFitWidth(spreadFitType, spreadSize);
        final float scaleY = (float) getSpreadHeight() / getFitHeight(spreadFitType, spreadSize);
        return Math.max(scaleX, scaleY);
    }

    /**
     * HEIGHT fit scales width to the view height but never below the view width: 600x800 in a
     * 1000x800 view gives 1000, 1600x800 gives 1600. WIDTH and CENTER use the view width.
     */
    public final int getFitWidth(@NonNull SpreadFitType t, @NonNull Size spreadSize) {
        if (t == SpreadFitType.HEIGHT) {
            final float hScale = (float) viewHeight / spreadSize.height;
            return (int) Math.max(spreadSize.width * hScale, viewWidth);
        } else if (t == SpreadFitType.WIDTH) {
            return viewWidth;
        } else {
            return viewWidth;
        }
    }

    /**
     * WIDTH fit scales height to the view width, floored at the view height; the other fits use
     * the view height.
     */
    public final int getFitHeight(@NonNull SpreadFitType t, @NonNull Size spreadSize) {
        if (t == SpreadFitType.HEIGHT) {
            return viewHeight;
        } else if (t == SpreadFitType.WIDTH) {
            final float wScale = (float) viewWidth / spreadSize.width;
            return (int) Math.max(spreadSize.height * wScale, viewHeight);
        } else {
            return viewHeight;
        }
    }

    /**
     * In CENTER fit, each side is inset by half the slack between the rectangle and the scaled
     * content, e.g. rect 1000 and content 800 give 100 per side. LEFT and RIGHT split at centerX.
     * Returns null for ANY, while blank or loading, or when the page lies wholly outside the view.
     */
    @Nullable
    public final RectF getPageRect(@NonNull PageSpread spread) {
        if (isBlankOrLoading()) { return null; }

        final Rect spreadRect = viewerCore.getSpreadRect(1);
        final Size spreadSize = getScaledSize(getScale() * viewerCore.getSpreadScale(1));
        final float spreadWidth = viewerCore.getSpreadWidth(1);
        final float spreadHeight = getSpreadHeight();
        final float extraLeftWidth;
        final float extraBottomHeight;
        if (getSpreadFitType() == SpreadFitType.CENTER) {
            extraLeftWidth = spreadSize.width < spreadWidth ? (spreadWidth - spreadSize.width) / 2f : 0f;
            extraBottomHeight = spreadSize.height < spreadHeight ? (spreadHeight - spreadSize.height) / 2f : 0f;
        } else {
            extraLeftWidth = 0f;
            extraBottomHeight = 0f;
        }
        final float left;
        final float top;
        final float right;
        final float bottom;
        switch (spread) {
            case PAGE_SPREAD_LEFT:
                left = spreadRect.left + extraLeftWidth;
                top = spreadRect.top + extraBottomHeight;
                right = spreadRect.centerX();
                bottom = spreadRect.bottom - extraBottomHeight;
                break;
            case PAGE_SPREAD_RIGHT:
                left = spreadRect.centerX();
                top = spreadRect.top + extraBottomHeight;
                right = spreadRect.right - extraLeftWidth;
                bottom = spreadRect.bottom - extraBottomHeight;
                break;
            case PAGE_SPREAD_CENTER:
                left = spreadRect.left + extraLeftWidth;
                top = spreadRect.top + extraBottomHeight;
                right = spreadRect.right - extraLeftWidth;
                bottom = spreadRect.bottom - extraBottomHeight;
                break;
            case PAGE_SPREAD_ANY:
                return null;
            default:
                throw new IllegalArgumentException();
        }
        if (left < viewWidth
                && top < viewHeight
                && right > 0f
                && bottom > 0f) {
            return new RectF(left, top, right, bottom);
        } else {
            return null;
        }
    }

    /**
     * 0 when the spread fits the view, negative by the excess otherwise: 1500 in a 1000 view gives
     * -500.
     */
    public final int getMinScrollX() {
        return viewWidth - Math.max(viewerCore.getSpreadWidth(1), viewWidth);
    }

    public final int getMinScrollY() {
        return viewHeight - getContentHeight();
    }

    /**
     * Positive past the start, negative past the end, 0 in range: with minScrollX -500, scrollX
     * -530 gives -30.
     */
    public final int getScrollOverflow() {
        if (vertical) {
            final int scrollY = getScrollY();
            if (scrollY > 0) { return scrollY; }
            final int minScrollY = getMinScrollY();
            return scrollY < minScrollY ? scrollY - minScrollY : 0;
        } else {
            final int scrollX = getScrollX();
            if (scrollX > 0) { return scrollX; }
            final int minScrollX = getMinScrollX();
            return scrollX < minScrollX ? scrollX - minScrollX : 0;
        }
    }

    /**
     * A narrower spread is centred, so the centring margin is removed: spread 800 in a 1000 view
     * at left 100 reads 0. An empty slot reads 0.
     */
    public final int getScrollX() {
        final int spreadWidth = viewerCore.getSpreadWidth(1);
        if (spreadWidth == 0) { return 0; }
        final int viewSize = Math.max(spreadWidth, viewWidth);
        final int margin = (viewSize - spreadWidth) / 2;
        return getSpreadLeft() - margin;
    }

    public final int getScrollY() {
        final int spreadHeight = getSpreadHeight();
        if (spreadHeight == 0) { return 0; }
        final int viewSize = Math.max(spreadHeight, viewHeight);
        final int margin = (viewSize - spreadHeight) / 2;
        return getSpreadTop() - margin;
    }
}
