package jp.obvanex.sdk.android.v2.device

/**
 * carrierName and mcc may be empty strings when no network operator is known.
 */
interface ICarrier {
    /**
     * Carrier Name, e.g., "Verizon", "AT&T", "Vodafone"
     */
    val carrierName: String

    /**
     * Mobile Country Code (MCC)
     */
    val mcc: String

    /**
     * Mobile Network Code (MNC)
     */
    val mnc: String?

    /**
     * true if this carrier is using
     */
    val isUsing: Boolean
}
