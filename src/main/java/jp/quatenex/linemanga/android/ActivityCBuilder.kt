/*
 * Collects the Activity through activity() and, in build(), checks that it was set before creating
 * an ActivityCImpl from it and the two parent components passed in at construction.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.internal.Preconditions

internal class ActivityCBuilder(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
) : ActivityComponentBuilder {
    var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.activity = activity
        return this
    }

    override fun build(): ActivityComponent {
        // The !! throws a NullPointerException before the check runs if activity() was never
        // called, so activity() must come before build().
        Preconditions.checkBuilderRequirement(this.activity!!, Activity::class.java)
        return ActivityCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activity!!)
    }
}
