/*
 * Turns a VAST MediaFiles XML element into one immutable value. The companion does the parsing:
 * fromXmlPullParser hands parseElements a handler for each child tag name. Each MediaFile goes
 * into one list, and each ClosedCaptionFile inside a ClosedCaptionFiles wrapper goes into another.
 * Mezzanine and InteractiveCreativeFile are held in Once delegates. createFromXmlPullParser only
 * forwards to fromXmlPullParser, so both entry points give the same result.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.MediaFiles
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

data class MediaFilesImpl (
    override val mediaFile: List<VastMediaFile>,
    override val mezzanine: MezzanineImpl?,
    override val interactiveCreativeFile: InteractiveCreativeFileImpl?,
    override val closedCaptionFiles: List<ClosedCaptionFileImpl>,
): MediaFiles {

    /**
     * The companion implements XmlPullParserHelper, so code that holds that interface reaches the
     * same parsing as the static fromXmlPullParser.
     */
    companion object : XmlPullParserHelper {
        const val MEDIA_FILE_ELEMENT = "MediaFile"
        const val MEZZANINE_ELEMENT = "Mezzanine"
        const val INTERACTIVE_CREATIVE_FILE_ELEMENT = "InteractiveCreativeFile"
        const val CLOSED_CAPTION_FILES_ELEMENT = "ClosedCaptionFiles"
        const val CLOSED_CAPTION_FILE_ELEMENT = "ClosedCaptionFile"

        @Throws(IOException::class, XmlPullParserException::class)
        override fun createFromXmlPullParser(parser: XmlPullParser): MediaFilesImpl {
            return fromXmlPullParser(parser)
        }

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun fromXmlPullParser(xpp: XmlPullParser): MediaFilesImpl {
            // A list stays empty when no matching child appears, so the result has empty lists for
            // those fields.
            val mediaFile = mutableListOf<VastMediaFile>()
            // Mezzanine and InteractiveCreativeFile may each be set only once per parse.
            var mezzanine by Once<MezzanineImpl>()
            var interactiveCreativeFile by Once<InteractiveCreativeFileImpl>()
            val closedCaptionFiles = mutableListOf<ClosedCaptionFileImpl>()

            xpp.parseElements(
                MEDIA_FILE_ELEMENT to {
                    mediaFile.add(VastMediaFile.createFromXmlPullParser(xpp))
                },
                MEZZANINE_ELEMENT to {
                    mezzanine = MezzanineImpl.createFromXmlPullParser(xpp)
                },
                INTERACTIVE_CREATIVE_FILE_ELEMENT to {
                    interactiveCreativeFile = InteractiveCreativeFileImpl.createFromXmlPullParser(xpp)
                },
                CLOSED_CAPTION_FILES_ELEMENT to {
                    // ClosedCaptionFiles is only a wrapper, so a nested parseElements collects the
                    // ClosedCaptionFile entries found inside it.
                    xpp.parseElements(
                        CLOSED_CAPTION_FILE_ELEMENT to {
                            closedCaptionFiles.add(ClosedCaptionFileImpl.parse(xpp))
                        }
                    )
                }
            )

            // The mutable lists built above are passed straight in as the read-only List fields.
            return MediaFilesImpl(
                mediaFile = mediaFile,
                mezzanine = mezzanine,
                interactiveCreativeFile = interactiveCreativeFile,
                closedCaptionFiles = closedCaptionFiles
            )
        }
    }
}
