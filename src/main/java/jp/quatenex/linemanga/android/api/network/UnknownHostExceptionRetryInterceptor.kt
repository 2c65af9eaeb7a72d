/*
 * Retries requests that fail with UnknownHostException. intercept proceeds once, and only on that
 * exception hands the chain to retry, which sleeps and proceeds again, doubling the wait each
 * time. Other IOExceptions pass straight through. The waits block the calling thread.
 */
package jp.quatenex.linemanga.android.api.network

import jp.quatenex.linemanga.android.tracking.NeloUtil
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.net.UnknownHostException

object UnknownHostExceptionRetryInterceptor : Interceptor {
  /**
   * priority to 1,2,4,8,16 sec
   */
  private const val MAX_RETRY = 5

  @Throws(
    IOException::class,
    InterruptedException::class
  )
  /**
   * Trace: the waits are 1, 2, 4, 8 and 16 seconds. The fifth failure brings retryCount to 5 and
   * ends the loop, so the call gives up after five retries and about 31 seconds of waiting. The
   * first success returns at once.
   */
  private fun retry(chain: Interceptor.Chain): Response {
    var retryCount = 0
    var priority = 1
    while (true) {
      Timber.d("will retry after $priority seconds")
      sleep(priority * 1000L)
      try {
        return chain.proceed(chain.request())
      } catch (e: UnknownHostException) {
        if (++retryCount >= MAX_RETRY) {
          NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "give up UnknownHostException retrying")
          Timber.e(e, "give up UnknownHostException retrying")
          // Rethrows the last UnknownHostException so the caller sees the original DNS failure.
          throw e
        }
        priority *= 2
      }
    }
  }

  @Throws(InterruptedException::class)
  private fun sleep(waitTime: Long) {
    Thread.sleep(waitTime)
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    return try {
      chain.proceed(chain.request())
    } catch (e: UnknownHostException) {
      NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "UnknownHostException is caught, retrying...")
      retry(chain)
    }
  }
}
