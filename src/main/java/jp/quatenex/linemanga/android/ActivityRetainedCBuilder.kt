/*
 * Stores a SavedStateHandleHolder given through savedStateHandleHolder() and, in build(), requires
 * that it was supplied before creating an ActivityRetainedCImpl from the singleton component.
 */
package jp.quatenex.linemanga.android

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.Preconditions

internal class ActivityRetainedCBuilder(val singletonCImpl: SingletonCImpl) : ActivityRetainedComponentBuilder {
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        this.savedStateHandleHolder = savedStateHandleHolder
        return this
    }

    override fun build(): ActivityRetainedComponent {
        // The !! throws if savedStateHandleHolder() was not called first.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder!!, SavedStateHandleHolder::class.java)
        // The holder is only checked here; the new component receives nothing but singletonCImpl.
        return ActivityRetainedCImpl(singletonCImpl)
    }
}
