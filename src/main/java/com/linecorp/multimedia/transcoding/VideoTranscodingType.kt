/*
 * Transcoding backends; callers compare their ordinals, so declaration order matters.
 */
package com.linecorp.multimedia.transcoding

enum class VideoTranscodingType(val nameString: String) {

    NONE(""),
    MEDIA_CODEC("Mediacodec"),
    CRUISER("Cruiser"),
    ORIGINAL("Original");

    companion object

}
