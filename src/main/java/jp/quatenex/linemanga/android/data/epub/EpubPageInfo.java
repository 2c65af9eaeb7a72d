/*
 * Describes one EPUB page: its source, media type, size, link areas, a fallback page and which
 * side of a spread it belongs on. EpubMetadata reads pageSpreadSide to group pages and writes
 * doublePagesIndex back when it builds spreads; equality comes from EpubPathInfo's path and
 * anchor.
 */
package jp.quatenex.linemanga.android.data.epub;

import java.io.Serializable;
import java.util.ArrayList;

public class EpubPageInfo extends EpubPathInfo implements Serializable {
    public EpubPageSpreadSide getPageSpreadSide() {
        return pageSpreadSide;
    }

    public enum EpubPageSpreadSide {
        None, Left, Right;
    }

    public int getDoublePagesIndex() {
        return doublePagesIndex;
    }

    public int getHeight() {
        return this.height;
    }

    public int getImageSize() {
        return imageSize;
    }

    public ArrayList<EpubLinkInfo> getLinkInfoList() {
        return linkInfoList;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getPagesIndex() {
        return pageIndex;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Omits width, height, imageSize and pageIndex from the output.
     */
    @Override
    public String toString() {
        return "EpubPageInfo{" +
                "pageSpreadSide=" + pageSpreadSide +
                ", mediaType='" + mediaType + '\'' +
                ", doublePagesIndex=" + doublePagesIndex +
                ", src='" + src + '\'' +
                ", linkInfoList=" + linkInfoList +
                ", fallback=" + fallback +
                "} " + super.toString();
    }

    private static final long serialVersionUID = 6073872693650375898L;
    /**
     * None by default, which makes the page a standalone center entry in double-page mode.
     */
    public EpubPageSpreadSide pageSpreadSide = EpubPageSpreadSide.None;
    /**
     * Index of the spread holding this page; it stays 0 until EpubMetadata generates the spreads.
     */
    public int doublePagesIndex;
    int height;
    protected int imageSize;
    public ArrayList<EpubLinkInfo> linkInfoList;
    public String mediaType;
    public int pageIndex;
    public String src;
    int width;

    public EpubPageInfo fallback;
}
