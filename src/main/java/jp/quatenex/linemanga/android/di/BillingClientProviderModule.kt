/*
 * Empty class with no members or bindings in the dependency-injection package.
 */
package jp.quatenex.linemanga.android.di

class BillingClientProviderModule
