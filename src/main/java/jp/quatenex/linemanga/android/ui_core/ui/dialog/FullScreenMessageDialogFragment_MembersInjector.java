/*
 * Static helper that assigns the supplied DefaultAppProviderToUiCore to the fragment's
 * appProviderToUiCore field during member injection.
 */
package jp.quatenex.linemanga.android.ui_core.ui.dialog;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore;

public final class FullScreenMessageDialogFragment_MembersInjector {
    public static void injectCore(FullScreenMessageDialogFragment instance, DefaultAppProviderToUiCore core) {
        instance.appProviderToUiCore = core;
    }
}
