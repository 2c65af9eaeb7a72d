package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.rendering.CustomViewListener;
import com.talbeza.android.nfbookreader.rendering.HighlightGestureListener;

/**
 * onChapterChanged comes both from renderability changes and from renderer content changes.
 * getPageIndexOffset feeds header numbering as pageIndex - offset + 1.
 */
public interface PaginatedChapter$Callback extends HighlightGestureListener {
    /** Returns the offset applied to header page indexes, or Integer.MIN_VALUE if it is unknown. */
    public int      getPageIndexOffset();

    /**
     * Called when the rendered content of {@code chapter} changed.
     */
    public void     onChapterChanged(PaginatedChapter chapter);

    /** Called when the pages of {@code chapter} release it. */
    public void      onChapterReleased(PaginatedChapter chapter);

    /** Called to indicate that a custom view needs to be added to the current document.
     * @param container The container in which the view is to be inserted.
     */
    public void onCustomViewShown(CustomViewListener.CustomViewContainer container);

    /**
     * Called to indicate that a custom view is no longer required.
     */
    public void onCustomViewHidden();

}
