/*
 * Static setters that store a read-direction use case and a shared preference store on an
 * OriginalPeriodicViewActivity. Each one writes only its own field, so they can be called in
 * either order.
 */
package jp.quatenex.linemanga.android;

import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore;
import jp.quatenex.linemanga.android.ui.viewer.SaveReadDirectionUseCase;

public final class OriginalPeriodicViewActivity_MembersInjector {
  public static void injectReadDirectionUseCase(OriginalPeriodicViewActivity instance,
      SaveReadDirectionUseCase readDirectionUseCase) {
    instance.saveReadDirectionUseCase = readDirectionUseCase;
  }

  public static void injectPreferenceStore(OriginalPeriodicViewActivity instance,
      AppSharedPreferenceStore preferenceStore) {
    instance.appSharedPreferenceStore = preferenceStore;
  }
}
