/*
 * Wraps one pager; SizeStoreUpdater finishes this pager's scroll once sheet sizes are computed.
 */
package jp.welvimex.android.chogazo.core;

public final class PagerHolder {

    public final BookPager pager;

    public PagerHolder(BookPager pager) {
        this.pager = pager;
    }
}
