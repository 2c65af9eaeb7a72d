/*
 * Static helper that sets the activity's appProviderToUiCore field to the supplied provider,
 * assigning the value as given, null included.
 */
package jp.quatenex.linemanga.android.ui_core.widget.activity;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore;

public final class OpenExternalUrlConfirmDialogActivity_MembersInjector {
    public static void injectDefaultAppProvider(OpenExternalUrlConfirmDialogActivity instance, DefaultAppProviderToUiCore defaultAppProvider) {
        instance.appProviderToUiCore = defaultAppProvider;
    }
}
