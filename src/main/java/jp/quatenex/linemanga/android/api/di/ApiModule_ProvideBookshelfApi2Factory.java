/*
 * Dagger factory for BookshelfApi2. get() asks the Retrofit provider for an instance on every call
 * and passes it to ApiModule.provideBookshelfApi2, caching nothing itself.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BookshelfApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookshelfApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBookshelfApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBookshelfApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBookshelfApi2Factory(apiModule, provider);
    }

    /**
     * A null result from the module is turned into a NullPointerException by
     * checkNotNullFromProvides, so get() never returns null.
     */
    public static BookshelfApi2 provideBookshelfApi2(ApiModule apiModule, Retrofit retrofit) {
        BookshelfApi2 provideBookshelfApi2 = apiModule.provideBookshelfApi2(retrofit);
        Preconditions.checkNotNullFromProvides(provideBookshelfApi2);
        return provideBookshelfApi2;
    }

    @Override
    public BookshelfApi2 get() {
        return provideBookshelfApi2(this.module, this.retrofitProvider.get());
    }
}
