package com.naver.ads.visibility

/** State of an observed view handed to view observer callbacks. */
interface ViewObserverEntry
