/*
 * Combines build, display, carrier, advertising id, audio and network data into one device
 * snapshot, copying build and display values into its own fields at construction.
 */
package jp.obvanex.sdk.android.v2.device

class Device(
    build: IBuild,
    override val carrier: Array<ICarrier>,
    display: IDisplay,
    override val ifa: String,
    override val audio: Array<IAudio>,
    override val network: NetworkConnectionType
) : IDevice {

    /**
     * Read once here, so later changes in the build object are not reflected.
     */
    override val deviceName: String = build.deviceName
    override val deviceBrand: String = build.deviceBrand
    override val osVersion: String = build.osVersion
    override val language: String = build.language

    override val displayWidth: Int = display.displayWidth
    override val displayHeight: Int = display.displayHeight
    override val displayResolution: Float = display.displayResolution

    /**
     * Fixed to android; this class never reports ios.
     */
    override val osType: OsType = OsType.android

    /**
     * Indexes carrier[0], so it needs a non-empty carrier array such as the one-element array
     * CarrierProvider builds; only the first carrier is printed.
     */
    override fun toString(): String {
        return "DEVICE \n\n" +
                "deviceBrand='$deviceBrand'\n" +
                "osVersion=$osVersion\n" +
                "language=$language\n" +
                "ifa=$ifa\n" +
                "carrierName=${carrier[0].carrierName}\n" +
                "mcc=${carrier[0].mcc}\n" +
                "mnc=${carrier[0].mnc}\n" +
                "displayWidth=${displayWidth}\n" +
                "displayHeight=${displayHeight}\n" +
                "displayResolution=${displayResolution}\n" +
                "audioPorts=${audio.joinToString(",", transform = { it.toString() })}\n" +
                "networkConnectionType=${network}\n" +
                "osType=${osType}\n"
    }
}
