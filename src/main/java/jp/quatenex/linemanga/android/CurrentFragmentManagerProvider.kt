/*
 * Wraps the activity as a no-argument function that returns its current fragment manager, which
 * may be null.
 */
package jp.quatenex.linemanga.android

import androidx.fragment.app.FragmentManager

/** Bound reference to [LineMangaMainActivity.getCurrentFragmentManager]. */
class CurrentFragmentManagerProvider(
    private val activity: LineMangaMainActivity,
) : () -> FragmentManager? {
    override fun invoke(): FragmentManager? {
        return activity.getCurrentFragmentManager()
    }
}
