/*
 * A single static setter that stores the book-list app provider into a
 * FreeBookRecommendListFragment's appProvider field, replacing any earlier value.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList;

public final class FreeBookRecommendListFragment_MembersInjector {
    public static void injectAppProvider(FreeBookRecommendListFragment instance, DefaultAppProviderToBookList appProvider) {
        instance.appProvider = appProvider;
    }
}
