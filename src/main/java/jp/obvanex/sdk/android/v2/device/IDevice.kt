package jp.obvanex.sdk.android.v2.device

/**
 * ifa is nullable here, yet IfaProvider marks an unknown id with an empty string;
 * displayResolution is a density factor such as 2.0.
 */
interface IDevice {

    /**
     * device Name
     *
     */
    val deviceName: String


    /**
     * device Brand
     */
    val deviceBrand: String

    /**
     * OS Version
     */
    val osVersion: String

    /**
     * language
     */
    val language: String

    /**
     * IFA
     */
    val ifa: String?

    /**
     * list of carrier
     */
    val carrier: Array<ICarrier>

    /**
     * Display width
     */
    val displayWidth: Int

    /**
     * Display height
     */
    val displayHeight: Int

    /**
     * Display resolve
     */
    val displayResolution: Float


    /**
     * list of audio ports
     */
    val audio: Array<IAudio>


    /**
     * Network connection type: Wifi, Cellular, None
     */
    val network : NetworkConnectionType

    /**
     * OS Type
     */
    val osType: OsType
}
