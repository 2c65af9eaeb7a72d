/*
 * Turns server data into Android media items for the entertainment space, using a
 * recommendation/discover API and a read-history API that are both created through LegacyApi. Each
 * method returns a flow builder, so its network call runs only when the flow is collected; it then
 * emits one result, and any exception thrown by a call reaches the collector. Every item links to
 * a product deep link built from the app's scheme string resource. Media ids join an id with
 * positions so that the same product can appear more than once.
 */
package jp.quatenex.linemanga.android.service.mediaexperience

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.google.android.mediahome.books.RecommendationCluster
import com.google.android.mediahome.books.zza
import com.google.android.mediahome.books.zzc
import com.google.android.mediahome.books.zzi
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.GoogleMediaExperienceApi
import jp.quatenex.linemanga.android.api.response.EntertainmentSpaceRecommendationResponse
import jp.quatenex.linemanga.android.api.bookshelf.ReadHistoryApi2
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.googlemediaexperience.ClusterId
import jp.quatenex.linemanga.android.data.googlemediaexperience.MultiRowBookItemsResult
import jp.quatenex.linemanga.android.data.googlemediaexperience.OneRowBookItemsResult
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.utils.ThumbnailsUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EntertainmentSpaceRepositoryImp(
    private val context: Context,
) : EntertainmentSpaceRepository {

    /**
     * Both API instances are created once, when the repository is constructed, and every flow
     * reuses them.
     */
    private val googleMediaExperienceApi: GoogleMediaExperienceApi =
        LegacyApi.createApi(GoogleMediaExperienceApi::class.java)

    private val readHistoryApi: ReadHistoryApi2 =
        LegacyApi.createApi(ReadHistoryApi2::class.java)

    override fun getRecommendation(gender: Gender): Flow<MultiRowBookItemsResult> = flow {
        val result = googleMediaExperienceApi.getEntertainmentSpaceRecommendation(gender).result
        // A LinkedHashMap keeps the clusters in component order, so the map's entries line up with
        // the parallel clusters list.
        val recommendations: LinkedHashMap<ClusterId, List<MediaBrowserCompat.MediaItem>> =
            linkedMapOf()
        val clusters: MutableList<MediaBrowserCompat.MediaItem> = mutableListOf()
        for ((index, component) in result.components.withIndex()) {
            // The component index leads the id: component 2 gives "2recommendation_cluster_id",
            // and toMediaItem strips the suffix back to "2".
            val clusterId = "${index}recommendation_cluster_id"
            // The item list is stored before the break check, so component 4 still gets both its
            // map entry and its cluster; the map and the list therefore always have the same
            // length.
            recommendations[ClusterId(clusterId)] =
                component.items.asSequence().mapIndexed { position, recommendationItem ->
                    recommendationItem.toMediaItem(
                        clusterId,
                        position,
                        context
                    )
                }.toList()
            //Add cluster for each recommendations
            val clusterBuilder = zzi<Nothing>()
            clusterBuilder.a = component.title
            clusterBuilder.b = context.getString(R.string.entertainment_space_subtitle_provided)
            clusterBuilder.c = clusterId
            val cluster: RecommendationCluster = clusterBuilder.a()
            clusters.add(
                MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                        .setTitle(cluster.a)
                        .setSubtitle(cluster.c.orNull())
                        .setMediaId(cluster.b)
                        .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                )
            )
            // At most five clusters are added
            if (index == 4) break
        }
        // The result is emitted once, after the loop; no components gives an empty map and an
        // empty list.
        emit(
            MultiRowBookItemsResult(
                recommendations, clusters
            )
        )
    }

    override fun getDiscover(gender: Gender, type: MemberActivityType): Flow<OneRowBookItemsResult> = flow {
        val result = googleMediaExperienceApi.getEntertainmentSpaceDiscover(gender, type).result
        // Only the first ten products are used, and each one's index in that list becomes part of
        // its media id.
        val mediaItems = result.items.take(10).mapIndexed { index, product ->
            // The media id is the product id followed by the position
            val mediaId = product.id + index
            // When no thumbnail fits the device, the URL falls back to an empty string, so
            // Uri.parse always gets a non-null value.
            val thumbnailUrl = ThumbnailsUtil.getThumbnailForDevice(context, product.thumbnails)?.url ?: ""
            val thumbnailUri = Uri.parse(thumbnailUrl)
            // The link has the form "<scheme>://product/<id>?in_current_tab=true".
            val productUri = Uri.parse(
                context.getString(R.string.scheme) + "://product/" + product.id + "?in_current_tab=true"
            )
            val itemBuilder = zza<Nothing>()
            itemBuilder.a = product.name
            itemBuilder.b = product.authorName
            itemBuilder.e = mediaId
            itemBuilder.d = thumbnailUri
            itemBuilder.c = productUri
            itemBuilder.f = 3
            itemBuilder.a().a()
        }
        emit(OneRowBookItemsResult(mediaItems))
    }

    override fun getContinueReading(): Flow<OneRowBookItemsResult> = flow {
        // Continue reading depends on the stored login token.
        val token = PrefUtils.getInstance(context).token

        // A null or empty token emits an empty row and ends the flow without any network call.
        if(token.isNullOrEmpty()) {
            emit(OneRowBookItemsResult(emptyList()))
            return@flow
        }

        // the type of product is ALL
        val filterType = FilterType.ALL.param
        val readHistoryOrdering = ReadHistoryOrdering.LAST_READ.param
        // The request passes 0 and 10 as its first two arguments and asks for all product types
        // ordered by last read; a null response or null results falls through to an empty row
        // through the elvis below.
        val result = readHistoryApi.getReadHistories(
            0,
            10,
            filterType,
            readHistoryOrdering
        )?.results
        val mediaItems = result?.mapIndexed { index, item ->
            // The media id is the item id followed by the position
            val mediaId = item.id + index
            val productUri = Uri.parse(
                context.getString(R.string.scheme) + "://product/" + item.productId + "?in_current_tab=true"
            )
            val itemBuilder = zzc()
            itemBuilder.a = item.productName
            itemBuilder.b = item.authorName
            itemBuilder.e = mediaId
            // This URL is parsed directly from the history item, with no device-specific thumbnail
            // selection like the other rows use.
            itemBuilder.d = Uri.parse(item.thumbnailUrl)
            itemBuilder.c = productUri
            itemBuilder.f = 3
            itemBuilder.g = 0
            // The timestamp is the device clock at mapping time for each item, not a value from
            // the read history.
            itemBuilder.h = System.currentTimeMillis()
            itemBuilder.b().a()
        } ?: emptyList()
        emit(OneRowBookItemsResult(mediaItems))
    }
}

/**
 * Used only by getRecommendation; it links to landingProductId while the media id is built from
 * id.
 */
private fun EntertainmentSpaceRecommendationResponse.RankingProduct.toMediaItem(
    clusterId: String,
    position: Int,
    context: Context,
): MediaBrowserCompat.MediaItem {
    // The media id is the product id, the cluster's index and the position
    val mediaId = id + clusterId.removeSuffix("recommendation_cluster_id") + position
    val thumbnailUrl = ThumbnailsUtil.getThumbnailForDevice(context, thumbnails)?.url ?: ""
    val productUri = Uri.parse(
        context.getString(R.string.scheme) + "://product/" + landingProductId + "?in_current_tab=true"
    )
    val itemBuilder = zza<Nothing>()
    itemBuilder.a = name
    itemBuilder.b = authorName
    itemBuilder.e = mediaId
    itemBuilder.d = Uri.parse(thumbnailUrl)
    itemBuilder.c = productUri
    itemBuilder.f = 3
    return itemBuilder.a().a()
}
