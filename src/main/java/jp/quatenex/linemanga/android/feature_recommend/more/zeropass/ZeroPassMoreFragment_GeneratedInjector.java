/*
 * Declares how the component injects a ZeroPassMoreFragment instance.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass;

public interface ZeroPassMoreFragment_GeneratedInjector {
    void injectFragment(ZeroPassMoreFragment fragment);
}
