/*
 * Dagger factory that supplies AnalyticsApi2. get() takes a Retrofit from the injected provider on
 * every call and passes it to ApiModule.provideAnalyticsApi2, so this factory itself caches
 * nothing.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.AnalyticsApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAnalyticsApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideAnalyticsApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideAnalyticsApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideAnalyticsApi2Factory(apiModule, provider);
    }

    /**
     * Static path for generated component code that already holds a Retrofit.
     * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
     * null is never injected.
     */
    public static AnalyticsApi2 provideAnalyticsApi2(ApiModule apiModule, Retrofit retrofit) {
        AnalyticsApi2 provideAnalyticsApi2 = apiModule.provideAnalyticsApi2(retrofit);
        Preconditions.checkNotNullFromProvides(provideAnalyticsApi2);
        return provideAnalyticsApi2;
    }

    @Override
    public AnalyticsApi2 get() {
        return provideAnalyticsApi2(this.module, this.retrofitProvider.get());
    }
}
