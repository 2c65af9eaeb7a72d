/*
 * Holds a text selection that can span pages: start and end points, character offsets, page
 * numbers, the selected text, a rectangle and a bounds box that grows as rectangles are added.
 * Unset offsets and pages are -1, and unset points, text and rect are null.
 */
package jp.co.sydatra.ebook.core.renderer;

import android.graphics.Point;
import android.graphics.RectF;

public class PageSelection {
    private final RectF bounds;
    private long endChar;
    private Point endPoint;
    private int endPage;
    private RectF rect;
    private long startChar;
    private Point startPoint;
    private int startPage;
    private String text;

    public PageSelection() {
        this.bounds = new RectF();
        clear();
    }

    /**
     * Copies the points and bounds into new objects but shares the rect reference with src. src's
     * startPoint and endPoint must be non-null, because new Point(Point) reads their coordinates.
     */
    public PageSelection(final PageSelection src) {
        this.bounds = new RectF();

        this.text = src.text;
        this.rect = src.rect;
        this.bounds.set(src.bounds);
        this.startPoint = new Point(src.startPoint);
        this.endPoint = new Point(src.endPoint);
        this.startChar = src.startChar;
        this.endChar = src.endChar;
        this.startPage = src.startPage;
        this.endPage = src.endPage;
    }

    public void clear() {
        this.startPoint = null;
        this.endPoint = null;

        this.text = null;
        this.rect = null;
        // bounds is final, so it is emptied in place rather than replaced.
        this.bounds.setEmpty();

        this.startChar = -1;
        this.endChar = -1;
        this.startPage = -1;
        this.endPage = -1;
    }

    public void setStartPage(final int startPage) {
        this.startPage = startPage;
    }

    public void setStartChar(final long startChar) {
        this.startChar = startChar;
    }

    public void setStartPoint(final Point startPoint) {
        this.startPoint = startPoint;
    }

    public void setRect(final RectF rect) {
        this.rect = rect;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public Point getStartPoint() {
        return this.startPoint;
    }

    public void setEndPage(final int endPage) {
        this.endPage = endPage;
    }

    public void setEndChar(final long endChar) {
        this.endChar = endChar;
    }

    public void setEndPoint(final Point endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * RectF.union replaces an empty bounds with rect and otherwise grows it. For example, from
     * empty, adding (0,0,10,10) and then (5,20,30,40) leaves (0,0,30,40).
     */
    public void extendBounds(final RectF rect) {
        this.bounds.union(rect);
    }

    public Point getEndPoint() {
        return this.endPoint;
    }

    public String getText() {
        return this.text;
    }

    public long getStartChar() {
        return this.startChar;
    }

    public long getEndChar() {
        return this.endChar;
    }

    public int getStartPage() {
        return this.startPage;
    }

    public int getEndPage() {
        return this.endPage;
    }

    public boolean isStartMissing() {
        return this.startPoint == null;
    }

    /**
     * Clears only the character offsets, keeping the points, pages, text and bounds.
     */
    public void resetChars() {
        this.startChar = -1;
        this.endChar = -1;
    }

    /**
     * True when either offset is negative, as after clear or resetChars.
     */
    public boolean hasInvalidChars() {
        return this.startChar < 0 || this.endChar < 0;
    }
}
