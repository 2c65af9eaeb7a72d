/*
 * Packs a task code and two untyped values into a Callable so that several different jobs can go
 * through one executor-facing class. call() casts both values to the types its branch expects and
 * returns that branch's result, so a caller must pair each kind with matching argument types.
 */
package androidx.media3.datasource

import android.net.Uri
import com.naver.ads.internal.b0
import com.naver.ads.internal.d0
import com.naver.gfpsdk.internal.MediationProcessor
import com.naver.gfpsdk.internal.mediation.Providers
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import java.util.concurrent.Callable

// Runs one of several unrelated tasks, chosen by kind, on the two captured values.
class MultiTaskCallable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind)  {
            0 -> {
                DataSourceBitmapLoader.a(first as DataSourceBitmapLoader?, second as ByteArray?)
            }
            1 -> {
                DataSourceBitmapLoader.c(first as DataSourceBitmapLoader?, second as Uri?)
            }
            2 -> {
                val neloUrl = first as String
                val requestBody = second as String
                // The two strings go to d0.b, and a new b0 built from that result, a null and an
                // empty map supplies the returned value through b().
                val requestFactory = d0.b(neloUrl, requestBody)
                b0(requestFactory, null, emptyMap()).b()
            }
            3 -> {
                VungleThreadPoolExecutor.a(first as Callable<*>, second as () -> Any?)
            }
            else -> {
                // Any kind outside 0 to 3, negatives included, reaches this branch, and the casts
                // throw ClassCastException unless the values are a MediationProcessor and a
                // HashSet.
                val processor = first as MediationProcessor
                val adapterClasses = second as HashSet<Any?>
                val completionSource = processor.h
                val bundle = Providers.collectSignalsWithTargetAdapters(processor.a, adapterClasses)
                completionSource.a.l(bundle)
            }
        }
    }
}
