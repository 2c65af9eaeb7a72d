/*
 * Interface with no methods that the fragment's component is cast to on attach.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden;

public interface HiddenRecommendFragment2_GeneratedInjector {
}
