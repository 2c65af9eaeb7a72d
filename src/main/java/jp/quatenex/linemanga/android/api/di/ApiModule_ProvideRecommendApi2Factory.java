/*
 * Builds RecommendApi2 from Retrofit through ApiModule.provideRecommendApi2. The Retrofit provider
 * stored by the constructor is not read until get(), which then hands its value and the module to
 * the static method.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.RecommendApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for RecommendApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideRecommendApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideRecommendApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideRecommendApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideRecommendApi2Factory(apiModule, provider);
    }

    public static RecommendApi2 provideRecommendApi2(ApiModule apiModule, Retrofit retrofit) {
        RecommendApi2 provideRecommendApi2 = apiModule.provideRecommendApi2(retrofit);
        // The static method ends in a null check, so the API is non-null whichever path reached
        // it, static call or get().
        Preconditions.checkNotNullFromProvides(provideRecommendApi2);
        return provideRecommendApi2;
    }

    @Override
    public RecommendApi2 get() {
        // No result is stored; calling get() twice calls the module twice.
        return provideRecommendApi2(this.module, this.retrofitProvider.get());
    }
}
