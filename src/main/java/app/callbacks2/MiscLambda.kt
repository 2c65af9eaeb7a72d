/*
 * Groups small unrelated callbacks into one function object chosen by caseIndex. They set two
 * initialization flags on the application instance, wrap a purchase result's reward-promotion
 * check in a new event LiveData, configure a JSON builder, and create an ImageView and set the
 * splash logo on it.
 */
package app.callbacks2

import android.content.Context
import android.widget.ImageView
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.purchase.PurchaseResult
import jp.quatenex.linemanga.android.feature_auth.R
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.serialization.json.JsonBuilder

class MiscLambda(val caseIndex: Int) : (Any?) -> Any {
    override fun invoke(param1: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val booleanValue = param1 as Boolean
                // block2 and block3 return Unit, which invoke passes back as its non-null result.
                return block2(booleanValue)
            }

            1 -> {
                val booleanValue = param1 as Boolean
                return block3(booleanValue)
            }

            2 -> {
                val purchaseEvent = param1 as Event<*>
                val liveData = MutableEventLiveData<Boolean>()
                // Each call builds a fresh MutableEventLiveData, so observers of an earlier result
                // never receive this one.
                liveData.setEvent((purchaseEvent.peekContent() as PurchaseResult).hasRewardPromotion())
                return liveData
            }

            3 -> {
                val builder = param1 as JsonBuilder
                // encodeDefaults makes properties that hold default values appear in encoded
                // output, and ignoreUnknownKeys lets decoding skip JSON keys that the target class
                // lacks.
                builder.encodeDefaults = true
                builder.ignoreUnknownKeys = true
                return Unit
            }

            4 -> {
                val context = param1 as Context
                return ImageView(context)
            }

            else -> {
                val view = param1 as ImageView
                view.setImageResource(R.drawable.splash_logo)
                return Unit
            }
        }
    }

    private fun block2(booleanValue: Boolean) {
        LineManga.getInstance().realmInitialized = booleanValue
    }

    private fun block3(booleanValue: Boolean) {
        LineManga.getInstance().noticeInitialized = booleanValue
    }
}
