/*
 * Book page view that tracks whether a book is loaded and overrides scaling: the frame color is
 * forced transparent, the maximum scale is pinned at 4x, and in reflow mode the minimum scale
 * follows the font size. updateScaleLimits, only in reflow mode, recomputes both limits by calling
 * the setters, whose arguments are ignored.
 */
package jp.quatenex.linemanga.android.viewer.access;

import android.content.Context;
import android.util.AttributeSet;

import com.talbeza.android.nfbookreader.Book;
import com.talbeza.android.nfbookreader.BookPageView;
import com.talbeza.android.nfbookreader.epub.BookEPUB;

import java.io.Serializable;

public class NovelPageView extends BookPageView {

    public boolean hasBook;

    private boolean reflow = true;

    public NovelPageView(Context context) {
        this(context, null);
    }

    public NovelPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScalingFrameColor(final int color) {
        super.setScalingFrameColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    public final void loadBook(final Book book, final String initialTocReference) {
        super.loadBook(book, initialTocReference);
        hasBook = book != null;
    }

    @Override
    public void setContents(final Book book) {
        super.setContents(book);
        hasBook = book != null;
    }

    @Override
    public final void loadBook(final Book book, final Serializable st) {
        super.loadBook(book, st);
        hasBook = book != null;
    }

    /**
     * True only when the page-number manager exists and its isSpread() returns true.
     */
    public final boolean updateAnimationDuration() {
        return getPageNoManager() != null && getPageNoManager().isSpread();
    }

    public int getCurrentFixedPageNo() {
        if (!updateAnimationDuration()) {
            return getCurrentPageNo();
        }
        // In spread mode the page number becomes relative to the first page number, e.g. current
        // page 12 with first page 2 gives 10.
        return getCurrentPageNo() - getPageNoManager().getFirstPageNo();
    }

    private float getFontSize() {
        // Falls back to 400 when the loaded book is not a BookEPUB.
        float fontSize = 400f;
        if (getBook() instanceof BookEPUB) {
            fontSize =  ((BookEPUB) getBook()).getFontSize();
        }
        return fontSize;
    }

    public final void updateScaleLimits() {
        if (reflow) {
            setMaxClampedScale(0f);
            setMinDynamicScale(0f);
        }
    }

    /**
     * Changing the flag does not recompute the limits by itself; updateScaleLimits applies them,
     * and only while reflow is true.
     */
    public void setIsReflow(boolean isReflow) {
        reflow = isReflow;
    }

    // Always clamps to 4x, whatever value is passed
    @Override
    public void setMaxClampedScale(final float maxClampedScale) {
        super.setMaxClampedScale(4.0f);
    }

    @Override
    public void setMinDynamicScale(final float minDynamicScale) {
        // Reflow mode uses 200 divided by the font size, capped at 1: size 400 gives 0.5, size 150
        // gives 1.33, which becomes 1; non-reflow is always 1.
        float value = reflow ? 200.0f / getFontSize() : 1f;
        value = value > 1f ? 1f : value;
        super.setMinDynamicScale(value);
    }
}
