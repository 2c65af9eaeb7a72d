/*
 * Marker interface that declares no members, so any class can implement it.
 */
package com.naver.gfpsdk

interface GfpMediaData
