/*
 * Declares the one call that injects dependencies into a ReviewInputActivity.
 */
package jp.quatenex.linemanga.android;

public interface ReviewInputActivity_GeneratedInjector {
  void injectReviewInputActivity(ReviewInputActivity reviewInputActivity);
}
