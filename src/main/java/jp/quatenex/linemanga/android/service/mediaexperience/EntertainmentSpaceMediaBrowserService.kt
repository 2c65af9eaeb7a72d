/*
 * Serves a media browse tree to two specific client packages, handing out a root only when the
 * client's root hints ask for recommendation or resumed content. onLoadChildren dispatches on the
 * parent ID. The consolidation root yields two fixed browsable header items followed by
 * recommendation items from the repository. The continue-reading and discover IDs are filled from
 * repository flows, and IDs containing the recommendation marker are served from the clusterItems
 * map cached by the last consolidation load. Loads run on one shared scope whose job is cancelled,
 * along with the media session release, in onDestroy and onTaskRemoved.
 */
package jp.quatenex.linemanga.android.service.mediaexperience

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.mediahome.books.zze
import com.google.android.mediahome.books.zzg
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.googlemediaexperience.ClusterId
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStoreImpl
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepositoryImpl
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class EntertainmentSpaceMediaBrowserService : MediaBrowserServiceCompat() {

    private val repository by lazy { EntertainmentSpaceRepositoryImp(applicationContext) }
    private val genderContentFilterRepository by lazy {
        GenderContentFilterRepositoryImpl(AppSharedPreferenceStoreImpl(applicationContext), PrefUtils.getInstance(applicationContext))
    }

    /**
     * Assigned in onCreate; onDestroy and onTaskRemoved use it without a check, so they rely on
     * onCreate having run.
     */
    private lateinit var mediaSession: MediaSessionCompat

    /**
     * A SupervisorJob keeps one failed load from cancelling the other launched loads; cancelling
     * it during teardown stops every pending load at once.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * cluster identifier에 따라 목록을 관리함
     */
    private var clusterItems: Map<ClusterId, List<MediaBrowserCompat.MediaItem>> = mapOf()

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, "EntertainmentSpaceMediaBrowserService").apply {
            isActive = true
            // The service's session token must be set so that browser clients can connect to this
            // service.
            setSessionToken(sessionToken)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaSession.apply {
            isActive = false
            release()
        }
        job.cancel()
    }

    /**
     * Any other package is refused with null, and so is an allowed package whose hints request
     * neither mode. If both hints are true, the recommendation root wins because it is checked
     * first.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        if (clientPackageName == "com.google.android.apps.mediahome.launcher" || clientPackageName == "com.google.android.mediahome.books.verifyapp") {
            return when {
                rootHints?.getBoolean("mediahome_recommendation_hints", false) == true -> {
                    BrowserRoot(CONSOLIDATION_ROOT_ID, null)
                }

                rootHints?.getBoolean("mediahome_resumed_hints", false) == true -> {
                    BrowserRoot(CONTINUE_READING_ROOT_ID, null)
                }

                else -> null
            }
        }
        return null
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        // Detaching lets the coroutines below send the result later; without it, returning before
        // sendResult would make the framework throw.
        result.detach()

        when (parentId) {
            DISCOVER_CLUSTER_ID -> {
                scope.launch {
                    // Signed-out users skip the stored gender filter and fall back to
                    // Gender.UNKNOWN and MemberActivityType.NEW.
                    val hasToken = PrefUtils.getInstance(applicationContext).hasToken()
                    val data = if (hasToken) {
                        genderContentFilterRepository.observeGender(GenderContentFilters.TAB_HOME_RECOMMEND).first()
                    } else {
                        Gender.UNKNOWN
                    }
                    val type = when (hasToken) {
                        // A signed-in user whose activity type is still null is treated as NEW,
                        // just like a signed-out user.
                        true -> LineManga.getInstance2().memberActivityType ?: MemberActivityType.NEW
                        false -> MemberActivityType.NEW
                    }
                    // Flow errors and exceptions thrown by sendResult both end in
                    // sendFailureResult with an empty list, so the client always gets an answer.
                    repository.getDiscover(data, type).catch { throwable ->
                        sendFailureResult(result, listOf(), throwable)
                    }.collect { response ->
                        try {
                            result.sendResult(response.items)
                        } catch (throwable: Exception) {
                            sendFailureResult(result, listOf(), throwable)
                        }
                    }
                }
                return
            }

            CONTINUE_READING_ROOT_ID -> {
                scope.launch {
                    repository.getContinueReading().catch { throwable ->
                        sendFailureResult(result, listOf(), throwable)
                    }.collect { response ->
                        try {
                            result.sendResult(response.items)
                        } catch (throwable: Exception) {
                            sendFailureResult(result, listOf(), throwable)
                        }
                    }
                }

                return
            }

            // Both header items are built synchronously on the calling thread before any
            // repository work starts.
            CONSOLIDATION_ROOT_ID -> {
                val discoverCluster = zzg().apply {
                    a = listOf(getString(R.string.app_name), getString(R.string.entertainment_space_discover_title)).joinToString(" : ")
                    b = getString(R.string.entertainment_space_subtitle_provided)
                    c = DISCOVER_CLUSTER_ID
                }.b()
                val discoverItem = MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                        .setTitle(discoverCluster.a)
                        .setSubtitle(discoverCluster.c.orNull())
                        .setMediaId(discoverCluster.b)
                        .setExtras(
                            Bundle().apply {
                                putBoolean("discover_cluster_identifier_key", true)
                            },
                        )
                        .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
                )
                val continueReadingCluster = zze().apply {
                    a = listOf(getString(R.string.app_name), getString(R.string.entertainment_space_continue_title)).joinToString(" : ")
                    b = getString(R.string.entertainment_space_subtitle_provided)
                    c = CONTINUE_READING_ROOT_ID
                }.b()
                val continueReadingItem = MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                        .setTitle(continueReadingCluster.a)
                        .setSubtitle(continueReadingCluster.c.orNull())
                        .setMediaId(continueReadingCluster.b)
                        .setExtras(
                            Bundle().apply {
                                putBoolean("continue_reading_cluster_identifier_key", true)
                            },
                        )
                        .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
                )

                // 최상단에 보여야하는 상단 2개 아이템
                val mutableList = mutableListOf(discoverItem, continueReadingItem)

                // Chooses the gender the same way as the discover branch, but the recommendation
                // call takes no activity type.
                scope.launch {
                    val data = if (PrefUtils.getInstance(applicationContext).hasToken()) {
                        genderContentFilterRepository.observeGender(GenderContentFilters.TAB_HOME_RECOMMEND).first()
                    } else {
                        Gender.UNKNOWN
                    }
                    // On failure, the two header items are still returned, so the client keeps the
                    // top entries even when recommendations are missing.
                    repository.getRecommendation(data).catch { throwable ->
                        sendFailureResult(result, mutableList, throwable)
                    }.collect { response ->
                        try {
                            // The cache is stored before sending, so follow-up loads for a
                            // recommendation cluster can read the items for that cluster.
                            clusterItems = response.items
                            // Metadata items are appended after the headers; for example, three
                            // metadata entries produce a five-item list.
                            mutableList += response.itemsMetaData
                            result.sendResult(mutableList)
                        } catch (throwable: Exception) {
                            sendFailureResult(result, mutableList, throwable)
                        }
                    }
                }
                return
            }

            else -> {
                when {
                    // This is a substring match, so any ID that embeds the marker qualifies. The
                    // lookup wraps the full parentId in ClusterId and falls back to an empty list.
                    parentId.contains(RECOMMENDATION_CLUSTER_ID) -> {
                        val items = clusterItems.getOrDefault(ClusterId(parentId), listOf())
                        result.sendResult(items)
                    }

                    else -> {
                        // Unknown parent IDs get an empty list rather than a result that is never
                        // sent.
                        result.sendResult(listOf())
                    }
                }
            }
        }
    }

    /**
     * Runs the same teardown as onDestroy, then stops the service once its task is removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        mediaSession.apply {
            isActive = false
            release()
        }
        job.cancel()
        stopSelf()
    }

    /**
     * Sends the given fallback list before logging, so the client gets its answer even if logging
     * throws. Every failure is logged with the same error code and message.
     */
    private fun sendFailureResult(
        result: Result<List<MediaBrowserCompat.MediaItem>>,
        list: List<MediaBrowserCompat.MediaItem>,
        throwable: Throwable,
    ) {
        result.sendResult(list)
        NeloUtil.logWithErrorCode(
            logLevel = NeloUtil.NeloDebugLevel.ERROR,
            throwable = throwable,
            errorCode = "3401_0001",
            message = "Failed to fetch Entertainment media list",
        )
    }

    /**
     * These IDs are compared against parentId in onLoadChildren, and two of them also serve as the
     * roots handed out by onGetRoot.
     */
    companion object {
        private const val CONSOLIDATION_ROOT_ID = "line_manga_entertainment_space_root_id"

        private const val CONTINUE_READING_ROOT_ID = "continue_reading_root_id"

        private const val DISCOVER_CLUSTER_ID = "discover_cluster_id"

        private const val RECOMMENDATION_CLUSTER_ID = "recommendation_cluster_id"
    }
}
