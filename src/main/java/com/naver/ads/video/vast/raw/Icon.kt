package com.naver.ads.video.vast.raw

/** VAST Icon element, as read by the VAST parser. */
interface Icon {
    val program: String?
    val width: Int?
    val height: Int?
    val xPosition: String?
    val yPosition: String?
    val duration: Long
    val offset: Long
    val apiFramework: String?
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val iconClicks: IconClicks?
    val iconViewTracking: String?
}
