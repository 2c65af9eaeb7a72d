package app.gfp.init

import com.naver.ads.internal.deleteFile
import java.util.concurrent.Callable

/**
 * Deletes the cached file "gfp_init_response"; the result is returned untyped.
 */
class GfpInitResponseLoader : Callable<Any?> {

    override fun call(): Any? {
        return deleteFile("gfp_init_response")
    }

}
