/*
 * Declares the one call that injects dependencies into a DevicePurgeActivity.
 */
package jp.quatenex.linemanga.android;

public interface DevicePurgeActivity_GeneratedInjector {
  void injectDevicePurgeActivity(DevicePurgeActivity devicePurgeActivity);
}
