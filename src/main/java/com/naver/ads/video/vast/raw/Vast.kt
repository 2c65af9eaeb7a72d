package com.naver.ads.video.vast.raw

/** Root VAST document, as read by the VAST parser. */
interface Vast
