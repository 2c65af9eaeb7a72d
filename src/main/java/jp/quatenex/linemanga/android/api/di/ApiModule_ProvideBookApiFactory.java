/*
 * Dagger factory for BookApi that resolves Retrofit on each get() and delegates creation to
 * ApiModule.provideBookApi; it stores no created instance.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BookApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBookApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBookApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBookApiFactory(apiModule, provider);
    }

    /**
     * Shared by get() and by generated code; a null from the module method makes
     * checkNotNullFromProvides throw a NullPointerException.
     */
    public static BookApi provideBookApi(ApiModule apiModule, Retrofit retrofit) {
        BookApi provideBookApi = apiModule.provideBookApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideBookApi);
        return provideBookApi;
    }

    @Override
    public BookApi get() {
        return provideBookApi(this.module, this.retrofitProvider.get());
    }
}
