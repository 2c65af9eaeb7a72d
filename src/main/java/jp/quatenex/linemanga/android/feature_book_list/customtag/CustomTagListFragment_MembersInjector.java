/*
 * Static setters that store a book-list provider and a screen router into a CustomTagListFragment,
 * one dependency per method, overwriting any earlier value.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class CustomTagListFragment_MembersInjector {
    /**
     * Writes the field bookListProvider, not a field named appProvider.
     */
    public static void injectAppProvider(CustomTagListFragment instance, DefaultAppProviderToBookList appProvider) {
        instance.bookListProvider = appProvider;
    }

    public static void injectScreenRouter(CustomTagListFragment instance, DefaultScreenRouter screenRouter) {
        instance.screenRouter = screenRouter;
    }
}
