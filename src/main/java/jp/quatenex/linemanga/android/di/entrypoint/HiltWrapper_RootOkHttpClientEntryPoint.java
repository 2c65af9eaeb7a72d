/*
 * Adds no members; it carries only what RootOkHttpClientEntryPoint declares.
 */
package jp.quatenex.linemanga.android.di.entrypoint;

public interface HiltWrapper_RootOkHttpClientEntryPoint extends RootOkHttpClientEntryPoint {}
