package jp.quatenex.linemanga.android

import kotlinx.coroutines.flow.FlowCollector

// Errors while sending the client info are ignored.
suspend fun FlowCollector<Unit>.sendClientInfoCatch(e: Throwable) {

}
