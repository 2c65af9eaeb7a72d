/*
 * Dagger factory that yields BookshelfBackupApi2. Each get() resolves a Retrofit from the stored
 * provider and hands it to ApiModule.provideBookshelfBackupApi2, so the Retrofit is looked up per
 * request rather than at construction.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BookshelfBackupApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookshelfBackupApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBookshelfBackupApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBookshelfBackupApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBookshelfBackupApi2Factory(apiModule, provider);
    }

    /**
     * Static entry for generated code with a Retrofit in hand; checkNotNullFromProvides throws a
     * NullPointerException on a null module result, so no null reaches an injection site.
     */
    public static BookshelfBackupApi2 provideBookshelfBackupApi2(ApiModule apiModule, Retrofit retrofit) {
        BookshelfBackupApi2 provideBookshelfBackupApi2 = apiModule.provideBookshelfBackupApi2(retrofit);
        Preconditions.checkNotNullFromProvides(provideBookshelfBackupApi2);
        return provideBookshelfBackupApi2;
    }

    @Override
    public BookshelfBackupApi2 get() {
        return provideBookshelfBackupApi2(this.module, this.retrofitProvider.get());
    }
}
