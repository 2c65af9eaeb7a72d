/*
 * Turns a DallaRaFragment into a no-argument callback whose job is chosen by mode. Mode 0 returns
 * the loaded value of the fragment's view model, 1 closes the fragment, 2 shows the navigation
 * bar, and any other mode returns a ScreenSource.Fragment for the fragment.
 */
package app.dallara

import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.feature_viewer.DallaRaFragment
import jp.quatenex.linemanga.android.feature_viewer.DallaRaViewModel
import jp.quatenex.linemanga.android.tracking.ScreenSource
import timber.log.Timber

class DallaRaCallback(
    private val fragment: DallaRaFragment,
    private val mode: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            // The provider is scoped to the fragment, so it returns the view model instance that
            // this fragment already holds.
            0 -> ViewModelProvider(fragment)[DallaRaViewModel::class.java].loaded

            1 -> {
                try {
                    // A detached fragment has no activity, so nothing is closed and Unit is
                    // returned.
                    val activity = fragment.activity ?: return Unit
                    val manager = activity.supportFragmentManager ?: return Unit
                    // popBackStack throws once state is saved, so in that case the fragment is
                    // removed with a commit that allows state loss.
                    if (!manager.isStateSaved) {
                        manager.popBackStack()
                    } else {
                        val transaction = manager.beginTransaction()
                        transaction.remove(fragment)
                        transaction.commitAllowingStateLoss()
                    }
                }
                catch (e: Exception) {
                    Timber.e(e, "Error while closing DallaRaFragment")
                }
                Unit
            }

            2 -> {
                // Without a window the bar is left as it is.
                val window = fragment.activity?.window ?: return Unit
                DallaRaFragment.setNavigationBarVisible(
                    window,
                    isVisible = true
                )
            }

            else -> ScreenSource.Fragment(fragment)
        }
    }
}
