/*
 * Declares an interface with no members, so implementing it demands nothing.
 */
package jp.quatenex.linemanga.android.feature_tankobon.di

interface AppProviderToTankobon
