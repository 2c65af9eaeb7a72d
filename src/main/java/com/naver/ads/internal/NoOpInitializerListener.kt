package com.naver.ads.internal

import com.naver.ads.NasInitializer

/**
 * Passed to every initializer's create call; it overrides nothing.
 */
internal class NoOpInitializerListener : NasInitializer.InitializerListener
