package app.dradedex

import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.LapInfo

// kind 0 wraps delivered ad content in a LapInfo; other kinds add the given AdInfo as is.
internal class DradeDexAdAction(
    private val holder: DradeDexPageHolder,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * kind decides the cast: kind 0 needs a LineAdvertiseContent, any other kind an AdInfo; a
     * mismatched argument throws ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> holder.addComponentData(LapInfo(arg as LineAdvertiseContent))
            else -> holder.addComponentData(arg as AdInfo)
        }
    }
}
