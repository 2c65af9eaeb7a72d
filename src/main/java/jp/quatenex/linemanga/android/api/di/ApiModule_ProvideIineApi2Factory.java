/*
 * Supplies an IineApi2 by passing a Retrofit from the stored provider, together with the stored
 * ApiModule, to ApiModule.provideIineApi2. The static helper does the real work, and get() only
 * gathers its two inputs. A null from the module is turned into an immediate exception.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.IineApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for IineApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideIineApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Only stores both references and does not check them, so a null provider fails later, at
     * get().
     */
    public ApiModule_ProvideIineApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideIineApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideIineApi2Factory(apiModule, provider);
    }

    /**
     * The same module-then-null-check path that get() uses, open for a caller that already holds a
     * Retrofit.
     */
    public static IineApi2 provideIineApi2(ApiModule apiModule, Retrofit retrofit) {
        IineApi2 provideIineApi2 = apiModule.provideIineApi2(retrofit);
        // Throws NullPointerException on a null from the module method.
        Preconditions.checkNotNullFromProvides(provideIineApi2);
        return provideIineApi2;
    }

    @Override
    public IineApi2 get() {
        return provideIineApi2(this.module, this.retrofitProvider.get());
    }
}
