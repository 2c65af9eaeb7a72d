/*
 * Declares an empty class with no members or constructor parameters.
 */
package jp.quatenex.linemanga.android.di

class CoroutineDispatcherModule
