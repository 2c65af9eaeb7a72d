/*
 * Declares the single no-argument injection call for HiddenRecommendListFragment.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend;

public interface HiddenRecommendListFragment_GeneratedInjector {
    void injectHiddenRecommendListFragment();
}
