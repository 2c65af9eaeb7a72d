package com.naver.gfpsdk.internal.persistence

import com.naver.ads.persistence.NasFlag

/**
 * The SDK's settings from the app's manifest meta-data (the launch bundle, source 4). None of
 * them is written back.
 */
internal object GfpFlags {

    val publisherCd: NasFlag<String> =
        NasFlag.createStringFlag(4, -1, "com.naver.gfpsdk.PUBLISHER_CD", "")

    val serviceCd: NasFlag<String> =
        NasFlag.createStringFlag(4, -1, "com.naver.gfpsdk.SERVICE_CD", "")

    val autoInit: NasFlag<Boolean> =
        NasFlag.createBooleanFlag(4, -1, "com.naver.gfpsdk.AUTO_INIT")

    val neloEnabled: NasFlag<Boolean> =
        NasFlag.createBooleanFlag(4, -1, "com.naver.gfpsdk.NELO_ENABLED")

    val neloUrl: NasFlag<String> =
        NasFlag.createStringFlag(4, -1, "com.naver.gfpsdk.NELO_URL", "")
}
