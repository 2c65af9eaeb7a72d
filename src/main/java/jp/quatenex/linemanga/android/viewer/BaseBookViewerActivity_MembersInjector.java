/*
 * Assigns the OkHttpClient qualified as RootOkHttpClient to a LineMangaBookViewerActivity's
 * okHttpClient field through one static method.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

import jp.quatenex.linemanga.android.api.di.RootOkHttpClient;

import okhttp3.OkHttpClient;

public final class BaseBookViewerActivity_MembersInjector<T extends View> {


    @RootOkHttpClient
    public static void injectRootOkHttpClient(LineMangaBookViewerActivity instance, OkHttpClient rootOkHttpClient) {
        // The client is stored as passed, with no null check.
        instance.okHttpClient = rootOkHttpClient;
    }
}
