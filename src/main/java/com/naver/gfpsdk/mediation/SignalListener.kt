package com.naver.gfpsdk.mediation

/** Receives the bidding signal an RTB provider collected, or why it could not. */
interface SignalListener {

    fun onSuccess(signal: String)

    fun onFailure(message: String)
}
