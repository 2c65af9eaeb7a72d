package com.talbeza.android.nfbookreader;

import android.graphics.drawable.Drawable;

import com.talbeza.android.nfbookreader.rendering.HighlightChangeListener;
import com.talbeza.android.nfbookreader.rendering.PaginatedContent;
import com.talbeza.android.nfbookreader.rendering.VideoSettingCallback;

import java.io.Closeable;
import java.io.Serializable;

/**
 * Subclasses supply isOpen, createPaginatedContent and hasContentAt. Every setter below defaults
 * to a no-op, so a format overrides only what it supports.
 */
public abstract class Book implements Closeable {
    /** The publication's title. */
    public String title;
    /** The publication's first subject. */
    public String subject;
    public String modificationDate;

    /**
     * Whether the instance represents an open Document or not.
     * @return If the instance has an open Document, return true; if the Document is closed, return false.
     */
    public abstract boolean isOpen();

    /**
     * Create a PaginatedContent instance for this book.
     * @param taskBroker a TaskBroker instance to be used in the created PaginatedContent.
     * @return the created PaginatedContent instance
     */
    public abstract PaginatedContent createPaginatedContent(TaskBroker<Serializable, ?> taskBroker);

    /**
     * Return whether the book can lay out its content in a view of the specified size.
     * @param width view width
     * @param height view height
     * @return true, if the book has a content at the size; false otherwise
     */
    public abstract boolean hasContentAt(int width, int height);

    /**
     * These defaults ignore their argument, so on a subclass that does not override them the call
     * has no effect.
     */
    public void setSelectionHighlightColor(int color) {/*NOP*/}

    public void setLoadingImageBackgroundColor(int color) {/*NOP*/}

    public void setCoverImage(Drawable coverImage) {/*NOP*/}

    public void removeHighlightById(String highlightId) {/*NOP*/}

    public void setVideoSettingCallback(VideoSettingCallback callback) {/*NOP*/}

    public void setFilePath(String filePath) {/*NOP*/}

    public void addHighlight(ExtraHighlight extraHighlight) {/*NOP*/}

    public void removeExtraHighlights() {/*NOP*/}

    public void setHighlightChangeListener(HighlightChangeListener listener) {/*NOP*/}

    /**
     * Set the ContentMessageListener of this Book.
     * @param listener ContentMessageListener
     */
    public void setContentMessageListener(ContentMessage.ContentMessageListener listener) {/*NOP*/}

    /**
     * Post a message to the listener set by {@link #setContentMessageListener(ContentMessage.ContentMessageListener)}.
     * @param message message to be sent
     */
    public void postContentMessage(ContentMessage message) {/*NOP*/}

    /**
     * By default postContentMessage drops the message, because setContentMessageListener also
     * keeps nothing unless both are overridden.
     */
    public void setUserEventsEnabled(boolean enabled) {/*NOP*/}
}
