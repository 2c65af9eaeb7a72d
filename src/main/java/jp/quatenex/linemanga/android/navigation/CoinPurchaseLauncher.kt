/*
 * Lifecycle observer overriding only onCreate, where it constructs a start-activity-for-result
 * contract but neither registers nor keeps it.
 */
package jp.quatenex.linemanga.android.navigation

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CoinPurchaseLauncher : DefaultLifecycleObserver {
    
    override fun onCreate(owner: LifecycleOwner) {
        ActivityResultContracts.StartActivityForResult()
        throw NullPointerException()
    }
}
