package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.b
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs an operator over the upstream flow Q. Collection skips the intermediate channel when the
 * checks in collect allow it, and otherwise goes through ChannelFlow.
 */
internal abstract class ChannelFlowOperator<S, T>(
  capacity: Int,
  context: CoroutineContext,
  onBufferOverflow: BufferOverflow,
  @JvmField val Q: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
  // Changes collecting context to upstream context
  final override suspend fun collect(collector: FlowCollector<T>) {
    // specific optimized cases when we can just delegate to upstream flow collection without intermediate channel
    if (O == -3) {
      val collectContext = coroutineContext
      val newContext = collectContext.b(N)
      // An unchanged context means the operator can emit straight into the collector with no
      // channel and no context switch.
      if (newContext == collectContext) {
        // #1 collect directly in the same context
        return k(collector)
      }
      // The same interceptor means no dispatcher switch, so only the other context elements are
      // swapped for the call.
      if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
        // #2 collect with the same dispatcher but in a different context
        return c(a(collector, coroutineContext), newContext) { k(it) }
      }
    }
    // When neither direct path applies, collection goes through ChannelFlow's channel.
    super.collect(collector)
  }

  // Emits this operator's values into the given collector
  abstract suspend fun k(collector: FlowCollector<T>)

  // Collects into the producer scope's channel
  final override suspend fun f(scope: ProducerScope<T>) =
    k(SendingCollector(scope))

  override fun toString(): String = "$Q -> ${super.toString()}"
}
