/*
 * Plain carrier for an expandable ad event that reports only its type.
 */
package com.naver.gfpsdk

class ExpandableAdEventImpl(
    override val type: ExpandableAdEvent.Type
) : ExpandableAdEvent
