package com.naver.ads.video.player

/** An event dispatched to the UI elements of a video ad. */
interface VastEventProvider
