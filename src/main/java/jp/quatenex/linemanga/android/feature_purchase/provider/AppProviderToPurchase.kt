/*
 * Declares an empty interface with no members or behavior of its own.
 */
package jp.quatenex.linemanga.android.feature_purchase.provider

interface AppProviderToPurchase
