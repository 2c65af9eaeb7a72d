/*
 * Supplies a ProductApi2 through ApiModule.provideProductApi2. get() reads a Retrofit from the
 * stored provider and passes it to the static helper, which makes the module call and checks the
 * result for null. Since no result is cached, every get() produces a fresh call to the module.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.ProductApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for ProductApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideProductApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideProductApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Static counterpart of the constructor that takes the same arguments.
     */
    public static ApiModule_ProvideProductApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideProductApi2Factory(apiModule, provider);
    }

    /**
     * Usable directly with a ready Retrofit, and also the path that get() takes.
     */
    public static ProductApi2 provideProductApi2(ApiModule apiModule, Retrofit retrofit) {
        ProductApi2 provideProductApi2 = apiModule.provideProductApi2(retrofit);
        // Throws NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(provideProductApi2);
        return provideProductApi2;
    }

    @Override
    public ProductApi2 get() {
        return provideProductApi2(this.module, this.retrofitProvider.get());
    }
}
