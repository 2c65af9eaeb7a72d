/*
 * Static helper that writes the given AppProviderToUserPost straight into ReviewFragment2's field,
 * replacing any previous value, null included.
 */
package jp.quatenex.linemanga.android.feature_user_post.review;

import jp.quatenex.linemanga.android.feature_user_post.di.AppProviderToUserPost;

public final class ReviewFragment2_MembersInjector {
  public static void injectAppProvider(ReviewFragment2 instance, AppProviderToUserPost appProvider) {
    instance.appProviderToUserPost = appProvider;
  }
}
