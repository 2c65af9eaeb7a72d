package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

/**
 * Circle used for a reveal effect.
 *
 * @param centerX The x coordinate of the center of the circle.
 * @param centerY The y coordinate of the center of the circle.
 * @param radius The radius of the circle.
 */
internal data class RevealCircle(var centerX: Float, var centerY: Float, var radius: Float)
