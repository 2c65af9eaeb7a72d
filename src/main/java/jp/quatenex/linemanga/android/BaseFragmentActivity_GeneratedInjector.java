/*
 * Lets Hilt_BaseFragmentActivity pass itself to its generated component for member injection.
 */
package jp.quatenex.linemanga.android;

public interface BaseFragmentActivity_GeneratedInjector {
  void injectBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity);
}
