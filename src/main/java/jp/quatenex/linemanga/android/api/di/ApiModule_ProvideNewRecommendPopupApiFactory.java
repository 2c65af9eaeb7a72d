/*
 * Supplies a RecommendPopupV1Api by calling ApiModule.provideNewRecommendPopupApi with a Retrofit
 * fetched from the stored provider. The static helper's name follows that module method, not the
 * returned type. get() only collects the arguments, the helper makes the call and rejects null,
 * and nothing is cached between calls.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.RecommendPopupV1Api;

import retrofit2.Retrofit;

/**
 * Dagger factory for RecommendPopupV1Api. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideNewRecommendPopupApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Read each time get() runs, never during construction.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideNewRecommendPopupApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideNewRecommendPopupApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideNewRecommendPopupApiFactory(apiModule, provider);
    }

    /**
     * The module method it calls returns RecommendPopupV1Api, and this helper passes that value
     * through after the null check.
     */
    public static RecommendPopupV1Api provideNewRecommendPopupApi(ApiModule apiModule, Retrofit retrofit) {
        RecommendPopupV1Api provideNewRecommendPopupApi = apiModule.provideNewRecommendPopupApi(retrofit);
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(provideNewRecommendPopupApi);
        return provideNewRecommendPopupApi;
    }

    @Override
    public RecommendPopupV1Api get() {
        return provideNewRecommendPopupApi(this.module, this.retrofitProvider.get());
    }
}
