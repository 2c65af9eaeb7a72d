/*
 * Contract for app preference storage: an observable Boolean, suspending saves, a String list
 * load, plus synchronous clear and commit.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface AppSharedPreferenceRepository {
    fun observeBoolean(): Flow<Boolean>

    suspend fun loadStringList(): List<String>?

    suspend fun saveBoolean(value: Boolean)

    suspend fun saveString(value: String)

    fun clear()

    fun commit()
}
