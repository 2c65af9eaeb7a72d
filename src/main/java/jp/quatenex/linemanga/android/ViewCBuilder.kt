/*
 * Holds the view a component is being built for, then creates the view-level component, which
 * receives only the singleton component.
 */
package jp.quatenex.linemanga.android

import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.internal.Preconditions

internal class ViewCBuilder(
  val singletonCImpl: SingletonCImpl,
  activityRetainedCImpl: ActivityRetainedCImpl,
  activityCImpl: ActivityCImpl,
) : ViewComponentBuilder {
  var view: View? = null

  override fun view(view: View): ViewComponentBuilder {
    this.view = view
    return this
  }

  override fun build(): ViewComponent {
    // view(...) must be called before build(); a missing view makes this line throw.
    Preconditions.checkBuilderRequirement(view!!, View::class.java)
    return ViewCImpl(singletonCImpl)
  }
}
