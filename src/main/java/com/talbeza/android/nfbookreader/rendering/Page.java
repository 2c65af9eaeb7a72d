/*
 * Base for a single page whose size, text, links and content are queried directly, while drawing
 * and interaction go through a separate State object. A page hands out one state at a time.
 * acquireState creates it through the subclass and marks it taken, and releasing that state, which
 * is an AbstractState, clears the mark so that another can be acquired.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.concurrent.AbstractLockToken;
import com.talbeza.android.nfbookreader.concurrent.LockToken;

public abstract class Page {

	public interface State extends LockToken {

	    DrawResult draw(Canvas targetCanvas, Sheet.AnomalyPageSizeDetector anomalyPageSizeDetector, boolean isETextViewerSearchEnabled);
		void highlightSelection(String highlightId, int color);
		void setSelectionListener(SelectionListener l);
		boolean startSelectionAt(PointF touchedPoint);
		void onAttach();
		void onDetach();
		void onTouch(RelocatedMotionEvent e);
		void onSelectionMotion(SelectionMotionEvent e);
		void setUserEventListener(UserEventListener l);
		void onScroll(PageView.ScrollState scrollState);

	}

    /**
     * Shared between the page and its current AbstractState, which resets it on release.
     */
    private boolean stateAcquired = false;

    public final State acquireState() {
        // 状態は解放されるまで重ねて取得できない
        if (stateAcquired)
            throw new IllegalStateException();

        // The flag is set only after createState returns, so a createState that throws leaves the
        // page free to try again.
        State state = createState();
        stateAcquired = true;
        return state;
    }

    protected abstract AbstractState createState();

    /**
     * ページ番号を返す。
     * @return ページ番号
     */
    public abstract int getPageNumber();

    /**
     * 表示用のページ番号を返す。既定ではページ番号と同じ値を返す。
     * @return 表示用のページ番号
     */
    public int getDisplayPageNumber() {
        return getPageNumber();
    }

    public abstract Size2D getSize();

    public abstract RectF getBounds();

	public abstract void release();

	public abstract int getBackgroundColor();

	public abstract Index getIndex();

	public abstract int getRequestedOrientation();

	public abstract Object getContent();

	public abstract ScaleSetting getScaleSetting();

	public abstract String getText();

    public abstract int[] getTextOffsets();

    public abstract LinkTarget getLinkTargetAt(PointF touchedPoint);

	public abstract String getTextAt(PointF touchedPoint);

	public abstract Path getHighlightPath(PointF touchedPoint);

	public abstract LinkTarget getLinkTarget(PointF touchedTopLeft);

    /**
     * Inner rather than static, so that release can clear the owning page's stateAcquired flag.
     */
    public abstract class AbstractState extends AbstractLockToken implements State {

        @Override
        public void release() {
            // Runs the lock token's own release before freeing the page for a new acquireState.
            super.release();
            stateAcquired = false;
        }
	}

}
