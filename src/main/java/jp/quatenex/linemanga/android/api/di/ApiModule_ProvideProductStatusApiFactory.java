/*
 * Produces a ProductStatusApi for injection by passing a Retrofit instance to
 * ApiModule.provideProductStatusApi. The constructor only stores the module and the Retrofit
 * provider, so no Retrofit is built until get() runs. Nothing is cached here: every get() pulls
 * Retrofit again and calls the module method again.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.ProductStatusApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for ProductStatusApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideProductStatusApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideProductStatusApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideProductStatusApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideProductStatusApiFactory(apiModule, provider);
    }

    public static ProductStatusApi provideProductStatusApi(ApiModule apiModule, Retrofit retrofit) {
        ProductStatusApi provideProductStatusApi = apiModule.provideProductStatusApi(retrofit);
        // A null return from the module method stops here with an exception instead of being
        // injected.
        Preconditions.checkNotNullFromProvides(provideProductStatusApi);
        return provideProductStatusApi;
    }

    @Override
    public ProductStatusApi get() {
        return provideProductStatusApi(this.module, this.retrofitProvider.get());
    }
}
