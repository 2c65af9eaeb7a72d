/*
 * Holds the settings for one transcoding job: core paths and options, adaptive size and format
 * targets, a limit policy and a force flag. needsTranscoding decides from these settings whether
 * any work is needed. clone builds a new instance and assigns the listed fields into it, so the
 * clone shares the format, trim range, track selector and policy objects with the original.
 */
package com.linecorp.recorder

import com.linecorp.multimedia.transcoding.info.TranscodingCoreInfo
import com.linecorp.recorder.core.MediaTrackFormat
import com.linecorp.recorder.policy.CustomLimitPolicy

open class TranscodingInfo(originalFilePath: String, targetFilePath: String): Cloneable {
    val coreInfo = TranscodingCoreInfo(originalFilePath, targetFilePath)
    /**
     * Starting at -1 rather than AdaptiveInfo's own 0 default keeps the > 0 size checks in
     * needsTranscoding false until a caller sets a limit.
     */
    val adaptiveInfo: AdaptiveInfo = AdaptiveInfo().also {
        it.maxWidth = -1
        it.maxHeight = -1
    }
    var limitPolicy: CustomLimitPolicy? = null
    var forceTranscoding: Boolean = false

    fun needsTranscoding(): Boolean {
        if (adaptiveInfo.videoFormat != null
            || adaptiveInfo.maxHeight > 0 || adaptiveInfo.maxWidth > 0
            || forceTranscoding
        ) {
            return true
        }
        // If a trim range is set, its lateinit seekMode must already be assigned, or reading it
        // throws UninitializedPropertyAccessException.
        coreInfo.trimRange?.also {
            if (it.seekMode == TrimRange.Mode.EXACT) {
                return true
            }
        }
        return coreInfo.decorationRenderInfo.hasDecorations()
    }

    /**
     * Builds a fresh instance instead of calling super.clone and copies each field by assignment.
     */
    public final override fun clone(): TranscodingInfo {
        val clonedInfo = TranscodingInfo(coreInfo.originalFilePath, coreInfo.targetFilePath)
        with(adaptiveInfo) {
            clonedInfo.adaptiveInfo.apply {
                this.maxWidth = this@with.maxWidth
                this.maxHeight = this@with.maxHeight

                this.videoFormat = this@with.videoFormat
                this.audioFormat = this@with.audioFormat

                this.frameRate = this@with.frameRate
                this.bitRate = this@with.bitRate
                this.sampleRate = this@with.sampleRate
            }
        }

        with(coreInfo) {
            clonedInfo.apply {
                limitPolicy = this@TranscodingInfo.limitPolicy
                coreInfo.trimRange = this@with.trimRange
                coreInfo.trackSelector = this@with.trackSelector
                forceTranscoding = this@TranscodingInfo.forceTranscoding
            }
            clonedInfo.coreInfo.decorationRenderInfo.apply {
                with(this@with.decorationRenderInfo) {
                    this@apply.videoDecorations.apply {
                        // Only decorations with a non-empty filePath are added to the clone's
                        // list; a null source list adds nothing.
                        this@with.videoDecorations?.forEach {
                            if (it.filePath.isNotEmpty()) add(it)
                        }
                    }
                }
            }
        }

        return clonedInfo
    }

    open class AdaptiveInfo {
        var maxWidth: Int = 0
        var maxHeight: Int = 0

        /**
         * Video format to convert into.
         */
        var videoFormat: MediaTrackFormat? = null
        var audioFormat: MediaTrackFormat? = null
        var frameRate: Int = 0
        var bitRate: Int = 0
        var sampleRate: Int = 0
    }
}
