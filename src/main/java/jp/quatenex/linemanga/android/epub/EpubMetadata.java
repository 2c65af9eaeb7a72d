/*
 * Holds a book's parsed metadata and page list, and groups the pages into spreads stored in
 * pairList, which getPageCount and getPairInfo read. pageList and direction must be set before
 * either pair method is called, because both build pairList on first use. In single-page mode
 * getPairInfo still builds the pairs first, so that each page's doublePagesIndex is filled in.
 */
package jp.quatenex.linemanga.android.epub;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo;

public class EpubMetadata {

    public enum EpubDirection {ToRight, ToLeft}

    public String title;
    public String author;
    public String publisher;
    public boolean omf;
    public List<EpubTocInfo> tocList;
    public EpubDirection direction = EpubDirection.ToRight;
    public List<EpubPageInfo> pageList;
    /**
     * Raw list whose elements are EpubPairInfo, which is why getPairInfo casts. An empty list
     * counts as not built yet.
     */
    public ArrayList pairList;

    // Groups the pages into spreads by their spread side and the reading direction
    public final void buildPairList() {
        // Locks on this object, so two threads calling buildPairList at once do not both fill
        // pairList.
        synchronized (this) {
            if (CollectionUtils.isNotEmpty(pairList)) {
                return;
            }

            pairList = new ArrayList<EpubPairInfo>();
            EpubPairInfo tempPair = null;

            for (int i = 0; i < this.pageList.size(); i++) {
                EpubPageInfo page = this.pageList.get(i);
                // Sets the index of the spread this page will join. Where a pending half-spread is
                // flushed first, the index is moved up by one, because the flush takes the current
                // slot.
                page.doublePagesIndex = pairList.size();

                if (page.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.None) {
                    if (tempPair != null) {
                        pairList.add(tempPair);
                        page.doublePagesIndex = pairList.size();
                    }
                    EpubPairInfo pair = new EpubPairInfo(page, i, pairList.size());
                    pairList.add(pair);
                    tempPair = null;
                } else if (direction == EpubDirection.ToRight) {
                    if (page.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.Left) {
                        if (tempPair != null) {
                            pairList.add(tempPair);
                            page.doublePagesIndex = pairList.size();
                        }
                        tempPair = new EpubPairInfo(page, null, i, pairList.size());
                    } else if (page.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.Right) {
                        if (tempPair != null) {
                            tempPair.right = page;
                            // After this, singlePageIndex holds the later page's index, not the
                            // opening page's.
                            tempPair.singlePageIndex = i;
                        } else {
                            tempPair = new EpubPairInfo(null, page, i, pairList.size());
                        }
                        pairList.add(tempPair);
                        tempPair = null;
                    }
                } else if (direction == EpubDirection.ToLeft) {
                    if (page.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.Right) {
                        if (tempPair != null) {
                            pairList.add(tempPair);
                            page.doublePagesIndex = pairList.size();
                        }
                        tempPair = new EpubPairInfo(null, page, i, pairList.size());
                    } else if (page.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.Left) {

                        if (tempPair != null) {
                            tempPair.left = page;
                            tempPair.singlePageIndex = i;
                        } else {
                            tempPair = new EpubPairInfo(page, null, i, pairList.size());
                        }
                        pairList.add(tempPair);
                        tempPair = null;
                    }
                }
            }

            // A lone opening page at the end of the list becomes a spread with one side null.
            if (tempPair != null) {
                pairList.add(tempPair);
            }
        }
    }

    /**
     * Returns the spread count when usePairs is true, otherwise the raw page count.
     */
    public final int getPageCount(boolean usePairs) {
        if (usePairs) {
            if (pairList == null)
                buildPairList();
            return pairList.size();
        }
        return pageList.size();

    }

    @NonNull
    public final EpubPairInfo getPairInfo(int pairIndex, boolean usePairs) {
        if (pairList == null)
            buildPairList();
        if (usePairs) {
            return (EpubPairInfo) pairList.get(pairIndex);
        }

        EpubPageInfo page = pageList.get(pairIndex);
        return new EpubPairInfo(page, pairIndex, page.doublePagesIndex);
    }

    @Override
    public final String toString() {
        return "EpubMetadata{" +
                "title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", publisher='" + publisher + '\'' +
                ", OMF=" + omf +
                ", direction=" + direction +
                ", pageList=" + pageList +
                ", tocList=" + tocList +
                '}';

    }
}
