/*
 * Builds a DownloaderImpl around an OkHttpClient taken from a provider, and resolves that client
 * afresh on each get().
 */
package jp.quatenex.linemanga.android.api.download;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class DownloaderImpl_Factory implements Provider<DownloaderImpl> {
    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

    public DownloaderImpl_Factory(javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static DownloaderImpl_Factory create(javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        return new DownloaderImpl_Factory(okHttpClientProvider);
    }

    /**
     * Unlike the module-backed factories, this one does no null check, because a constructor call
     * cannot yield null.
     */
    public static DownloaderImpl newInstance(OkHttpClient okHttpClient) {
        return new DownloaderImpl(okHttpClient);
    }

    @Override
    public DownloaderImpl get() {
        return newInstance(okHttpClientProvider.get());
    }
}
