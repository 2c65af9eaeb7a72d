/*
 * Gathers the saved state handle and lifecycle for a view model, then builds the view model
 * component from them together with the singleton and activity-retained components. Both setters
 * return the builder so calls can be chained, and both must run before build.
 */
package jp.quatenex.linemanga.android

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.Preconditions

internal class ViewModelCBuilder(
  val singletonCImpl: SingletonCImpl,
  val activityRetainedCImpl: ActivityRetainedCImpl,
) : ViewModelComponentBuilder {
  var savedStateHandle: SavedStateHandle? = null
  var viewModelLifecycle: ViewModelLifecycle? = null

  override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
    this.savedStateHandle = handle!!
    return this
  }

  override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
    this.viewModelLifecycle = lifecycle
    return this
  }

  override fun build(): ViewModelComponent {
    // If either value is left unset, build throws here, before any component is created.
    Preconditions.checkBuilderRequirement(savedStateHandle!!, SavedStateHandle::class.java)
    Preconditions.checkBuilderRequirement(viewModelLifecycle!!, ViewModelLifecycle::class.java)
    return ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle)
  }
}
