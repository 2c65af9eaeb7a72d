/*
 * Holds an immutable product summary with id, name, thumbnails, authors, distribution state and
 * publisher or magazine data, plus derived values for the first author, a distributed check and a
 * tag string resource. Two extension functions build it from PeriodicProduct and StoreProduct.
 * Both set thumbnailType to 0. The StoreProduct path also sets lineMangaOnlyType to 0, so its
 * tagStringRes is 0.
 */
package jp.quatenex.linemanga.android.data.product_detail

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.R
import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * All properties are val, but authors and logContext are read-only interfaces, so callers must not
 * mutate the list or map they pass in, since the annotation tells Compose the instance never
 * changes.
 */
@Immutable
data class RepresentativeProduct(
    val id: String,
    val name: String,
    val isNoImage: Boolean = false,
    val isLineMangaOnly: Boolean = false,
    val lineMangaOnlyType: Int,
    val representativeProductType: Int,
    val bookIdOneVolume: String? = null,
    val thumbnailType: Int,
    val thumbnail: String,
    val thumbnails: Thumbnails? = null,
    val genreName: String?,
    val authors: List<Author>,
    val distributionStatus: Int,
    val publisherName: String? = null,
    val magazineName: String? = null,
    val magazineId: String? = null,
    val explanation: String? = null,
    val isPeriodic: Boolean = false,
    val logContext: Map<String, String> = emptyMap()
) {
    /**
     * 첫 번째 작가 (없을 경우 null)
     */
    val firstAuthor: Author? get() = this.authors.firstOrNull()
    /**
     * Only a status of exactly 1 counts as distributed; every other value, including 0, returns
     * false.
     */
    fun hasDistributed(): Boolean = (this.distributionStatus == 1)

    /**
     * 태그 텍스트의 문자열 리소스 id (해당 없으면 0)
     */
    val tagStringRes: Int get() = when (lineMangaOnlyType) {
        // For example, lineMangaOnlyType 3 yields tag_3, while 0 (always the value from the
        // StoreProduct mapping) or anything above 4 falls through to 0.
        LINE_MANGA_ONLY_TYPE_ORIGINAL -> R.string.periodic_list_item_tag_1
        LINE_MANGA_ONLY_TYPE_EXCLUSIVE -> R.string.periodic_list_item_tag_2
        LINE_MANGA_ONLY_TYPE_PRE_RELEASE -> R.string.periodic_list_item_tag_3
        LINE_MANGA_ONLY_TYPE_TRIAL -> R.string.periodic_list_item_tag_4
        else -> 0
    }

    companion object {
        private const val LINE_MANGA_ONLY_TYPE_ORIGINAL = 1
        private const val LINE_MANGA_ONLY_TYPE_EXCLUSIVE = 2
        private const val LINE_MANGA_ONLY_TYPE_PRE_RELEASE = 3
        private const val LINE_MANGA_ONLY_TYPE_TRIAL = 4
    }
}

/**
 * Copies fields one to one, renaming productType to representativeProductType and ignoring any
 * source thumbnail type by fixing it at 0.
 */
fun PeriodicProduct.toRepresentativeProduct(): RepresentativeProduct {
    return RepresentativeProduct(
        id = id,
        name = name,
        isNoImage = isNoImage,
        isLineMangaOnly = isLineMangaOnly,
        lineMangaOnlyType = lineMangaOnlyType,
        representativeProductType = productType,
        bookIdOneVolume = bookIdOneVolume,
        thumbnailType = 0,
        thumbnail = thumbnail,
        thumbnails = thumbnails,
        genreName = genreName,
        authors = authors,
        distributionStatus = distributionStatus,
        publisherName = publisherName,
        magazineName = magazineName,
        magazineId = magazineId,
        explanation = explanation,
        isPeriodic = isPeriodic,
        logContext = logContext
    )
}

/**
 * Unlike the periodic mapping, isLineMangaOnly keeps its false default and logContext is empty, so
 * store products never carry a tag or log context.
 */
fun StoreProduct.toRepresentativeProduct(): RepresentativeProduct {
    return RepresentativeProduct(
        id = id,
        name = name,
        representativeProductType = productType,
        distributionStatus = distributionStatus,
        lineMangaOnlyType = 0,
        thumbnailType = 0,
        thumbnail = thumbnail,
        thumbnails = thumbnails,
        genreName = genreName,
        authors = authors,
        publisherName = publisherName,
        magazineName = magazineName,
        magazineId = magazineId,
        explanation = explanation,
        isPeriodic = isPeriodic,
        isNoImage = isNoImage,
        bookIdOneVolume = bookIdOneVolume,
        logContext = emptyMap()
    )
}
