/*
 * Static setters that write a progressive viewer activity's dependencies straight into its fields:
 * the root-qualified OkHttpClient and the SaveReadDirectionUseCase. Each call overwrites the field
 * with the given value.
 */
package jp.quatenex.linemanga.android.viewer;

import jp.quatenex.linemanga.android.api.di.RootOkHttpClient;
import jp.quatenex.linemanga.android.ui.viewer.SaveReadDirectionUseCase;

import okhttp3.OkHttpClient;

public final class BaseProgressiveBookViewerActivity_MembersInjector {

    @RootOkHttpClient
    public static void injectRootOkHttpClient(BaseProgressiveBookViewerActivity instance, OkHttpClient rootOkHttpClient) {
        instance.rootOkHttpClient = rootOkHttpClient;
    }

    public static void injectSaveReadDirectionUseCase(BaseProgressiveBookViewerActivity instance, SaveReadDirectionUseCase saveReadDirectionUseCase) {
        // Plain assignment with no null check, so a null argument leaves the field null.
        instance.saveReadDirectionUseCase = saveReadDirectionUseCase;
    }
}
