/*
 * Observes a Boolean source and asks the view model to update the ready state held in the
 * mediator. The update is skipped once the mediator's value is already true, while null or false
 * lets it run.
 */
package app.callbacks2

import androidx.lifecycle.MediatorLiveData
import jp.quatenex.linemanga.android.OriginalPeriodicViewModel

class PeriodicViewModelObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: OriginalPeriodicViewModel,
    private val mode: Int
) : (Boolean?) -> Unit {
    override fun invoke(o: Boolean?) {
        when (mode) {
            0 -> if (data.value != true) {
                model.updateReadyState(data)
            }
            else -> if (data.value != true) {
                model.updateReadyState(data)
            }
        }

    }

}
