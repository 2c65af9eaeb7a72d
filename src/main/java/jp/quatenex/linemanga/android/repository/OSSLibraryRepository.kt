/*
 * Contract for loading the open-source library list and its license texts, each delivered as a
 * Flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.license.OSSLibrary
import kotlinx.coroutines.flow.Flow

interface OSSLibraryRepository {
    fun fetchOSSLibraryDetail(ossLibrary: OSSLibrary): Flow<String>
    fun fetchPubLusReaderLicenseDetail(): Flow<List<String>>
    fun fetchOSSLibraryList(): Flow<List<OSSLibrary>>
}
