package com.naver.gfpsdk.internal.omid

import com.iab.omid.library.navercorp.adsession.AdEvents
import com.iab.omid.library.navercorp.adsession.AdSession

/** OMID session state of one ad view: the session, its events and what has been sent. */
internal class OmidVisibilityTracker {
    var adSession: AdSession? = null
    var adEvents: AdEvents? = null
    var isStarted: Boolean = false
    var isImpressionOccurred: Boolean = false
}
