package com.talbeza.android.nfbookreader.rendering;

/**
 * A sheet drawn into an image, with the pages it shows.
 */
public final class RenderedSheet {
    public final SheetImage image;
    public final int firstPageNo;
    public final int lastPageNo;
    public ScaleSetting scaleSetting;

    public RenderedSheet(SheetImage image, int firstPageNo, int lastPageNo) {
        this.image = image;
        this.firstPageNo = firstPageNo;
        this.lastPageNo = lastPageNo;
    }

    public boolean isForPage(int pageNo) {
        return firstPageNo <= pageNo && pageNo <= lastPageNo;
    }
}
