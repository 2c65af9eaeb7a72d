/*
 * Implements a corner-size operator, a native-ad max-height provider and a task failure listener
 * in one class, with kind choosing how failures are reported. Its companion holds small
 * independent helpers that share no state and work only on their arguments. The helpers cover hash
 * combiners, string builders, a full-width lazy-grid span, a Parcel size writer, compare-and-set
 * loops and a load-more composable. The file-level suppressions are what allow the code to name
 * internal kotlinx.coroutines queue types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.compose.trace

import android.os.Parcel
import android.util.Pair
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import com.talbeza.bookreader.ViewerErrorListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import java.io.File
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItemType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import kotlinx.coroutines.internal.LockFreeTaskQueue
import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import kotlinx.coroutines.scheduling.Task
import timber.log.Timber

// Callback implementations; kind selects the behaviour of each callback.
class ListenerDispatcher(val kind: Int) : ShapeAppearanceModel.CornerSizeUnaryOperator, GfpNativeSimpleAdOptions.MaxHeightProvider, OnFailureListener, ViewerErrorListener {

    /**
     * Only an AbsoluteCornerSize is wrapped in ClampedCornerSize; any other CornerSize is returned
     * as the same instance.
     */
    override fun apply(tip: CornerSize): CornerSize {
        return if (tip is AbsoluteCornerSize) ClampedCornerSize.createFromCornerSize(tip) else tip
    }

    /**
     * Kind 19 reports the exception to NeloUtil at INFO level under a fixed in-app-review tag.
     * Every other kind writes a Timber debug line about a failed Remote Config activation.
     */
    override fun onFailure(e: Exception) {
        when (this.kind) {
            19 -> {
                val neloDebugLevel = NeloUtil.NeloDebugLevel.INFO
                val settingsWebActivity2 = "InAppReviewUtils::showInAppReviewPopup()"
                NeloUtil.logWithLevel(neloDebugLevel, settingsWebActivity2, e.toString())
            }
            else -> {
                Timber.d("#Firebase Remote Config real-time activate failed.$e")
            }
        }
    }

    /**
     * Int.MAX_VALUE places no upper bound on native ad height.
     */
    override fun getMaxHeight(): Int {
        return Int.MAX_VALUE
    }

    companion object {
        /**
         * Example: with hashCode 10, seed 31 and factor 31, the result is (10 + 31) * 31 = 1271.
         * Int overflow wraps silently.
         */
        fun combineListHash(list: ArrayList<*>, seed: Int, factor: Int): Int = (list.hashCode() + seed) * factor

        fun combineThumbnailsHash(thumbnails: Thumbnails, seed: Int, factor: Int): Int = (thumbnails.hashCode() + seed) * factor

        fun combineGenderHash(gender: Gender, seed: Int, factor: Int): Int = (gender.hashCode() + seed) * factor

        /**
         * maxLineSpan is the line's full column count, so the item always fills a whole row.
         */
        fun fullLineSpan(scope: LazyGridItemSpanScope, name: String): GridItemSpan = GridItemSpan(scope.maxLineSpan)

        /** fullLineSpan for Java callers (LazyGridSpanFunction): the span boxed, as a grid's span lambda returns it. */
        @JvmStatic
        @JvmName("fullLineSpan")
        fun fullLineSpanBoxed(scope: LazyGridItemSpanScope, name: String): GridItemSpan? = fullLineSpan(scope, name)

        /**
         * A File converts to its path string, so file "a/b" with prefix "[" and suffix "]" gives
         * "[a/b]".
         */
        fun concatWithFile(file: File, prefix: String, suffix: String): String = prefix + file + suffix

        /**
         * Example: an Int argument gives "java.lang.Integer" followed by s.
         */
        fun prefixWithNumberClass(s: String, number: Number): String = number.javaClass.name + s

        fun concatTail(base: String, mid: String, head: String, tail: String): String = head + tail

        fun concatWithList(prefix: String, suffix: String, list: List<*>): String = prefix + list + suffix

        /**
         * Mutates the caller's builder, so the appended throwable text and tail stay in sb after
         * the call.
         */
        fun appendThrowable(tail: String, sb: StringBuilder, throwable: Throwable): String {
            sb.append(throwable)
            sb.append(tail)
            return sb.toString()
        }

        /**
         * Example: ["a","b","c"] gives "a,b,c" and an empty list gives "". The loop breaks before
         * adding a comma after the last element, so there is never a trailing comma.
         */
        fun joinWithComma(list: List<CharSequence>): String {
            val sb = StringBuilder()
            val it = list.iterator()
            if (it.hasNext()) {
                while (true) {
                    sb.append(it.next())
                    if (!it.hasNext()) {
                        break
                    }
                    sb.append(",")
                }
            }
            return sb.toString()
        }

        fun buildItemLabel(prefix: String, type: HomeRecommendComponentItemType, mid: String, gender: Gender, suffix: String): StringBuilder = StringBuilder(prefix).append(type).append(mid).append(gender).append(suffix)

        /**
         * Writes only the count. The caller must then write each element from the returned
         * iterator, so the Parcel holds a size followed by exactly that many entries.
         */
        fun writeSizeAndIterate(list: ArrayList<*>, dest: Parcel): Iterator<*> {
            dest.writeInt(list.size)
            return list.iterator()
        }

        fun appendLongSegment(prefix: String, value: Long, suffix: String, target: StringBuilder) {
            // Example: prefix "id=", value 42 and suffix ";" append "id=42;" to target.
            target.append(StringBuilder(prefix).append(value).append(suffix).toString())
        }

        fun StringBuilder.appendViewState(source: UiViewType, labelMiddle: String, obj: Map<*, *>, labelSuffix: String) {
            this.append(source); this.append(labelMiddle); this.append(obj); this.append(labelSuffix)
        }

        fun ArrayList<Pair<String, String>>.addPair(key: String, value: String) {
            add(Pair(key, value))
        }

        // Retries the compare-and-set while the field still holds the expected value.
        fun casReplaceQueueCore(updater: AtomicReferenceFieldUpdater<LockFreeTaskQueue<*>, LockFreeTaskQueueCore<*>?>, owner: LockFreeTaskQueue<*>, expected: LockFreeTaskQueueCore<*>?, replacement: LockFreeTaskQueueCore<*>) {
            // compareAndSet compares by reference, so an equal but distinct object does not count
            // as a match. The method returns without telling the caller whether its own swap
            // succeeded.
            while (!updater.compareAndSet(owner, expected, replacement)) {
                if (updater.get(owner) !== expected) {
                    return
                }
            }
        }

        fun casSetNullCore(updater: AtomicReferenceFieldUpdater<LockFreeTaskQueueCore<*>, LockFreeTaskQueueCore<*>?>, owner: LockFreeTaskQueueCore<*>, replacement: LockFreeTaskQueueCore<*>) {
            // Installs the replacement only while the field is null. If another thread set a value
            // first, that value is kept.
            while (!updater.compareAndSet(owner, null, replacement)) {
                if (updater.get(owner) !== null) {
                    return
                }
            }
        }

        /**
         * Closes two nodes in order before asking whether a trace is in progress.
         */
        fun Composer.endNodesAndCheckTrace(): Boolean { this.endNode(); endNode(); return isTraceInProgress() }

        fun clearArraySlot(array: AtomicReferenceArray<Task?>, index: Int, expected: Task?): Boolean {
            // Returns true when this call cleared the slot and false once another thread has put a
            // different task there. Only failures where the slot still holds expected are retried.
            while (!array.compareAndSet(index, expected, null)) {
                if (array.get(index) !== expected) {
                    return false
                }
            }
            return true
        }

        fun clearIfEquals(updater: AtomicReferenceFieldUpdater<Any?, Any?>, owner: Any?, expected: Any?): Boolean {
            // Same clear-if-unchanged loop applied to an object field instead of an array slot.
            while (!updater.compareAndSet(owner, expected, null)) {
                if (updater.get(owner) !== expected) {
                    return false
                }
            }
            return true
        }

        fun clearTaskIfEquals(updater: AtomicReferenceFieldUpdater<Any?, Task?>, owner: Any?, expected: Task?): Boolean {
            // Same loop, restricted to a field typed as a Task.
            while (!updater.compareAndSet(owner, expected, null)) {
                if (updater.get(owner) !== expected) {
                    return false
                }
            }
            return true
        }

        /**
         * Asks for the next page and shows the paging progress bar meanwhile.
         */
        @Composable
        fun invokeAndShowProgress(onLoadMore: () -> Unit) = LoadMoreItem(onLoadMore = onLoadMore)
    }
}
