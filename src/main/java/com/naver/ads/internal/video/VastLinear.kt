/*
 * Builds an immutable linear creative from a VAST XML element. The parser reads the skip-offset
 * attribute first, then walks the child elements and sends each recognised tag to a handler. A
 * handler either stores a single value or appends to a list. Tracking and Icon entries are parsed
 * by a second, inner walk inside their wrapper tags. After the walk, the duration text becomes
 * milliseconds, and that number is passed along with the skip-offset text to produce the skip
 * offset.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Linear
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class VastLinear(
    override val skipOffset: Long,
    override val duration: Long,
    override val mediaFiles: MediaFilesImpl?,
    override val adParameters: AdParametersImpl?,
    override val trackingEvents: List<VastTracking>,
    override val videoClicks: VideoClicksImpl?,
    override val icons: List<IconImpl>
) : Linear {

    internal companion object : XmlPullParserHelper {

        internal const val SKIP_OFFSET_ATTR = "skipOffset"

        internal const val DURATION_TAG = "Duration"

        internal const val MEDIA_FILES_TAG = "MediaFiles"

        internal const val AD_PARAMETERS_TAG = "AdParameters"

        internal const val TRACKING_EVENTS_TAG = "TrackingEvents"

        internal const val TRACKING_TAG = "Tracking"

        internal const val VIDEO_CLICKS_TAG = "VideoClicks"

        internal const val ICONS_TAG = "Icons"

        internal const val ICON_TAG = "Icon"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastLinear {
            // A pull parser exposes attributes only while it sits on the start tag, so this read
            // must come before the child walk moves past it.
            val skipOffset =
                xpp.getStringAttributeValue(SKIP_OFFSET_ATTR)

            // Single-valued children use Once delegates, while Tracking and Icon entries go into
            // plain lists, which keep repeated entries in document order.
            var duration by Once<String>()
            var mediaFiles by Once<MediaFilesImpl>()
            var adParameters by Once<AdParametersImpl>()
            val trackings = mutableListOf<VastTracking>()
            var videoClicks by Once<VideoClicksImpl>()
            val icons = mutableListOf<IconImpl>()

            xpp.parseElements(
                DURATION_TAG to {
                    duration = xpp.getContent()
                },
                MEDIA_FILES_TAG to {
                    mediaFiles = MediaFilesImpl.createFromXmlPullParser(xpp)
                },
                AD_PARAMETERS_TAG to {
                    adParameters = AdParametersImpl.createFromXmlPullParser(xpp)
                },
                TRACKING_EVENTS_TAG to {
                    // Tracking elements are only collected inside TrackingEvents, and Tracking has
                    // no handler at the Linear level.
                    xpp.parseElements(
                        TRACKING_TAG to {
                            trackings += VastTracking.createFromXmlPullParser(xpp)
                        }
                    )
                },
                VIDEO_CLICKS_TAG to {
                    videoClicks = VideoClicksImpl.createFromXmlPullParser(xpp)
                },
                ICONS_TAG to {
                    xpp.parseElements(
                        ICON_TAG to {
                            icons += IconImpl.createFromXmlPullParser(xpp)
                        }
                    )
                }
            )

            // This one parsed duration feeds both the duration field and the skip-offset
            // resolution, so the two share one time base.
            val durationMillis =
                TimeCodeUtils.parseDuration(duration)
            return VastLinear(
                skipOffset = TimeCodeUtils.resolveOffsetMillis(skipOffset, durationMillis),
                duration = durationMillis,
                mediaFiles = mediaFiles,
                adParameters = adParameters,
                trackingEvents = trackings,
                videoClicks = videoClicks,
                icons = icons
            )
        }
    }

    override fun toString(): String =
        "LinearImpl(skipOffset=$skipOffset, duration=$duration, mediaFiles=$mediaFiles, " +
            "adParameters=$adParameters, trackingEvents=$trackingEvents, videoClicks=$videoClicks, icons=$icons)"
}
