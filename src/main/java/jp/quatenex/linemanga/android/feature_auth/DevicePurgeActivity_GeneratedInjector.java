/*
 * Declares no injection methods, so casting a component to it injects nothing.
 */
package jp.quatenex.linemanga.android.feature_auth;

public interface DevicePurgeActivity_GeneratedInjector {
}
