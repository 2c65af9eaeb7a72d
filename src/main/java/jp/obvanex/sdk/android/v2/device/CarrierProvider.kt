/*
 * Reads the current network operator from TelephonyManager once and exposes it as a one-element
 * carrier array marked in use.
 */
package jp.obvanex.sdk.android.v2.device

import android.content.Context
import android.telephony.TelephonyManager
import jp.obvanex.sdk.android.v2.IContextWrapper

class CarrierProvider(contextWrapper: IContextWrapper) : ICarrierProvider {

    private var carrierName = ""
    private var mcc = ""
    /**
     * Starts as an empty string rather than null, so mnc stays "" when no operator is reported.
     */
    private var mnc: String? = ""

    override var carrier: Array<ICarrier>

    init {
        val telephonyManager =
            contextWrapper.getContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        carrierName = telephonyManager.networkOperatorName
        val networkOperator = telephonyManager.networkOperator
        if (networkOperator != "") {
            // MCC is the first three digits, MNC the rest
            mcc = networkOperator.substring(0, 3)
            // For an operator "12345" this yields mcc "123" and mnc "45"; an empty operator leaves
            // both codes empty.
            mnc = networkOperator.substring(3, networkOperator.length)
        }

        this.carrier = arrayOf(
            Carrier(
                carrierName = carrierName,
                mcc = mcc,
                mnc = mnc,
                isUsing = true
            )
        )
    }
}
