package com.naver.gfpsdk.internal.services.adcall

import android.os.Bundle

/** The bidding signals of the RTB providers for one ad call, keyed by provider type name. */
class SignalsBundle(val signals: Bundle = Bundle())
