package jp.quatenex.linemanga.android.download

import androidx.lifecycle.Observer
import jp.quatenex.linemanga.android.fragment.BaseInTabContentAndProgressFragment

/**
 * Loading observer of a content-and-progress screen. Kind 6 (the product notice list) shows the
 * progress view while loading and hides it afterwards.
 */
class CoinListObserver(
    private val fragment: BaseInTabContentAndProgressFragment,
    private val kind: Int,
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (kind == 6) {
            if (value == true) fragment.showProgress() else fragment.hideProgress()
        }
    }
}
