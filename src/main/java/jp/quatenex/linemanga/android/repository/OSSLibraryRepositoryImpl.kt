/*
 * Builds license-screen data from three bundled sources: the raw third-party license metadata and
 * text resources, the add_licenses.json asset, and a fixed PUBLUS Reader entry.
 * fetchOSSLibraryList produces OSSLibrary entries that carry either an offset and length into the
 * raw license text or an attached Library. fetchOSSLibraryDetail later turns one entry back into
 * text and tries the attached Library first. All three methods wrap their work in
 * singleEmitOnIOThread.
 */
package jp.quatenex.linemanga.android.repository

import java.io.InputStreamReader
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.license.Libraries
import jp.quatenex.linemanga.android.data.license.Library
import jp.quatenex.linemanga.android.data.license.OSSLibrary
import jp.quatenex.linemanga.android.data.license.createLibraryDetail
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import okio.buffer
import okio.source

class OSSLibraryRepositoryImpl(private val appProviderToRepository: DefaultAppProviderToRepository) :
    OSSLibraryRepository {
    override fun fetchOSSLibraryDetail(ossLibrary: OSSLibrary) = singleEmitOnIOThread {
        // Entries from the JSON asset and the PUBLUS entry carry a Library. If createLibraryDetail
        // gives null, control falls through to the raw read with offset and length 0, which yields
        // an empty string.
        ossLibrary.manualAddLibrary?.let {
            val libraryDetail = it.createLibraryDetail()
            if (libraryDetail != null) return@singleEmitOnIOThread libraryDetail
        }

        appProviderToRepository.context.resources.openRawResource(R.raw.third_party_licenses)
            .source().buffer().use { bufferedSource ->
                bufferedSource.skip(ossLibrary.offset.toLong())
                bufferedSource.readUtf8(ossLibrary.length.toLong())
            }
    }

    override fun fetchPubLusReaderLicenseDetail() = singleEmitOnIOThread {
        appProviderToRepository.context.assets.open("licenses_publus.txt").use { inputStream ->
            InputStreamReader(inputStream).use { inputStreamReader ->
                inputStreamReader.readLines()
            }
        }
    }

    @Suppress("NestedBlockDepth", "CascadingCallWrapping")
    override fun fetchOSSLibraryList() = singleEmitOnIOThread {
        val oss3rdPartyLibs =
            appProviderToRepository.context.resources.openRawResource(R.raw.third_party_license_metadata)
                .source().buffer().use { bufferedSource ->
                    buildList {
                        // readUtf8Line returns null only at end of stream, and that is the loop's
                        // sole exit.
                        while (true) {
                            // Each line is "<offset>:<length> <name>"
                            val metadata = bufferedSource.readUtf8Line() ?: break
                            // A line such as 0:1500 Foo Lib splits into pos 0:1500 and name Foo
                            // Lib, and limit 2 keeps any spaces in the name. A line with no space
                            // or no colon throws on indexing, and non-numeric parts throw in
                            // toInt.
                            val entry = metadata.split(" ", limit = 2)
                            val pos = entry[0]
                            val name = entry[1]
                            val subList = pos.split(":", limit = 2).map { it.toInt() }
                            add(OSSLibrary(name, subList[0], subList[1]))
                        }
                    }
                }

        val ossNoRawLibs =
            appProviderToRepository.context.assets.open("add_licenses.json").use { targetStream ->
                InputStreamReader(targetStream).use { targetReader ->
                    val entry = GsonProvider.getInstance()
                        .fromJson(targetReader, Libraries::class.java)
                    // JSON entries get offset and length 0 and keep their Library, so their text
                    // always comes from that Library; a missing name becomes an empty string.
                    entry.libraries.map { library ->
                        OSSLibrary(library.libraryName.orEmpty(), 0, 0, library)
                    }
                }
            }

        // Order matters because distinctBy keeps the first entry per name. The PUBLUS entry wins
        // over any same-named one, and JSON entries win over raw-metadata entries. The merged list
        // is then sorted by name, ignoring case.
        val libraryDetails = ossNoRawLibs + oss3rdPartyLibs
        val additional =
            listOf(
                OSSLibrary(
                    "PUBLUS Reader for Android v3",
                    0,
                    0,
                    Library.createPublus("PUBLUS Reader for Android v3")
                )
            )

        (additional + libraryDetails)
            .distinctBy { it.name }
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
    }
}
