package com.naver.gfpsdk

/**
 * Carries only the event type.
 */
class ExpandableAdEventImpl(
    val type: ExpandableAdEvent.Type
) : ExpandableAdEvent
