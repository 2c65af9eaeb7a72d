package jp.quatenex.linemanga.android.ui.crop.photoview.scrollerproxy;

/**
 * The scroller calls the photo view needs for flings, over whichever framework scroller a subclass
 * wraps.
 */
public abstract class ScrollerProxy {

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX,
            int maxX, int minY, int maxY);

    public abstract void forceFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();
}
