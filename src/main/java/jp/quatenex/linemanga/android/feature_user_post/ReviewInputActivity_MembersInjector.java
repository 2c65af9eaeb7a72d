/*
 * Static helper that sets ReviewInputActivity's appProviderToUserPost field by direct assignment,
 * overwriting any earlier value.
 */
package jp.quatenex.linemanga.android.feature_user_post;

import jp.quatenex.linemanga.android.feature_user_post.di.AppProviderToUserPost;

public final class ReviewInputActivity_MembersInjector {
  public static void injectAppProvider(ReviewInputActivity instance,
      AppProviderToUserPost appProvider) {
    instance.appProviderToUserPost = appProvider;
  }
}
