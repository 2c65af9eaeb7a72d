package com.naver.ads.util

/**
 * Marker interface with no members; implementations define their own click methods.
 */
interface ClickHandler
