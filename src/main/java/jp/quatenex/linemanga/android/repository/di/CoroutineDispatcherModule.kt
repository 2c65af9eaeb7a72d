/*
 * Declares an empty class that has no members, state or behaviour.
 */
package jp.quatenex.linemanga.android.repository.di

class CoroutineDispatcherModule
