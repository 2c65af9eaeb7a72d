/*
 * Supplies SearchTagApi to the graph by delegating to ApiModule.provideSearchTagApi. The Retrofit
 * dependency is kept as a provider and resolved only inside get(), so building this factory does
 * not build Retrofit.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.SearchTagApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for SearchTagApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideSearchTagApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Read once per get() call.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSearchTagApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideSearchTagApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideSearchTagApiFactory(apiModule, provider);
    }

    public static SearchTagApi provideSearchTagApi(ApiModule apiModule, Retrofit retrofit) {
        SearchTagApi provideSearchTagApi = apiModule.provideSearchTagApi(retrofit);
        // The only check this class adds: a null from the module raises an exception, and any
        // other value is returned as given.
        Preconditions.checkNotNullFromProvides(provideSearchTagApi);
        return provideSearchTagApi;
    }

    @Override
    public SearchTagApi get() {
        return provideSearchTagApi(this.module, this.retrofitProvider.get());
    }
}
