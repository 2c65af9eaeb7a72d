/*
 * Animates zoom changes of a BookView's pager and keeps the current animator so callers can ask
 * whether a zoom is under way. ContentZoomAnimator works out the final scale and offset in its
 * constructor and preloads tiles there. It then runs once per animation frame through
 * postOnAnimation, stepping scale and offset over ten frames under BookPager.lock.
 * ContinuousSheetZoomAnimator applies the whole zoom in a single run. Both set the shared animator
 * field to null when they stop.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;

/**
 * ズームアニメーション処理を行います。
 */
class ZoomAnimation {

    /**
     * Being a Runnable lets the same object be reposted each frame; cancel asks it to stop and
     * isRunning reports whether frames remain.
     */
    public interface Animator extends Runnable {

        void cancel();

        boolean isRunning();
    }

    public final BookView bookView;

    /**
     * Each animator sets this to null when it finishes or aborts, which makes isAnimating return
     * false.
     */
    public Animator animator;

    /**
     * コンストラクタ
     */
    public ZoomAnimation(@NonNull BookView bookView) {
        this.bookView = bookView;
    }

    /**
     * ズームアニメーション中かどうか調べます。
     * 
     * @return ズームアニメーション中の場合 <code>true</code>
     */
    public final boolean isAnimating() {
        // ContinuousSheetZoomAnimator always reports false, so only a ContentZoomAnimator with
        // time left counts here.
        return animator != null && animator.isRunning();
    }

    public class ContentZoomAnimator implements Animator {

        public final BookPager pager;
        public final float startX;
        public final float startY;
        public final float targetX;
        public final float targetY;
        /**
         * These are the shares of each step's content-size change applied to the left and top
         * offsets.
         */
        public final float ratioX;
        public final float ratioY;
        public final float targetScale;
        public final float scaleStep;
        public final float frameDuration;
        public float currentScale;
        public float currentX;
        public float currentY;
        public float remainingTime;
        public boolean finished;

        public ContentZoomAnimator(BookPager pager, float focusX, float focusY, float targetScale) {
            // DURATION 300 split into 10 steps gives frameDuration 30 and a scaleStep of one tenth
            // of the scale change; going from 1.0 to 2.0 adds 0.1 per frame.
            final float DURATION = 300.0f;
            final float SCALE_STEP_COUNT = 10.0f;
            this.pager = pager;
            float currentScale = pager.getScale();
            float currentX = pager.getCenterOffsetX();
            float currentY = pager.getCenterOffsetY();
            Sheet shownSheet = pager.sheets[4];
            // The content size before zooming is the larger of the page size times the sheet scale
            // and the sheet's own total width or max height.
            float currentContentWidth = Math.max(pager.pageSize.width * shownSheet.scale(false), shownSheet.totalWidth(false));
            float currentContentHeight = Math.max(pager.pageSize.height * shownSheet.scale(false), shownSheet.maxHeight(false));
            float bookViewWidth = bookView.getWidth();
            float bookViewHeight = bookView.getHeight();
            float currentCenterX = pager.getCenterOffsetX();
            float currentCenterY = pager.getCenterOffsetY();

            // ズーム後の位置を計算
            pager.setZoom(targetScale);
            float scaleRatio = targetScale / currentScale;
            // This centres the focus point at the new scale: with currentX -100, focusX 200, ratio
            // 2 and a 1000-wide view, x = -300 * 2 + 500 = -100.
            float x = (currentX - focusX) * scaleRatio + (bookViewWidth / 2f);
            Sheet sheet = pager.sheets[4];
            // A positive offset becomes 0 and one below the sheet's minimum offset is raised to
            // it, keeping the target between the two.
            this.targetX = x > 0 ? 0 : Math.max(x, pager.getSheetMinOffset(sheet));
            float y = (currentY - focusY) * scaleRatio + (bookViewHeight / 2f);
            sheet = pager.sheets[4];
            // The vertical minimum is the page height minus the zoomed content height.
            this.targetY = y > 0 ? 0 : Math.max(y, pager.pageSize.height - Math.max(pager.pageSize.height * sheet.scale(false), sheet.maxHeight(false)));

            // ズーム前とズーム後の左右、上下のオフセットの差を計算
            float diffLeft = currentX - this.targetX;
            shownSheet = pager.sheets[4];
            // diffRight is the change in the gap to the right of the content; added to diffLeft it
            // gives the total change across the width.
            float diffRight = bookViewWidth - currentContentWidth - currentX
                    - (bookViewWidth - Math.max(pager.pageSize.width * shownSheet.scale(false), shownSheet.totalWidth(false)) - this.targetX);
            float diffTop = currentY - this.targetY;
            shownSheet = pager.sheets[4];
            float diffBottom = bookViewHeight - currentContentHeight - currentY
                    - (bookViewHeight - Math.max(pager.pageSize.height * shownSheet.scale(false), shownSheet.maxHeight(false)) - this.targetY);
            float diffHorizontal = diffRight + diffLeft;
            // ratioX is the left side's share of that change, falling back to 1 when it is zero;
            // diffLeft 150 and diffRight 50 give 0.75.
            ratioX = diffHorizontal == 0 ? 1 : diffLeft / diffHorizontal;
            float diffVertical = diffBottom + diffTop;
            ratioY = diffVertical == 0 ? 1 : diffTop / diffVertical;

            // ズーム後の表示位置でページのタイルを準備
            boolean holding = currentScale < targetScale;
            Sheet pageSheet = pager.sheets[4];
            int len = pageSheet.pages.length;
            for (int i = 0; i < len; i++) {
                Page curPage = pageSheet.pages[i];
                float sheetX = (pageSheet.contentWidth * pageSheet.scale(false)) + pageSheet.originX + pageSheet.marginLeft + this.targetX;
                float sheetY = (pageSheet.contentHeight * pageSheet.scale(false)) + pageSheet.originY + pageSheet.marginTop + this.targetY;
                // Pages that are not items, or whose load failed, get no tile update.
                if (curPage.isItem() && !curPage.hasLoadFailed()) {
                    curPage.tiledLayer.updateTiles(sheetX + curPage.offsetX, sheetY + curPage.offsetY, curPage.scaleX * targetScale, holding);
                }
            }
            // The start scale is restored so that the frames begin from the unzoomed state.
            pager.setZoom(currentScale);

            this.targetScale = targetScale;
            scaleStep = (targetScale - currentScale) / SCALE_STEP_COUNT;
            frameDuration = DURATION / SCALE_STEP_COUNT;
            this.currentScale = currentScale;
            this.currentX = currentX;
            this.currentY = currentY;
            startX = currentCenterX;
            startY = currentCenterY;
            remainingTime = DURATION;
            finished = false;
        }

        @Override
        public final boolean isRunning() {
            // After the tenth frame remainingTime reaches 0, so this returns false.
            return remainingTime > 0;
        }

        @Override
        public final void run() {
            // Stops without completion notifications when the pager was replaced, the centre sheet
            // is not aligned, or the animation was cancelled or has finished.
            if (pager != bookView.getPager() || !pager.isCenterSheetAligned() || finished) {
                animator = null;
                return;
            }

            // Each frame takes a tenth of the duration, so remainingTime reaches 0 after ten
            // frames and the zoom completes in that frame.
            remainingTime -= frameDuration;
            currentScale += scaleStep;

            if (remainingTime <= 0) {
                currentScale = targetScale;
                finished = true;
            }

            // Scale and offset change together under BookPager.lock, so other code holding that
            // lock never sees them out of step.
            synchronized (BookPager.lock) {
                // With no scale change, the offset moves linearly in 300 / 30 = 10 equal steps of
                // (target - start).
                if (scaleStep == 0) {
                    currentX += (targetX - startX) / (300.0f / frameDuration);
                    currentY += (targetY - startY) / (300.0f / frameDuration);
                } else {
                    Sheet shownSheet = pager.sheets[4];
                    float beforeWidth = Math.max(pager.pageSize.width * shownSheet.scale(false), shownSheet.totalWidth(false));
                    float beforeHeight = Math.max(pager.pageSize.height * shownSheet.scale(false), shownSheet.maxHeight(false));
                    pager.setZoom(currentScale);
                    shownSheet = pager.sheets[4];
                    float currentWidth = Math.max(pager.pageSize.width * shownSheet.scale(false), shownSheet.totalWidth(false));
                    float currentHeight = Math.max(pager.pageSize.height * shownSheet.scale(false), shownSheet.maxHeight(false));
                    // The size change for this frame is split by ratioX and ratioY; when zooming
                    // in, diffWidth is negative and the offset grows by that share.
                    float diffWidth = beforeWidth - currentWidth;
                    float diffHeight = beforeHeight - currentHeight;
                    currentX += diffWidth * ratioX;
                    currentY += diffHeight * ratioY;
                }
                // On the last frame the offsets snap to the exact targets, removing float drift
                // left by summing the steps.
                if (remainingTime <= 0) {
                    currentX = targetX;
                    currentY = targetY;
                }
                pager.applyOffset(currentX, currentY, false);
                pager.refreshSheets();
            }

            bookView.requestRender();
            bookView.getOnDrawingAreaChangedNotifier().notifyAreaChanged();

            // On the last frame the blank-page zoom is reset and the listener is notified once; on
            // other frames the runnable reposts itself for the next frame.
            if (finished) {
                BookView.PageManipulationCompleteNotifier notifier = bookView.getPageManipulationCompleteNotifier();
                notifier.resetBlankPageZoom();
                notifier.notifyListener();
                animator = null;
            } else {
                bookView.postInvalidate();
                bookView.postOnAnimation(this);
            }
        }

        @Override
        public final void cancel() {
            // Only finished is set here, so isRunning stays true until the next run clears
            // animator and exits without notifying.
            finished = true;
        }
    }

    /**
     * Applies the whole zoom to the pager in one run, shifting the scroll position so the focus
     * point keeps its place on screen.
     */
    public class ContinuousSheetZoomAnimator implements Animator {

        public final BookPager pager;
        public final float deltaX;
        public final float deltaY;
        public final float focusX;
        public final float focusY;
        public final float targetScale;

        public ContinuousSheetZoomAnimator(BookPager pager, float focusX, float focusY, float targetScale) {
            this.pager = pager;
            this.focusX = focusX;
            this.focusY = focusY;
            this.targetScale = targetScale;
            // The scroll position relative to the focus is captured at construction and not
            // updated later.
            this.deltaX = pager.scrollX - focusX;
            this.deltaY = pager.scrollY - focusY;
        }

        @Override
        public final boolean isRunning() {
            return false;
        }

        @Override
        public final void run() {
            synchronized (BookPager.lock) {
                // In vertical mode the gap from getGapBefore is added to y; otherwise it is
                // subtracted from x and the view width is added.
                float offset = pager.getGapBefore(deltaX, deltaY);
                float x, y;
                if (bookView.verticalScroll) {
                    x = deltaX;
                    y = deltaY + offset;
                } else {
                    x = deltaX - offset + bookView.getWidth();
                    y = deltaY;
                }
                // The ratio uses the pager's scale at run time, not the scale at construction.
                float scaleRatio = targetScale / pager.getScale();
                // Example: x 400, ratio 2, focusX 300 and view width 1000 give 400 - 800 + 300 -
                // 500 = -600.
                float newX = (x - x * scaleRatio) + focusX - (bookView.getWidth() / 2f);
                float newY = (y - y * scaleRatio) + focusY - (bookView.getHeight() / 2f);
                pager.setZoom(targetScale);
                pager.onScroll(newX, newY);
                pager.setSheetsDirty(false);
                pager.refreshSheets();
            }
            bookView.requestRender();
            bookView.getOnDrawingAreaChangedNotifier().notifyAreaChanged();
            BookView.PageManipulationCompleteNotifier notifier = bookView.getPageManipulationCompleteNotifier();
            notifier.resetBlankPageZoom();
            notifier.notifyListener();
            // isRunning is always false and cancel does nothing, so clearing animator is the only
            // end state this animator sets.
            animator = null;
        }

        @Override
        public final void cancel() {
            // Do nothing
        }
    }
}
