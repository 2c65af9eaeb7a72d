/*
 * Interface the Hilt component implements so it can inject a ReviewFragment2.
 */
package jp.quatenex.linemanga.android.feature_user_post.review;

public interface ReviewFragment2_GeneratedInjector {
  void injectReviewFragment2(ReviewFragment2 reviewFragment2);
}
