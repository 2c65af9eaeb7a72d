/*
 * Entry point on a component that takes an AppInfoFragment so its dependencies can be filled in.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

public interface AppInfoFragment_GeneratedInjector {
  void injectAppInfoFragment(AppInfoFragment appInfoFragment);
}
