/*
 * Finds initializer classes named in a meta-data bundle, instantiates them and keeps the instances
 * for later queries. discoverInitializers must run before createInitializers, which only iterates
 * the classes already registered. Both collections are LinkedHashSets, so duplicates are dropped
 * and initializers are created in discovery order.
 */
package com.naver.ads.internal

import android.content.Context
import android.os.Bundle
import com.naver.ads.NasInitializer
import com.naver.ads.NeloReportOptions
import com.naver.ads.util.DefaultUserAgentFactory
import com.naver.ads.util.UserAgentFactory
import java.util.concurrent.atomic.AtomicBoolean

internal object NasInitializerRegistry {
    val initialized = AtomicBoolean(false)
    internal val initializerClasses = LinkedHashSet<Class<out NasInitializer>>()
    internal val initializers = LinkedHashSet<NasInitializer>()
    internal var reportTag: String? = null
    internal var userAgentFactory: UserAgentFactory = DefaultUserAgentFactory()
    internal var userAgent: String? = null

    internal fun collectNeloReportOptions(): List<NeloReportOptions> = initializers.mapNotNull {
        it.neloReportOptions
    }.toList()

    /**
     * A key counts as a class name when its value equals "com.naver.ads.nasinitializer", ignoring
     * case; a null bundle does nothing.
     */
    internal fun discoverInitializers(metaData: Bundle?) {
        if (metaData != null) {
            try {
                // 1. Find candidate initializers
                val initializerClassNames = metaData.keySet()
                    .mapNotNull { metaDataKey ->
                        metaData.getString(metaDataKey, null)
                            .takeIf { "com.naver.ads.nasinitializer".equals(it, ignoreCase = true) }
                            ?.let { metaDataKey }
                    }

                // 2. Load classes
                val classes = initializerClassNames.mapNotNull {
                    // Throws ClassCastException, which is not caught here, if the named class does
                    // not implement NasInitializer.
                    Class.forName(it).asSubclass(NasInitializer::class.java)
                }

                // 3. Register
                initializerClasses.addAll(classes.toList())
            } catch (e: ClassNotFoundException) {
                throw IllegalStateException(e)
            }
        }
    }
    internal fun createInitializers(context: Context, tag: String, eventHub: EventHubImpl) {
        initializerClasses.forEach { clazz ->
            runCatching {
                // Needs a no-argument constructor; any failure in construction or create is
                // rethrown as IllegalStateException, which stops the loop before later classes are
                // created.
                clazz.getDeclaredConstructor().newInstance().apply {
                    create(context, tag, eventHub, NoOpInitializerListener())
                    initializers.add(this)
                }
            }.onFailure {
                throw IllegalStateException(it)
            }
        }
    }

    }
