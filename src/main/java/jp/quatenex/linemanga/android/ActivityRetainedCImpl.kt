/*
 * Acts as the activity-retained component: it hands out ActivityCBuilder instances wired to the
 * shared singleton component and to itself, and serves a single lazily created retained lifecycle
 * through a memoizing provider.
 */
package jp.quatenex.linemanga.android

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.DoubleCheck
import dagger.internal.Provider

internal class ActivityRetainedCImpl(val singletonCImpl: SingletonCImpl) : LineManga_HiltComponents.ActivityRetainedC() {
    val self: ActivityRetainedCImpl = this
    /**
     * DoubleCheck keeps the first value it gets, so every getActivityRetainedLifecycle() call on
     * one component returns the same RetainedLifecycleImpl, whereas SwitchingProvider alone builds
     * a new one on each get().
     */
    val activityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle> =
        DoubleCheck.provider<ActivityRetainedLifecycle>(SwitchingProvider<ActivityRetainedLifecycle>())

    override fun activityComponentBuilder(): ActivityComponentBuilder {
        return ActivityCBuilder(singletonCImpl, self)
    }

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
        return activityRetainedLifecycleProvider.get()
    }

    class SwitchingProvider<T> : Provider<T>
    {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T
        {
            // The cast is unchecked because of type erasure, and here it is used only with T set
            // to ActivityRetainedLifecycle.
            return RetainedLifecycleImpl() as T
        }
    }
}
