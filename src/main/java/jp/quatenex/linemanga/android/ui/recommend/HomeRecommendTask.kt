/*
 * Wraps one of six deferred actions as a no-argument function. The action is chosen by `selector`,
 * and `owner` and `data` are cast to the types that branch needs. Branches 0 to 4 expect a
 * HomeRecommendViewModel owner and a MediatorLiveData to write into. They update it inside
 * `viewModelScope`, whose main dispatcher is where `LiveData.value` may be set. Any other selector
 * expects a fragment owner and a reward error. Branches 0, 1 and 3 return the launched Job, and
 * the others return Unit.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardError
import jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import kotlinx.coroutines.launch

class HomeRecommendTask(
    private val selector: Int,
    private val owner: Any?,
    private val data: Any?,
) : () -> Any? {

    /**
     * Takes the same three values in a different order and forwards them to the primary
     * constructor.
     */
    constructor(data: MediatorLiveData<*>, owner: HomeRecommendViewModel, selector: Int) : this(selector, owner, data)

    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                val homeRecommendViewModel = owner as HomeRecommendViewModel
                homeRecommendViewModel.viewModelScope.launch {
                    // The coupon badge updater writes into this mediator. The update runs as a
                    // coroutine, so `invoke` returns before it finishes.
                    NewCouponBadgeUpdater(data as MediatorLiveData<Boolean?>, homeRecommendViewModel).update()
                }
            }
            1 -> {
                val homeRecommendViewModel = owner as HomeRecommendViewModel
                homeRecommendViewModel.viewModelScope.launch {
                    (data as MediatorLiveData<HomeRecommendComponentList?>).value = homeRecommendViewModel.componentsSource.value
                }
            }
            2 -> {
                val mediatorLiveData = data as MediatorLiveData<Event<Unit>?>
                // An event is emitted only while the mediator has no value. Once set, later calls
                // do nothing, so the event fires once until the value is cleared.
                if (mediatorLiveData.value == null) {
                    val homeRecommendViewModel = (owner as HomeRecommendViewModel)
                    // Both flags must be exactly true. A false or null value in either one emits
                    // nothing.
                    if (homeRecommendViewModel.isBonusGachaOpen.value == true && homeRecommendViewModel.isGenderFilterOn.value == true) {
                        homeRecommendViewModel.viewModelScope.launch {
                            mediatorLiveData.value = Event(Unit)
                        }
                    }
                }
                Unit
            }
            3 -> {
                val homeRecommendViewModel = owner as HomeRecommendViewModel
                homeRecommendViewModel.viewModelScope.launch {
                    (data as MediatorLiveData<Boolean?>).value = homeRecommendViewModel.isDailyBonusGachaShown.value
                }
            }
            4 -> {
                val mediatorLiveData = data as MediatorLiveData<Event<Unit>?>
                if (mediatorLiveData.value == null) {
                    val homeRecommendViewModel = owner as HomeRecommendViewModel
                    // Follows the same one-time rule as branch 2, but also requires the gacha
                    // retry to be visible. All three flags must be true.
                    if (homeRecommendViewModel.isBonusGachaOpen.value == true &&
                        homeRecommendViewModel.gachaRetryVisible.value == true &&
                        homeRecommendViewModel.isGenderFilterOn.value == true) {
                        homeRecommendViewModel.viewModelScope.launch {
                            mediatorLiveData.value = Event(Unit)
                        }
                    }
                }
                Unit
            }
            else -> {
                val fragment = owner as HomeRecommendFragment
                val homeRecommendViewModel = fragment.getHomeRecommendViewModel()
                val reward = data as DailyBonusGachaRewardError
                // A null network name or creative ID is saved as an empty string, so the save call
                // never receives null.
                homeRecommendViewModel.saveDailyBonusGachaRetryData(reward.networkName.orEmpty(), reward.creativeId.orEmpty())
                Unit
            }
        }
    }
}
