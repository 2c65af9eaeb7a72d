/*
 * Marker interface passed to the app-info view model; it declares no members.
 */
package jp.quatenex.linemanga.android.feature_compose.provider

interface AppProviderToCompose
