/*
 * Declares an empty interface, AppProviderToAuth, with no members.
 */
package jp.quatenex.linemanga.android.feature_auth.di

interface AppProviderToAuth
