// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: the device value types and the
// provider interfaces that the copied providers (AudioProvider, DisplayProvider, ...) implement.
package jp.obvanex.sdk.android.v2.device

interface IAudio

class Audio(val type: String) : IAudio {
    override fun toString(): String = type
}

interface IDisplay {
    val displayWidth: Int
    val displayHeight: Int
    val displayResolution: Float
}

class Display(
    override val displayWidth: Int,
    override val displayHeight: Int,
    override val displayResolution: Float
) : IDisplay

interface IBuild {
    val deviceName: String
    val deviceBrand: String
    val osVersion: String
    val language: String
}

interface IAudioProvider {
    val audio: Array<IAudio>
}

interface IDisplayProvider {
    val display: IDisplay
}

interface ICarrierProvider {
    val carrier: Array<ICarrier>
}

interface IIfaProvider {
    val ifa: String
}

interface INetworkConnectionProvider {
    val networkType: NetworkConnectionType
}
