/*
 * Loads license entries from two JSON asset files, parses each file with the shared Gson instance,
 * and appends one more entry built in code. loadLibraryList combines the flows for the two files
 * and re-emits the merged list, and all of it runs on the IO dispatcher.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.license.Libraries
import jp.quatenex.linemanga.android.data.license.Library
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.InputStreamReader

class LicenseRepositoryImpl(val context: Context) :
    LicenseRepository {

    override fun loadLibraryList(): Flow<List<Library>> = flow {
        // combine waits until both flows have emitted, and each flow emits once, so one list is
        // emitted, ordered licenses, then the added licenses, then the PUBLUS entry.
        loadLicensesFromJson("licenses.json")
            .combine(loadLicensesFromJson("add_licenses.json")) { licenses, addLicenses ->
                // PUBLUS分を追加
                val publus = Library.createPublus("PUBLUS Reader for Android v3")

                licenses + addLicenses + publus
            }.collect { libraries ->
                emit(libraries)
            }
    }.flowOn(Dispatchers.IO)

    private fun loadLicensesFromJson(fileName: String): Flow<List<Library>> = flow {
        // A missing asset or bad JSON throws here, and the exception reaches the collector; use
        // closes both streams either way.
        context.assets.open(fileName).use { inputStream ->
            InputStreamReader(inputStream).use { reader ->
                val libraryList = GsonProvider.getInstance()
                    .fromJson(reader, Libraries::class.java).libraries

                emit(libraryList)
            }
        }
    }.flowOn(Dispatchers.IO)
}
