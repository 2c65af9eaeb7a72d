/*
 * Provides BookDataMigrationApi for Dagger injection. create() builds the factory from the module
 * and a Retrofit provider. Each get() fetches a Retrofit and asks
 * ApiModule.provideBookDataMigrationApi to turn it into the service.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BookDataMigrationApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBookDataMigrationApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBookDataMigrationApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBookDataMigrationApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBookDataMigrationApiFactory(apiModule, provider);
    }

    /**
     * Static so generated component code can call it with a Retrofit it already has;
     * checkNotNullFromProvides throws a NullPointerException when the module returns null.
     */
    public static BookDataMigrationApi provideBookDataMigrationApi(ApiModule apiModule, Retrofit retrofit) {
        BookDataMigrationApi provideBookDataMigrationApi = apiModule.provideBookDataMigrationApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideBookDataMigrationApi);
        return provideBookDataMigrationApi;
    }

    @Override
    public BookDataMigrationApi get() {
        return provideBookDataMigrationApi(this.module, this.retrofitProvider.get());
    }
}
