/*
 * Turns a Retrofit into a TagApi2 via ApiModule.provideTagApi2. get() resolves Retrofit from its
 * provider and hands it, with the stored module, to the static helper. The helper calls the module
 * and fails with NullPointerException on a null result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.TagApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideTagApi2Factory implements Provider<TagApi2> {
    private final ApiModule module;

    /**
     * Not dereferenced until get(), so building a Retrofit costs nothing when this factory is
     * constructed.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideTagApi2Factory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TagApi2 get() {
        return provideTagApi2(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideTagApi2Factory create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideTagApi2Factory(module, retrofitProvider);
    }

    public static TagApi2 provideTagApi2(ApiModule instance, Retrofit retrofit) {
        TagApi2 api = instance.provideTagApi2(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
