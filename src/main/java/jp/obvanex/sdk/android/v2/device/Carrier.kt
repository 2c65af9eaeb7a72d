/*
 * Immutable carrier record holding name, country and network codes, and an in-use flag.
 */
package jp.obvanex.sdk.android.v2.device

class Carrier(
    override val carrierName: String,
    override val mcc: String,
    override val mnc: String?,
    override val isUsing: Boolean
) : ICarrier
