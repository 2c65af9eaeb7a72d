/*
 * Reports how many real pages sit behind a looping pager adapter.
 */
package jp.quatenex.linemanga.android.ui;

public interface LoopPagerAdapter {
    int getRealCount2();
}
