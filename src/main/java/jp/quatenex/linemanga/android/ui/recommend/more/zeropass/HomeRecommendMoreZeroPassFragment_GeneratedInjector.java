package jp.quatenex.linemanga.android.ui.recommend.more.zeropass;

/**
 * Cast target for generatedComponent() in onAttach; injects HomeRecommendMoreZeroPassFragment.
 */
public interface HomeRecommendMoreZeroPassFragment_GeneratedInjector {
    void injectHomeRecommendMoreZeroPassFragment(HomeRecommendMoreZeroPassFragment homeRecommendMoreZeroPassFragment);
}
