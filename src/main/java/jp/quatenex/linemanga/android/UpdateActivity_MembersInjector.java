/*
 * Stores the given UpdateViewModel.Factory on an UpdateActivity without checks.
 */
package jp.quatenex.linemanga.android;

public final class UpdateActivity_MembersInjector {
  public static void injectViewModelFactory(UpdateActivity instance,
      UpdateViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
