/*
 * Runs a DefaultCaller as a Callable: kind 0 returns c1_2.a(caller), and any other kind returns
 * caller.b().
 */
package app.callback

import com.naver.ads.internal.video.c1_2
import com.naver.ads.network.DefaultCaller
import java.util.concurrent.Callable

class CallableAdapter(
    val caller: DefaultCaller,
    val kind: Int,
) : Callable<Any?> {
    override fun call(): Any? = if (kind == 0) {
        c1_2.a(caller)
    } else {
        caller.b()
    }
}
