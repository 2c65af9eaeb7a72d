package com.naver.ads.internal

import android.content.Context
import androidx.annotation.RestrictTo
import app.listeners.AdIdentifierTask
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.deferred.Deferrer
import com.naver.ads.internal.deferred.DeferredImpl
import com.naver.ads.properties.AdvertisingProperties
import com.naver.ads.util.Validate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manages and provides access to advertising-related information and settings.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object AdvertisingInfoProvider {
    var appContext: Context? = null
    val initialized = AtomicBoolean(false)
    var advertisingProperties: AdvertisingProperties = CommentListClickHandler.defaultProperties
    var cachedInfo =
        CommentListActionHandler(
            null,
            null,
            null,
            null
        )

    var settings = DeviceProperties()

    /**
     * Requests the current advertising properties.
     *
     * @return A Deferred object representing the asynchronous operation of retrieving advertising properties.
     */
    internal fun requestAdvertisingProperties(): Deferred<AdvertisingProperties> {
        // Before initialization, the default properties are returned already completed, without
        // reading the context.
        return if (initialized.get()) {
            val applicationContext = appContext ?: throw UninitializedPropertyAccessException(
                "lateinit property applicationContext has not been initialized"
            )
            // 3600000 ms is 60 × 60 × 1000. Properties stamped 59 minutes ago are reused, while
            // those stamped 61 minutes ago start a new AdIdentifierTask.
            val cachedProperties = CommentListClickHandler.cachedProperties
            // Cached properties are reused for up to one hour.
            val deferred = if (cachedProperties != null &&
                System.currentTimeMillis() - cachedProperties.timestampMillis < 3600000L
            ) {
                // checkState throws if the new deferred does not accept the cached result.
                DeferredImpl<Any?>().also {
                    Validate.checkState(
                        it.trySetResult(CommentListClickHandler.cachedProperties),
                        "Cannot set the result."
                    )
                }
            } else {
                Deferrer.call(AdIdentifierTask(applicationContext, 0))
            }
            // Both branches produce untyped results. The cast restores the type and throws
            // ClassCastException if the task produced something else.
            deferred.then { it as AdvertisingProperties }
        } else {
            DeferredCompletionSource<AdvertisingProperties>().also {
                it.complete(CommentListClickHandler.defaultProperties)
            }.asDeferred()
        }
    }
}
