/*
 * Builds the link's target rectangle from left, top, width and height in the same units as those
 * fields; for example, left 10, top 5, width 30 and height 20 give right 40 and bottom 25.
 */
package jp.quatenex.linemanga.android.data;

import android.graphics.RectF;

import jp.quatenex.linemanga.android.data.epub.EpubLinkInfo;

public class Link extends EpubLinkInfo{
    public String uri;
    public float width;
    public float height;
    public float top;
    public float left;
    public int targetPageIndex;

    @Override
    public RectF getTargetRectPercentage() {
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = top;
        rectF.right = rectF.left + width;
        rectF.bottom = rectF.top + height;
        
        return rectF;
    }
}
