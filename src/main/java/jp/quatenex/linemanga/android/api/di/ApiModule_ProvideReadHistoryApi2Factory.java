/*
 * Provides ReadHistoryApi2, imported from the bookshelf API package, by calling
 * ApiModule.provideReadHistoryApi2 with Retrofit. create() and the constructor do the same thing;
 * the static provideReadHistoryApi2 is usable without any factory when a Retrofit is already at
 * hand, and get() ties the stored provider to it.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.bookshelf.ReadHistoryApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for ReadHistoryApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideReadHistoryApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideReadHistoryApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideReadHistoryApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideReadHistoryApi2Factory(apiModule, provider);
    }

    public static ReadHistoryApi2 provideReadHistoryApi2(ApiModule apiModule, Retrofit retrofit) {
        ReadHistoryApi2 provideReadHistoryApi2 = apiModule.provideReadHistoryApi2(retrofit);
        // Throws if the module yields null, keeping null out of the objects that receive this API.
        Preconditions.checkNotNullFromProvides(provideReadHistoryApi2);
        return provideReadHistoryApi2;
    }

    @Override
    public ReadHistoryApi2 get() {
        return provideReadHistoryApi2(this.module, this.retrofitProvider.get());
    }
}
