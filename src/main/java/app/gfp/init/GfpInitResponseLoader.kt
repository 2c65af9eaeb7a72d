package app.gfp.init

import com.naver.ads.internal.t_2
import java.util.concurrent.Callable

/**
 * Runs the lookup keyed by "gfp_init_response"; the result is returned untyped.
 */
class GfpInitResponseLoader : Callable<Any?> {

    override fun call(): Any? {
        return t_2.c("gfp_init_response")
    }

}
