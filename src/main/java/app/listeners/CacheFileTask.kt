package app.listeners

import com.naver.ads.internal.t_2
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse
import java.io.File
import java.util.concurrent.Callable

class CacheFileTask(val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                // listFiles returns null for a missing directory or an I/O error, so callers
                // always get an array. The filter may also delete stale files.
                return t_2.a()?.listFiles(LogFileFilter(0)) ?: emptyArray<File>()
            }
            else -> {
                return InitializationResponse.d(t_2.f("gfp_init_response"))
            }
        }
    }
}
