/*
 * Gathers unrelated callback and helper code behind one class. A CallbackDispatcher instance
 * serves as a Guava Function whose mapping depends on kind, as an insets listener, and as the
 * success and failure callbacks of an error-log report. onSuccess submits a kind-2
 * MultiTaskCallable to Deferrer and attaches a callback, while onFailure only logs. The companion
 * holds static helpers for Compose paths and modifiers, view layout params, analytics parameter
 * builders and compare-and-set loops on kotlinx.coroutines field updaters. The helpers keep no
 * state of their own.
 */
package androidx.media3.extractor.text

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.b
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.datastore.preferences.protobuf.a_2
import androidx.media3.common.text.Cue
import androidx.media3.datasource.MultiTaskCallable
import androidx.recyclerview.widget.RecyclerView
import app.startup.tasks.StartupCallbacks
import com.applovin.impl.sdk.utils.JsonUtils
import com.google.common.base.Function
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.Deferrer
import com.naver.ads.deferred.FailureCallback
import com.naver.ads.deferred.SuccessCallback
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.internal.a0_2
import com.naver.ads.internal.p
import com.naver.ads.network.NetworkTypeChangeDetector
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.EventLoopImplBase
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.JobSupport
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only apply reads kind; the insets, success and failure methods behave the same for every
 * instance.
 */
class CallbackDispatcher(
    val kind: Int
) : SuccessCallback<Any?>, FailureCallback, OnApplyWindowInsetsListener, Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return when (kind)  {
            // Kind 0 turns a Cue into a bundle; every other kind casts the input to
            // CuesWithTiming, so a mismatched input throws ClassCastException.
            0 -> (t as Cue).toSerializableBundle()
            else -> CuesWithTimingSubtitle.a(t as CuesWithTiming)
        }
    }

    // Moves the view above the system bars by using their height as bottom margin.
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The cast throws unless the parent supplies margin-capable params, and assigning
        // layoutParams back makes the view lay out again with the new margin.
        v.layoutParams = (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = systemBars.bottom
        }
        // Returning CONSUMED keeps these insets from reaching the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onFailure(exception: Exception) {
        // The failure is only logged with the exception attached; no retry happens here.
        NasLogger.b(
            p.b,
            a_2.j(exception, StartupCallbacks.startMessage(p.b, "LOG_TAG", "Failed to report the error log. "))
        )
    }

    // Sends the error log unless the device is offline.
    override fun onSuccess(r: Any?) {
        // The cast throws ClassCastException if the deferred result is not an a0_2.
        val event = r as a0_2
        // When offline, nothing is sent and only the log in the else branch is written.
        if (NetworkTypeChangeDetector.a() != NetworkType.NETWORK_TYPE_OFFLINE) {
            val list = listOf(event.N)
            // Kind 2 selects MultiTaskCallable's request branch, so event.O and event.P must both
            // be Strings or call() throws.
            val deferred = Deferrer.b(
                MultiTaskCallable(
                    2,
                    event.O,
                    event.P
                )
            )
            // The callback is built from code 16 and a one-element list holding event.N.
            val callback = b(16, list, null)
            deferred.a(callback, DeferredExecutors.a())
        } else {
            NasLogger.b(p.b, "Failed to report the error log. network is unreachable.")
        }
    }

    companion object {
        @JvmStatic
        fun getJsonArrayOrEmpty(obj: JSONObject, key: String): JSONArray? {
            // A new empty JSONArray is passed as the default argument, so each call gets its own
            // fallback instance.
            return JsonUtils.getJSONArray(obj, key, JSONArray())
        }
        @JvmStatic
        fun getItemsAfter(pager: RecyclerViewPager, currentPosition: Int): Int {
            // With 10 items and currentPosition 3 this returns 7; the !! throws
            // NullPointerException when the pager has no adapter.
            return pager.adapter!!.getItemCount() - currentPosition
        }
        @JvmStatic
        fun withBorder(radius: Float, modifier: Modifier, width: Float, color: Color): Modifier {
            // radius and width are wrapped directly as Dp, so callers pass dp values, not pixels.
            return modifier.border(Dp(width), color, RoundedCornerShape(Dp(radius)))
        }
        @JvmStatic
        fun withRoundedClip(modifier: Modifier, radius: Float): Modifier {
            return modifier.clip(RoundedCornerShape(Dp(radius)))
        }
        @JvmStatic
        fun createRuleLayoutParams(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
            return RelativeLayout.LayoutParams(width, height).apply {
                // The single-argument addRule form adds a verb without an anchor view id.
                addRule(rule)
            }
        }
        @JvmStatic
        fun startPath(startX: Float, startY: Float): PathBuilder {
            return PathBuilder().apply {
                moveTo(startX, startY)
            }
        }
        @JvmStatic
        fun getBooleanFlag(field: Flags.BooleanFlagField, index: Int, name: String): Boolean {
            // Only index is passed on; name does not affect the result.
            return field.e(index)
        }
        @JvmStatic
        fun startPathWithLine(startX: Float, startY: Float, lineDx: Float, lineDy: Float): PathBuilder {
            return PathBuilder().apply {
                moveTo(startX, startY)
                lineToRelative(lineDx, lineDy)
            }
        }
        @JvmStatic
        fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.exceptionLabel())
            return builder.toString()
        }
        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): PathBuilder {
            return PathBuilder().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }
        }
        @JvmStatic
        fun combineHashScaled(map: Map<*, *>, initial: Int, multiplier: Int): Int {
            // For a map hash of 5, initial 2 and multiplier 31 the result is (5 + 2) * 31 = 217;
            // large products wrap around in Int arithmetic.
            return (map.hashCode() + initial) * multiplier
        }
        @JvmStatic
        fun appendListAndText(builder: StringBuilder, list: List<*>, string: String): String {
            builder.append(list)
            builder.append(string)
            return builder.toString()
        }
        @JvmStatic
        fun buildTriangleNodes(builder: PathBuilder, firstLineX: Float, firstLineY: Float, secondLineX: Float, secondLineY: Float): List<PathNode> {
            // Both lines start from the builder's current point, and the returned list holds every
            // node added so far, not just these.
            builder.run {
                lineTo(firstLineX, firstLineY)
                lineTo(secondLineX, secondLineY)
            }
            builder.close()
            return builder.nodes
        }
        @JvmStatic
        fun addIntParam(intValue: Int, param1: String, param2: String, builder: LineAnalyticsUtil.ParamBuilder, key: String) {
            // param1 and param2 are unused; the integer is stored as its decimal string under key.
            builder.putValue(key, intValue.toString())
        }
        @JvmStatic
        fun addIntWebtoonParam(intValue: Int, value: String, param2: String, builder: WebtoonParamBuilder, param: String) {
            // The number string goes in as putParam's first argument and param as its second;
            // value and param2 are unused.
            builder.putParam(intValue.toString(), param)
        }
        @JvmStatic
        fun closeVerticalPath(builder: PathBuilder, endX: Float, connectY: Float, verticalDy: Float) {
            // Nothing is returned, so callers read the builder's nodes themselves after the path
            // is closed.
            builder.run {
                lineTo(endX, connectY)
                verticalLineToRelative(verticalDy)
            }
            builder.close()
        }
        @JvmStatic
        fun drawHorizontalVerticalPath(builder: PathBuilder, startX: Float, startY: Float, horizontalDx: Float, verticalDy: Float) {
            // From (0, 0) with horizontalDx 10 and verticalDy 5 the pen ends at (10, 5), and the
            // path is left open.
            builder.run {
                moveTo(startX, startY)
                horizontalLineToRelative(horizontalDx)
                verticalLineToRelative(verticalDy)
            }
        }
        @JvmStatic
        fun setQueueIfNull(field: AtomicReferenceFieldUpdater<EventLoopImplBase?, Any?>, self: EventLoopImplBase, q: EventLoopImplBase.DelayedTaskQueue) {
            // q is installed only while the field is null; once any other value is present the
            // loop exits without writing.
            while (true) {
                if (field.compareAndSet(self, null, q)) break else if (field.get(
                        self
                    ) == null
                ) continue else break
            }
        }
        @JvmStatic
        fun addReversedWebtoonParam(
            builder: WebtoonParamBuilder,
            value: String,
            param2: String,
            param1: String,
            param: String
        ) {
            // Only param and param1 reach putParam, in that order; value and param2 are ignored.
            builder.putParam(param, param1)
        }
        @JvmStatic
        fun addBooleanWebtoonParam(boolValue: Boolean, value: String, param2: String, builder: WebtoonParamBuilder, param: String) {
            // The flag is passed as "true" or "false" in putParam's first argument.
            builder.putParam(boolValue.toString(), param)
        }
        @JvmStatic
        fun buildClosedTriangle(builder: PathBuilder, firstLineDx: Float, firstLineDy: Float, secondLineDx: Float, secondLineDy: Float): List<PathNode> {
            builder.run {
                // Both segments are offsets from the current point, so the triangle's shape does
                // not depend on where the path stands.
                lineToRelative(firstLineDx, firstLineDy)
                lineToRelative(secondLineDx, secondLineDy)
            }
            builder.close()
            return builder.nodes
        }
        @JvmStatic
        fun buildCurvePath(builder: PathBuilder, firstCurveDx1: Float, firstCurveDy1: Float, firstCurveDx2: Float, firstCurveDy2: Float): List<PathNode> {
            // The first control point is the reflection of the previous curve's second control
            // point, so the result depends on the node that came before.
            builder.reflectiveCurveToRelative(firstCurveDx1, firstCurveDy1, firstCurveDx2, firstCurveDy2)
            builder.close()
            return builder.nodes
        }
        @JvmStatic
        fun buildParams(key: String, value: String, key2: String, value2: String): LineAnalyticsUtil.ParamBuilder {
            // key and key2 are written in that order into a fresh builder that is returned.
            return LineAnalyticsUtil.ParamBuilder().apply {
                putValue(key, value)
                putValue(key2, value2)
            }
        }
        @JvmStatic
        fun casJobState(field: AtomicReferenceFieldUpdater<JobSupport?, Any?>, self: JobSupport, expectedValue: Any?, newState: Incomplete) {
            while (true) {
                // The state is compared by reference; the loop retries only while the field still
                // holds expectedValue, and stops once the swap succeeds or another value appears.
                if (field.compareAndSet(self, expectedValue, newState)) break else if (field.get(
                        self
                    ) !== expectedValue
                ) break
            }
        }
        @JvmStatic
        fun compareAndSetField(
            field: AtomicReferenceFieldUpdater<CancellableContinuationImpl?, Any?>,
            self: CancellableContinuationImpl,
            expect: Any?,
            update: Any?
        ): Boolean {
            while (true) {
                // Returns true after a successful swap, retries while the field still holds
                // expect, and returns false as soon as it holds a different reference.
                if (field.compareAndSet(self, expect, update)) return true
                else if (field.get(self) === expect) continue
                return false
            }
        }
    }
}
