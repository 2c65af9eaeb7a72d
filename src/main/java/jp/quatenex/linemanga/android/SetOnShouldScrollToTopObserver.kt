/*
 * Binds the activity's onShouldScrollToTop slot to a fragment's lifecycle: it is set to this
 * handler on start and to null on stop, and the observer detaches itself on destroy; each step
 * logs the fragment's class name.
 */
package jp.quatenex.linemanga.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment
import timber.log.Timber

/** Registers the fragment's scroll-to-top handler on the activity while the fragment is started. */
class SetOnShouldScrollToTopObserver(
    private val activity: LineMangaMainActivity,
    private val top: OnShouldScrollToTop,
    private val fragment: BaseInTabFragment,
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // Detaches from the fragment's lifecycle so that no further events reach this observer.
        fragment.lifecycle.removeObserver(this)
        Timber.Forest.d("SetOnShouldScrollToTop.onDestroy " + fragment.javaClass.simpleName, *arrayOfNulls<Any>(0))
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        activity.onShouldScrollToTop = top
        Timber.Forest.d("SetOnShouldScrollToTop.onStart " + fragment.javaClass.simpleName, *arrayOfNulls<Any>(0))
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Sets the slot to null without checking which handler it holds, so a handler that another
        // fragment registered in the meantime is cleared too.
        activity.onShouldScrollToTop = null
        Timber.Forest.d("SetOnShouldScrollToTop.onStop " + fragment.javaClass.simpleName, *arrayOfNulls<Any>(0))
    }
}
