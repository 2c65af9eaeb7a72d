/*
 * Provides setters that place the original-feature app provider and the screen router into a
 * DraveRioFragment. Each setter only assigns its argument, so the caller decides the order.
 */
package jp.quatenex.linemanga.android.feature_original.periodic;

import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;
import jp.quatenex.linemanga.android.feature_original.AppProviderToOriginal;

public final class DraveRioFragment_MembersInjector {
    public static void injectOriginal(DraveRioFragment instance,
                                       AppProviderToOriginal appProvider) {
        instance.appProvider = appProvider;
    }

    public static void injectRouter(DraveRioFragment instance, DefaultScreenRouter screenRouter) {
        instance.screenRouter = screenRouter;
    }
}
