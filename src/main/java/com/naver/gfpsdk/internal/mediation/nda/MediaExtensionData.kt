package com.naver.gfpsdk.internal.mediation.nda

/** The assets of a media extension ad, read from its resolved ad. */
interface MediaExtensionData
