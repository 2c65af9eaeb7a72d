/*
 * Bundles stateless static helpers with a class that implements several unrelated callback and
 * provider interfaces. Each override hands its argument to a static function elsewhere and returns
 * that function's result. The constructor's type value is read only by the Bundle-taking a
 * override and by invoke, where it picks which function handles the call; the other overrides
 * ignore it. The companion helpers keep no state between calls: each builds a string, map, set,
 * property reference or descriptor from its arguments, or passes a message to a logger.
 */
package com.mbridge.msdk.advanced.manager

import android.os.Bundle
import android.os.Parcel
import android.widget.RelativeLayout
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.mbridge.msdk.foundation.same.report.l
import com.mbridge.msdk.foundation.tools.o0_2
import com.mbridge.msdk.foundation.tools.t0
import com.mbridge.msdk.setting.g
import com.mbridge.msdk.setting.h_2
import com.naver.ads.internal.video.b00
import com.naver.ads.internal.video.bd
import com.naver.ads.internal.video.bi
import com.naver.ads.internal.video.c30
import com.naver.ads.internal.video.cc
import com.naver.ads.internal.video.d90
import com.naver.ads.internal.video.dp
import com.naver.ads.internal.video.et
import com.naver.ads.internal.video.f00
import com.naver.ads.internal.video.jb
import com.naver.ads.internal.video.l4_2
import com.naver.ads.internal.video.m7_2
import com.naver.ads.internal.video.os
import com.naver.ads.internal.video.zj
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.vungle.ads.internal.util.FileUtility
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty0

/**
 * One instance can be passed wherever any of these interfaces is expected; type is fixed at
 * construction and is the only field.
 */
class ManagerHelper(@JvmField val type: Int) : GfpNativeSimpleAdOptions.MaxHeightProvider, INativeTokenGeneratorListener,
    IInvocationCallbackInvoker, FileUtility.ObjectInputStreamProvider, m7_2.a_2, os.b, os.a_2, jb, dp.a_2 {

    companion object {
        @JvmStatic
        fun dpToPx(dp: Float): Int = t0.a(com.mbridge.msdk.foundation.controller.c.m().d(), dp)

        @JvmStatic
        fun buildProtobufField(protobuf: AtProtobuf, builder: FieldDescriptor.Builder): FieldDescriptor {
            // The annotation is stored under its own annotation class, so a second call with the
            // same annotation type replaces the earlier entry.
            val annotation = protobuf.a()
            // The builder's map is created on first use and then reused by later calls on the same
            // builder.
            if (builder.b == null) {
                builder.b = HashMap()
            }
            builder.b[annotation.annotationClass.java] = annotation
            // The descriptor gets an unmodifiable copy of the map, so later puts on the builder do
            // not reach a descriptor already built.
            val map = if (builder.b == null) {
                Collections.emptyMap()
            } else {
                Collections.unmodifiableMap(HashMap(builder.b))
            }
            return FieldDescriptor(builder.a, map)
        }

        @JvmStatic
        fun createLogReport(tag: String): l = l.b(tag).a()

        @JvmStatic
        fun loadSetting(host: h_2): g = host.d(com.mbridge.msdk.foundation.controller.c.m().b())

        @JvmStatic
        fun concatTwo(capacity: Int, first: String, second: String): String =
            StringBuilder(capacity).append(first).append(second).toString()

        @JvmStatic
        fun concatFour(capacity: Int, first: String, second: String, third: String, fourth: String): String =
            StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()

        @JvmStatic
        fun buildStringBuilder(capacity: Int, s1: String, s2: String, s3: String, s4: String): StringBuilder =
            StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4)

        @JvmStatic
        fun reportErrorAndBuild(
            e: Throwable, component: com.mbridge.msdk.video.bt.component.a_2, value: Any?, message: String
        ): StringBuilder {
            // The component gets the value and the throwable's message, which is null when the
            // throwable has none; the returned builder is seeded with message for the caller to
            // extend.
            component.a(value, e.message)
            return StringBuilder(message)
        }

        @JvmStatic
        fun createUnmodifiableLongSet(): Set<Long> {
            // The two elements differ, so the duplicate check below passes for this array and only
            // throws if a repeated value is added here.
            val elements = arrayOf(0L, 1000L)
            val set = HashSet<Long>(2)
            for (element in elements) {
                if (!set.add(element)) {
                    throw IllegalArgumentException(
                        androidx.compose.runtime.changelist.a_2.l(element, "duplicate element: ")
                    )
                }
            }
            // The view is read-only: add or remove on the returned set throws
            // UnsupportedOperationException.
            return Collections.unmodifiableSet(set)
        }

        @JvmStatic
        fun createMutableProperty(
            owner: Class<*>, name: String, signature: String, flags: Int, factory: ReflectionFactory
        ): KMutableProperty0<*> = factory.mutableProperty0(MutablePropertyReference0Impl(owner, name, signature, flags))

        @JvmStatic
        fun logWithIndex(index: Int, prefix: String, tag: String) {
            // index is appended in decimal, e.g. prefix "item " and index 3 log "item 3".
            et.d(tag, prefix + index)
        }

        @JvmStatic
        fun writeParcelInts(parcel: Parcel, value: Int, index: Int?) {
            parcel.writeInt(value)
            // A null index throws NullPointerException after value is already written, leaving
            // only one int in the parcel.
            parcel.writeInt(index!!)
        }

        @JvmStatic
        fun addLayoutRule(value: String, index: Int, params: RelativeLayout.LayoutParams, flags: Int) {
            // The rule's subject is the hash of the suffix starting at index, e.g. "@+id/title"
            // with index 5 gives "title".hashCode(); flags is the rule verb. An index past the
            // string's length makes substring throw.
            params.addRule(flags, value.substring(index).hashCode())
        }

        @JvmStatic
        fun logConcat(prefix: String, message: String, tag: String) {
            et.d(tag, prefix + message)
        }

        @JvmStatic
        fun logThrowable(message: String, tag: String, t: Throwable) {
            // t is appended through its toString, so the class name and message follow the text.
            o0_2.b(tag, message + t)
        }

        @JvmStatic
        fun appendErrorAndLog(tag: String, builder: StringBuilder, t: Throwable) {
            // A throwable with no message appends the text "null".
            builder.append(t.message)
            o0_2.a(tag, builder.toString())
        }

        @JvmStatic
        fun putTwoEntries(map: HashMap<String, Any?>, key1: String, value1: Int?, value2: Int, key2: String) {
            // value1 may be null and is stored as a null value; if key1 equals key2, value2
            // overwrites it.
            map[key1] = value1
            map[key2] = value2
        }
    }

    override fun a(bundle: Bundle): m7_2 {
        // 19 and 27 pick dedicated functions; every other type, including those used by invoke,
        // goes to d90.a.
        return when (type) {
            19 -> b00.a(bundle)
            27 -> cc.a(bundle)
            else -> d90.a(bundle)
        }
    }

    override fun invoke(listener: Any) {
        // listener must be an f00.g or the cast throws ClassCastException; 21 and 22 pick distinct
        // calls and any other type calls b().
        when (type) {
            21 -> (listener as f00.g).c()
            22 -> bi.c(listener as f00.g)
            else -> (listener as f00.g).b()
        }
    }

    override fun invokeCallback(invocation: Invocation) {
        SharedInstances.a(invocation)
    }

    override fun onReady(token: String) {
        InMemoryTokenStorage.a(token)
    }

    @Throws(IOException::class)
    override fun provideObjectInputStream(stream: InputStream): ObjectInputStream {
        return FileUtility.a(stream)
    }

    override fun z(): Int {
        // Ignores type and returns whatever MediaExtensionRenderingOptions.a() gives on each call.
        return MediaExtensionRenderingOptions.a()
    }

    override fun a(target: Any) {
        // A target of any other type throws ClassCastException.
        c30.a(target as c30.c)
    }

    override fun a(item: Any, options: zj) {
        // item must be an l4_2; options is passed through unchanged.
        bd.a(item as l4_2, options)
    }

    override fun a(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        // The five ints are passed in the same order they arrive.
        return dp.b(first, second, third, fourth, fifth)
    }
}
