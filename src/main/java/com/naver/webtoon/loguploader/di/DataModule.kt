/*
 * Lazily creates and wires the log uploader's data layer: the Room database, its DAO, the
 * preferences DataStore, the repository and the Retrofit service. Each value is built on first
 * access, and repository pulls in the database, DAO and preferences in turn. Values that need a
 * context read LogUploader.context at that moment and throw IllegalArgumentException if it is
 * empty.
 */
package com.naver.webtoon.loguploader.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import com.naver.webtoon.loguploader.data.LogPreferences
import com.naver.webtoon.loguploader.data.LogPreferencesImpl
import com.naver.webtoon.loguploader.data.LogRepository
import com.naver.webtoon.loguploader.data.api.LogService
import com.naver.webtoon.loguploader.data.db.LogDatabase
import com.naver.webtoon.loguploader.data.db.LogQueueDao
import com.naver.webtoon.loguploader.data.db.migration.MigrationV1
import com.naver.webtoon.loguploader.initializer.LogUploader
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object DataModule {
    val database: Lazy<LogDatabase> = lazy {
        // Get application context from LogUploader
        val context = requireNotNull(LogUploader.context.get())
        // Initialize Room database. migrate here if needed
        LogDatabase.instance ?: synchronized(LogDatabase::class) {
            LogDatabase.instance ?: Room.databaseBuilder(
                context.applicationContext,
                LogDatabase::class.java,
                "log.db"
            )
                .addMigrations(MigrationV1.instance)
                .build()
                .also { LogDatabase.instance = it }
        }
    }

    val logQueueDao: Lazy<LogQueueDao> = lazy {
        database.value.logQueueDao()
    }

    val repository: Lazy<LogRepository> = lazy {
        LogRepository(database.value, logQueueDao.value, preferences.value)
    }

    val logService: Lazy<LogService> = lazy {
        Retrofit.Builder()
            .baseUrl("https://empty")
            .addConverterFactory(GsonConverterFactory.create())
            .client(LogUploader.options.httpClient)
            .build()
            .create(LogService::class.java)
    }

    val dataStore: Lazy<DataStore<Preferences>> = lazy {
        val context = requireNotNull(LogUploader.context.get())
        context.logUploaderPreferences
    }

    val preferences: Lazy<LogPreferences> = lazy {
        LogPreferencesImpl(dataStore.value)
    }
}
