/*
 * Describes a book view's page numbering: the page number range, the spread layout, and whether
 * leading and trailing pages exist. MirroringPageNoManager keeps a copy of another manager's
 * values in volatile fields so other threads can read them. copyFrom and reset rewrite all the
 * values together while holding the instance lock.
 */
package com.talbeza.android.nfbookreader;

/**
 * 見開きや裏表紙のページ位置を管理するインタフェース。
 */
public interface PageNoManager {
    /**
     * 見開き扱いのページかを返す。
     * @return 見開き扱いのページならtrue、見開き扱いでないならfalse
     */
    boolean isSpread();

    /**
     * 表紙を含むかを返す。
     * @return 表紙を含むならtrue、含まないならfalse
     */
    boolean hasLeadingPage();

    /**
     * 裏表紙を含むかを返す。
     * @return 裏表紙を含むならtrue、含まないならfalse
     */
    boolean hasTrailingPage();

    /**
     * 表示ページ数を返す。
     * @return 表示ページ数
     */
    int  getPageCount();

    /**
     * ページ番号の最小値を返す。
     * @return ページ番号の最小値
     */
    int  getFirstPageNo();

    /**
     * ページ番号の最大値を返す。
     * @return ページ番号の最大値
     */
    int  getLastPageNo();


    /**
     * 他のPageNoManagerの値をコピーして保持する実装。
     */
    final class MirroringPageNoManager implements PageNoManager {
        private volatile boolean leadingPage = false;
        private volatile boolean trailingPage = false;
        /**
         * Both bounds start at 0, so a new or reset mirror reports one page.
         */
        private volatile int firstPageNo = 0;
        private volatile int lastPageNo = 0;
        private volatile boolean spread = false;

        @Override
        public final synchronized boolean isSpread() {
            return spread;
        }

        @Override
        public final boolean hasLeadingPage() {
            return leadingPage;
        }

        @Override
        public final boolean hasTrailingPage() {
            return trailingPage;
        }

        @Override
        public final synchronized int getPageCount() {
            // The range is inclusive: a first page of 1 and a last page of 10 give 10 pages.
            return lastPageNo - firstPageNo + 1;
        }

        @Override
        public final int getFirstPageNo() {
            return firstPageNo;
        }

        @Override
        public final int getLastPageNo() {
            return lastPageNo;
        }

        /**
         * Reads each value from other in turn; the lock keeps isSpread and getPageCount from
         * running in the middle of the update.
         */
        public final synchronized void copyFrom(PageNoManager other) {
            spread = other.isSpread();
            leadingPage = other.hasLeadingPage();
            trailingPage = other.hasTrailingPage();
            firstPageNo = other.getFirstPageNo();
            lastPageNo = other.getLastPageNo();
        }

        public final synchronized void reset() {
            leadingPage = trailingPage = spread = false;
            firstPageNo = lastPageNo = 0;
        }
    }
}
