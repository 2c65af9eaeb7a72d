/*
 * One displayed unit. It is either a single page in center, or a spread in left and right where
 * one side may be null. singlePageIndex is a position in the page list, and doublePagesIndex is a
 * position in pairList.
 */
package jp.quatenex.linemanga.android.epub;

public class EpubPairInfo {

    public EpubPageInfo center;
    public EpubPageInfo left;
    public EpubPageInfo right;
    public int singlePageIndex;
    public int doublePagesIndex;

    /**
     * Used for None pages and for single-page mode; left and right stay null.
     */
    public EpubPairInfo(EpubPageInfo pageInfo, int pageIndex, int doublePagesIndex) {
        this.center = pageInfo;
        singlePageIndex = pageIndex;
        this.doublePagesIndex = doublePagesIndex;
    }

    /**
     * One side may be null. buildPairList later fills that side when the matching page arrives.
     */
    public EpubPairInfo(EpubPageInfo leftInfo, EpubPageInfo rightInfo, int pageIndex, int doublePagesIndex) {
        this.left = leftInfo;
        this.right = rightInfo;
        singlePageIndex = pageIndex;
        this.doublePagesIndex = doublePagesIndex;
    }

    @Override
    public final String toString() {
        return "EpubPairInfo{" +
                "center=" + center +
                ", left=" + left +
                ", right=" + right +
                ", singlePageIndex=" + singlePageIndex +
                ", doublePagesIndex=" + doublePagesIndex +
                '}';


    }
}
