/*
 * Marker interface tied to MainLaunchFragment; it declares no methods.
 */
package jp.quatenex.linemanga.android;

public interface MainLaunchFragment_GeneratedInjector {
}
