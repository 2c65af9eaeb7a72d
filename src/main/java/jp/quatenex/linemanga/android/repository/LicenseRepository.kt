/*
 * Contract for loading library license entries as a Flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.license.Library
import kotlinx.coroutines.flow.Flow

interface LicenseRepository {

    fun loadLibraryList(): Flow<List<Library>>
}
