/*
 * Declares an empty internal class, visible only inside its module.
 */
package jp.quatenex.linemanga.android.datastore.di

internal class DataStoreModule
