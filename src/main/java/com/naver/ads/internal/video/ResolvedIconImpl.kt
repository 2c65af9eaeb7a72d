/*
 * Immutable, Parcelize-generated Parcelable holder for a resolved icon. It carries click, tracking
 * and impression URL templates, size and position, duration and offset, and static, iframe and
 * HTML resources.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.raw.StaticResource
import kotlinx.parcelize.Parcelize

/**
 * As a data class, equals, hashCode and copy cover all fifteen properties, and the list properties
 * are compared by content.
 */
@Parcelize
data class ResolvedIconImpl(
    override val clickThroughUrlTemplate: String?,
    override val clickTrackingUrlTemplates: List<String>,
    override val customClickUrlTemplates: List<String>,
    override val impressionUrlTemplates: List<String>,
    override val program: String?,
    override val width: Int?,
    override val height: Int?,
    override val xPosition: String?,
    override val yPosition: String?,
    override val duration: Long,
    override val offset: Long,
    override val apiFramework: String?,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
) : ResolvedIcon
