package com.naver.gfpsdk

/**
 * Base interface for ad format-specific styling options.
 */
interface AdStyleOption
