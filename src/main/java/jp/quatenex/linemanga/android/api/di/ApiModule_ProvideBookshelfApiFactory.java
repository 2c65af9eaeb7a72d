/*
 * Supplies BookshelfApi to Dagger by delegating to ApiModule.provideBookshelfApi, using a Retrofit
 * taken from the injected provider at each get() call.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BookshelfApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookshelfApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBookshelfApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBookshelfApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBookshelfApiFactory(apiModule, provider);
    }

    /**
     * Usable without a factory instance; checkNotNullFromProvides throws a NullPointerException if
     * the module returns null instead of a service.
     */
    public static BookshelfApi provideBookshelfApi(ApiModule apiModule, Retrofit retrofit) {
        BookshelfApi provideBookshelfApi = apiModule.provideBookshelfApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideBookshelfApi);
        return provideBookshelfApi;
    }

    @Override
    public BookshelfApi get() {
        return provideBookshelfApi(this.module, this.retrofitProvider.get());
    }
}
