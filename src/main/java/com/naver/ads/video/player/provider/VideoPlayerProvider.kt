package com.naver.ads.video.player.provider

import android.content.Context
import com.naver.ads.video.player.VideoCacheManager
import com.naver.ads.video.player.VideoPlayer
import java.util.ServiceLoader
import java.util.TreeSet
import kotlin.sequences.asSequence
import kotlin.sequences.filterNotNull
import kotlin.sequences.toCollection

/**
 * Interface representing a provider of video players.
 *
 * Implementations of this interface should provide a method to create instances of [VideoPlayer]
 * along with the priority in which they should be considered for selection.
 *
 * @property priority The priority of the video player provider.
 */
interface VideoPlayerProvider : Comparable<VideoPlayerProvider> {

    /**
     * Returns the name of this provider.
     *
     * @return A string representing the name of this provider.
     */
    val name: String

    /**
     * The priority of the video player provider.
     */
    val priority: Int

    /**
     * The cache manager associated with this video player provider.
     */
    val cacheManager: VideoCacheManager?

    /**
     * Creates a new instance of [VideoPlayer] for the given [Context].
     *
     * @param context The context for the video player.
     * @return A new instance of [VideoPlayer].
     */
    fun create(context: Context): VideoPlayer

    /**
     * Compares the priority of this [VideoPlayerProvider] with another.
     *
     * The comparison is based on the following criteria:
     * 1. Package rank: Providers from certain packages (`com.naver.ads.internal`)
     *    rank above the others.
     * 2. Priority value, in ascending order.
     *
     * @param other The other [VideoPlayerProvider] to compare against.
     * @return A negative integer, zero, or a positive integer as this object
     * is less than, equal to, or greater than the specified object.
     */
    override fun compareTo(other: VideoPlayerProvider): Int {
        return comparator.compare(this, other)
    }

    companion object {

        /**
         * Ascending order puts providers with rank -1 before com.naver.ads.internal ones (rank 1);
         * ties fall back to priority, lowest first.
         */
        private val comparator = compareBy<VideoPlayerProvider>({ packageRank(it) })
            .thenBy { it.priority }

        /**
         * The set of video player providers loaded through [ServiceLoader], in ascending order.
         */
        val providers: TreeSet<VideoPlayerProvider> = run {
            // Runs once, on first use of the companion; each provider is created only as the
            // iterator reaches it.
            val iterator = ServiceLoader.load(VideoPlayerProvider::class.java).iterator()
            // TreeSet keeps one of any providers that compare equal: with the same package rank
            // and priority, only the first loaded remains.
            FailSafeIterator(iterator)
                .asSequence()
                .filterNotNull()
                .toCollection(TreeSet())
        }
    }
}
