/*
 * Hilt_DeeplinkReceiveActivity$1 casts the activity's component to this to inject it.
 */
package jp.quatenex.linemanga.android;

public interface DeeplinkReceiveActivity_GeneratedInjector {
  void injectDeeplinkReceiveActivity(DeeplinkReceiveActivity deeplinkReceiveActivity);
}
