/*
 * Provides SubscriptionsApi2 by pairing the stored ApiModule with a Retrofit fetched on each
 * get(). This class memoises nothing, so each call returns whatever the module method yields on
 * that call. Any sharing of one instance across callers has to come from outside this class.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.bookshelf.SubscriptionsApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSubscriptionsApi2Factory implements Provider<SubscriptionsApi2> {
    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSubscriptionsApi2Factory(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SubscriptionsApi2 get() {
        // Retrofit is resolved before the module call, so if resolving it throws, the module
        // method is never reached.
        return provideSubscriptionsApi2(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideSubscriptionsApi2Factory create(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideSubscriptionsApi2Factory(module, retrofitProvider);
    }

    public static SubscriptionsApi2 provideSubscriptionsApi2(ApiModule instance, Retrofit retrofit) {
        SubscriptionsApi2 api = instance.provideSubscriptionsApi2(retrofit);
        // Enforces the non-null contract of a provides method: a null becomes a
        // NullPointerException.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
