/*
 * Interface the Hilt component implements to inject a ReviewInputActivity instance.
 */
package jp.quatenex.linemanga.android.feature_user_post;

public interface ReviewInputActivity_GeneratedInjector {
  void injectReviewInputActivity(ReviewInputActivity reviewInputActivity);
}
