/*
 * Supplies a LogoutApi2 through ApiModule.provideLogoutApi2. Every get() follows the same steps:
 * it fetches a Retrofit from the stored provider, makes the module call in the static helper, and
 * then checks the result for null. Because the factory caches nothing, the number of module calls
 * equals the number of get() calls.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.LogoutApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for LogoutApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideLogoutApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideLogoutApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Equivalent to the constructor, and gives wiring code a static way in.
     */
    public static ApiModule_ProvideLogoutApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideLogoutApi2Factory(apiModule, provider);
    }

    /**
     * Returns the module's object unchanged once it has passed the null check.
     */
    public static LogoutApi2 provideLogoutApi2(ApiModule apiModule, Retrofit retrofit) {
        LogoutApi2 provideLogoutApi2 = apiModule.provideLogoutApi2(retrofit);
        // Throws NullPointerException on a null from the module method.
        Preconditions.checkNotNullFromProvides(provideLogoutApi2);
        return provideLogoutApi2;
    }

    @Override
    public LogoutApi2 get() {
        return provideLogoutApi2(this.module, this.retrofitProvider.get());
    }
}
