/*
 * Holds parsed EPUB metadata and turns the flat page list into spreads for double-page display.
 * generatePageInfoPairs walks pageList once, groups pages by their spread side and the reading
 * direction, caches the result in pageInfoPairs and writes each page's doublePagesIndex. Page
 * count, page ID and page lookup build that cache lazily on first need, so setPageList must come
 * before any of them. The cache is not cleared when the page list is replaced.
 */
package jp.quatenex.linemanga.android.data.epub;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.data.utils.CollectionUtils;

public class EpubMetadata {
    public enum EpubDirection {
        ToRight, ToLeft;
    }

    private String author;
    /**
     * Defaults to ToRight, which makes a Left page open a spread and a Right page close it; ToLeft
     * swaps the roles.
     */
    private EpubDirection direction = EpubDirection.ToRight;
    private boolean OMF;
    /**
     * Volatile so that a thread seeing a non-null list outside the lock also sees its contents;
     * callers test for null before entering generatePageInfoPairs.
     */
    private volatile List<EpubPairInfo> pageInfoPairs;
    private List<EpubPageInfo> pageList;
    private String publisher;
    private String title;
    private List<EpubTocInfo> tocList;

    /**
     * The recheck inside the lock keeps two threads from building the pairs twice; an empty page
     * list yields an empty cache, which later calls rebuild. Trace for ToRight with sides None,
     * Left, Right, Right: page 0 becomes center pair 0, page 1 opens pair 1, page 2 closes it so
     * both pages get index 1, and page 3, with nothing open, becomes right-only pair 2, so four
     * pages give three spreads.
     */
    private void generatePageInfoPairs() {
        synchronized (this) {
            if (CollectionUtils.isNotEmpty(this.pageInfoPairs)) {
                return;
            }

            List<EpubPairInfo> pairs = new ArrayList<>();
            EpubPairInfo doubleSidePage = null;

            for (int i = 0; i < this.pageList.size(); ++i) {
                EpubPageInfo pageInfo = this.pageList.get(i);

                // Records the slot this page will land in. An open spread is added only after
                // later pages; a page that flushes it first takes its index again after the
                // flush.
                pageInfo.doublePagesIndex = pairs.size();

                // グループ化をしないケース
                if (pageInfo.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.None) {
                    // A standalone page breaks any open spread, so the half-filled spread is
                    // stored first and this page moves to the next slot.
                    if (doubleSidePage != null) {
                        pairs.add(doubleSidePage);
                        pageInfo.doublePagesIndex = pairs.size();
                    }
                    pairs.add(new EpubPairInfo(pageInfo, i, pairs.size()));
                    doubleSidePage = null;
                    continue;
                }

                if (this.direction == EpubDirection.ToRight) {
                    if (pageInfo.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.Left) {
                        // An open spread cannot take a second opening page, so it is stored
                        // half-filled and a new spread starts with this page.
                        if (doubleSidePage != null) {
                            // 片方ページのつがいとして適切じゃなかったので追加
                            pairs.add(doubleSidePage);
                            pageInfo.doublePagesIndex = pairs.size();
                            doubleSidePage = null;
                        }

                        doubleSidePage = new EpubPairInfo(pageInfo, (EpubPageInfo) null, i, pairs.size());
                    } else if (pageInfo.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.Right) {
                        // あるページを見開きの右配置に決定
                        if (doubleSidePage != null) {
                            // つがいのIndex用にページ番号を更新
                            doubleSidePage.singlePageIndex = i;
                            doubleSidePage.right = pageInfo;
                        } else {
                            // A closing page with nothing open forms a spread whose left side is
                            // empty.
                            doubleSidePage = new EpubPairInfo((EpubPageInfo) null, pageInfo, i, pairs.size());
                        }

                        // 左右そろったのでページ情報にセット
                        pairs.add(doubleSidePage);
                        doubleSidePage = null;
                    }
                } else if (this.direction == EpubDirection.ToLeft) {
                    // Mirrors the ToRight branch: a Right page opens a spread and a Left page
                    // closes it.
                    if (pageInfo.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.Right) {
                        if (doubleSidePage != null) {
                            pairs.add(doubleSidePage);
                            pageInfo.doublePagesIndex = pairs.size();
                            doubleSidePage = null;
                        }

                        doubleSidePage = new EpubPairInfo((EpubPageInfo) null, pageInfo, i, pairs.size());
                    } else if (pageInfo.pageSpreadSide == EpubPageInfo.EpubPageSpreadSide.Left) {
                        if (doubleSidePage != null) {
                            // つがいのIndex用にページ番号を更新
                            doubleSidePage.singlePageIndex = i;
                            doubleSidePage.left = pageInfo;
                        } else {
                            doubleSidePage = new EpubPairInfo(pageInfo, (EpubPageInfo) null, i, pairs.size());
                        }
                        pairs.add(doubleSidePage);
                        doubleSidePage = null;
                    }
                }
            }

            // Stores a spread still open after the last page, such as a final Left page in ToRight
            // order.
            if (doubleSidePage != null) {
                pairs.add(doubleSidePage);
            }
            this.pageInfoPairs = pairs;
        }
    }

    public String getAuthor() {
        return this.author;
    }

    public EpubDirection getDirection() {
        return this.direction;
    }

    /**
     * Double mode counts spreads, so the result can be smaller than the single-page count.
     */
    public int getPageCount(boolean doublePageMode) {
        if (doublePageMode) {
            if (this.pageInfoPairs == null) {
                generatePageInfoPairs();
            }

            return this.pageInfoPairs.size();
        }

        return this.pageList.size();
    }

    /**
     * Returns -1 for an out-of-range index. Otherwise it hashes the page path, or in double mode
     * the joined left and right paths, with placeholders that include the index for missing sides.
     * For a center-only spread both sides are placeholders, so its ID depends only on pageIndex.
     */
    public long getPageId(int pageIndex, boolean doublePageMode) {
        if (pageIndex < 0 || pageIndex >= getPageCount(doublePageMode)) {
            return -1;
        }

        int pageFileNameLong = 0;
        if (doublePageMode) {
            if (this.pageInfoPairs == null) {
                generatePageInfoPairs();
            }

            EpubPairInfo pageInfoPair = this.pageInfoPairs.get(pageIndex);

            String leftPageFileName;
            if (pageInfoPair.getLeft() != null) {
                leftPageFileName = pageInfoPair.getLeft().getPath();
            } else {
                leftPageFileName = "no left page " + pageIndex;
            }
            String rightPageFileName;
            if (pageInfoPair.getRight() != null) {
                rightPageFileName = pageInfoPair.getRight().getPath();
            } else {
                rightPageFileName = "no right page " + pageIndex;
            }
            pageFileNameLong = (leftPageFileName + rightPageFileName).hashCode();
        } else {
            EpubPageInfo pageInfo = this.pageList.get(pageIndex);
            pageFileNameLong = pageInfo.getPath().hashCode();
        }

        // Masking keeps the low 32 bits as an unsigned value, so a hash of -1 becomes 4294967295
        // and no ID can equal the -1 error result.
        return 0x00000000FFFFFFFFL & pageFileNameLong;
    }

    @NonNull
    public EpubPairInfo getPageInfoAtIndex(int pageIndex, boolean doublePageSet) {
        // Built even in single mode because the single-page result reads doublePagesIndex, which
        // only generation writes.
        if (this.pageInfoPairs == null) {
            generatePageInfoPairs();
        }

        if (doublePageSet) {
            return this.pageInfoPairs.get(pageIndex);
        } else {
            EpubPageInfo pageInfo = this.pageList.get(pageIndex);
            // Wraps the page as a center entry carrying its own index; an index outside the list
            // makes List.get throw.
            return new EpubPairInfo(pageInfo, pageIndex, pageInfo.doublePagesIndex);
        }
    }

    public List<EpubPageInfo> getPageList() {
        return this.pageList;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public String getTitle() {
        return this.title;
    }

    public List<EpubTocInfo> getTocList() {
        return this.tocList;
    }

    public boolean isOMF() {
        return this.OMF;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDirection(EpubDirection direction) {
        this.direction = direction;
    }

    public void setOMF(boolean OMF) {
        this.OMF = OMF;
    }

    public void setPageList(List<EpubPageInfo> pageList) {
        this.pageList = pageList;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTocList(List<EpubTocInfo> tocList) {
        this.tocList = tocList;
    }

    @Override
    public String toString() {
        return "EpubMetadata{" +
                "title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", publisher='" + publisher + '\'' +
                ", OMF=" + OMF +
                ", direction=" + direction +
                ", pageList=" + pageList +
                ", tocList=" + tocList +
                '}';
    }
}
