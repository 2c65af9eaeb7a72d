/*
 * Supplies a HomeRecommendApi to the injection graph. Calling get() pulls a Retrofit from the
 * stored provider and hands it, with the stored ApiModule, to the static helper, which asks the
 * module for the API and rejects a null result. The class keeps no result between calls, so each
 * get() reaches the module again.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for HomeRecommendApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideHomeRecommendApiFactory implements Provider {
    private final ApiModule module;
    /**
     * The lookup is deferred to get(), so no Retrofit is needed when this factory is built.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideHomeRecommendApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideHomeRecommendApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideHomeRecommendApiFactory(apiModule, provider);
    }

    /**
     * Callable on its own when a Retrofit is already in hand, skipping the provider entirely.
     */
    public static HomeRecommendApi provideHomeRecommendApi(ApiModule apiModule, Retrofit retrofit) {
        HomeRecommendApi provideHomeRecommendApi = apiModule.provideHomeRecommendApi(retrofit);
        // Throws NullPointerException if the module method returned null, so callers of get()
        // never receive null.
        Preconditions.checkNotNullFromProvides(provideHomeRecommendApi);
        return provideHomeRecommendApi;
    }

    @Override
    public HomeRecommendApi get() {
        return provideHomeRecommendApi(this.module, this.retrofitProvider.get());
    }
}
