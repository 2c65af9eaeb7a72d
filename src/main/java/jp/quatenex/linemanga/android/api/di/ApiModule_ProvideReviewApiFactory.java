/*
 * Gives out ReviewApi by passing Retrofit to ApiModule.provideReviewApi and returning the result
 * once it has passed a null check. The factory keeps no state beyond the module and the Retrofit
 * provider, and each get() repeats the whole path.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.ReviewApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for ReviewApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideReviewApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideReviewApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideReviewApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideReviewApiFactory(apiModule, provider);
    }

    public static ReviewApi provideReviewApi(ApiModule apiModule, Retrofit retrofit) {
        ReviewApi provideReviewApi = apiModule.provideReviewApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideReviewApi);
        return provideReviewApi;
    }

    @Override
    public ReviewApi get() {
        // Retrofit is asked for before the module is called, so a failure in the Retrofit provider
        // surfaces before the module runs.
        return provideReviewApi(this.module, this.retrofitProvider.get());
    }
}
