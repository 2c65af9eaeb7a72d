/*
 * Produces TagApi on demand. Each get() fetches Retrofit from the stored provider and calls
 * ApiModule.provideTagApi through the static helper, which refuses a null return.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.TagApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideTagApiFactory implements Provider<TagApi> {
    /**
     * The module whose provideTagApi method does the actual building; this class only forwards to
     * it.
     */
    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideTagApiFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TagApi get() {
        return provideTagApi(module, retrofitProvider.get());
    }

    /**
     * Static alternative to the constructor with the same effect.
     */
    public static ApiModule_ProvideTagApiFactory create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideTagApiFactory(module, retrofitProvider);
    }

    public static TagApi provideTagApi(ApiModule instance, Retrofit retrofit) {
        TagApi api = instance.provideTagApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
