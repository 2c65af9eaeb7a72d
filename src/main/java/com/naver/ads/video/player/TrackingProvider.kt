package com.naver.ads.video.player

/** Something that carries tracking URL templates. */
interface TrackingProvider
