/*
 * Declares an interface in the di package that has no members.
 */
package jp.quatenex.linemanga.android.ui_core.di

interface AppProviderToUiCore
