/*
 * Collects the Fragment through fragment() and, in build(), checks that it was set, then creates a
 * FragmentCImpl nested in DaggerLineManga_HiltComponents_SingletonC from the three parent
 * components given at construction.
 */
package jp.quatenex.linemanga.android

import androidx.fragment.app.Fragment

import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.internal.Preconditions

internal class FragmentCBuilder(val singletonCImpl: SingletonCImpl,
                       val activityRetainedCImpl: ActivityRetainedCImpl,
                       val activityCImpl: ActivityCImpl) : FragmentComponentBuilder {
    var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
        this.fragment = fragment
        return this
    }

    override fun build(): FragmentComponent {
        // The !! throws if fragment() was not called before build().
        Preconditions.checkBuilderRequirement(fragment!!, Fragment::class.java)
        // The fragment is checked but not passed on; FragmentCImpl receives only the three parent
        // components.
        return DaggerLineManga_HiltComponents_SingletonC.FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl)
    }
}
