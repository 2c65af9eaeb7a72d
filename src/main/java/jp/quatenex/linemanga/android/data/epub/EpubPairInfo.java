/*
 * Represents one display slot: either a single page in center, or a spread with left and right,
 * any of which may be null. singlePageIndex is the position in the flat page list and
 * doublePagesIndex the position in the spread list; both are package-private so that EpubMetadata
 * can move singlePageIndex to the closing page.
 */
package jp.quatenex.linemanga.android.data.epub;

import jp.quatenex.linemanga.android.data.utils.CollectionUtils;

public class EpubPairInfo {
    public EpubPageInfo center;
    int singlePageIndex;
    int doublePagesIndex;
    public EpubPageInfo left;
    public EpubPageInfo right;

    /**
     * Used for standalone pages, leaving left and right null.
     */
    public EpubPairInfo(EpubPageInfo center, int singlePageIndex, int doublePagesIndex) {
        this.center = center;
        this.singlePageIndex = singlePageIndex;
        this.doublePagesIndex = doublePagesIndex;
    }

    public EpubPairInfo(EpubPageInfo left, EpubPageInfo right, int singlePageIndex, int doublePagesIndex) {
        this.left = left;
        this.right = right;
        this.singlePageIndex = singlePageIndex;
        this.doublePagesIndex = doublePagesIndex;
    }

    public EpubPageInfo getCenter() {
        return this.center;
    }

    public int getDoublePagesIndex() {
        return this.doublePagesIndex;
    }

    public EpubPageInfo getLeft() {
        return this.left;
    }

    public EpubPageInfo getRight() {
        return this.right;
    }

    public int getSinglePageIndex() {
        return this.singlePageIndex;
    }

    /**
     * True only when that side exists and CollectionUtils reports its link list as non-empty; the
     * left and right variants follow the same rule.
     */
    public boolean hasCenterLinkData() {
        return (this.center != null && !CollectionUtils.isEmpty(this.center.getLinkInfoList()));
    }

    public boolean hasLeftLinkData() {
        return (this.left != null && !CollectionUtils.isEmpty(this.left.getLinkInfoList()));
    }

    public boolean hasRightLinkData() {
        return (this.right != null && !CollectionUtils.isEmpty(this.right.getLinkInfoList()));
    }

    @Override
    public String toString() {
        return "EpubPairInfo{" +
                "center=" + center +
                ", left=" + left +
                ", right=" + right +
                ", singlePageIndex=" + singlePageIndex +
                ", doublePagesIndex=" + doublePagesIndex +
                '}';
    }
}
