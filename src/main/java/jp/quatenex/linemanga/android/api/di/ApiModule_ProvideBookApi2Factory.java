/*
 * Provides BookApi2 to Dagger. get() resolves Retrofit from the stored provider and lets
 * ApiModule.provideBookApi2 build the service from it.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BookApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBookApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBookApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBookApi2Factory(apiModule, provider);
    }

    /**
     * The module result must be non-null, or checkNotNullFromProvides throws a
     * NullPointerException, so injection fails early rather than handing out null.
     */
    public static BookApi2 provideBookApi2(ApiModule apiModule, Retrofit retrofit) {
        BookApi2 provideBookApi2 = apiModule.provideBookApi2(retrofit);
        Preconditions.checkNotNullFromProvides(provideBookApi2);
        return provideBookApi2;
    }

    @Override
    public BookApi2 get() {
        return provideBookApi2(this.module, this.retrofitProvider.get());
    }
}
