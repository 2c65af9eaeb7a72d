/*
 * Static setters that assign appProvider and screenRouter straight onto the fragment. They need
 * those fields to be visible in this package, and they do no null checks.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info;

import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;
import jp.quatenex.linemanga.android.feature_product_detail.di.AppProviderToProductDetail;

public final class IntegratedProductInfoFragment_MembersInjector {
   public static void injectAppProvider(IntegratedProductInfoFragment fragment, AppProviderToProductDetail appProvider) {
      fragment.appProvider = appProvider;
   }

   public static void injectScreenRouter(IntegratedProductInfoFragment fragment, DefaultScreenRouter screenRouter) {
      fragment.screenRouter = screenRouter;
   }
}
