/*
 * Applies an operator to an upstream flow and delivers the result either straight to a collector
 * or through the channel machinery inherited from ChannelFlow. When capacity is OPTIONAL_CHANNEL,
 * collect first tries to avoid a channel: if the merged context equals the caller's, it runs
 * flowCollect inline, and if only non-dispatcher elements differ, it switches context without
 * dispatching. In every other case it falls back to the inherited buffered path, which ends in
 * collectTo inside a producer coroutine. Subclasses supply flowCollect, the single place where the
 * operator logic runs on every path.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

/**
 * [ChannelFlow] implementation that operates on another flow before it gets into the
 * specified [channel]. It does not create a separate coroutine for the sake of context switching.
 */
internal abstract class ChannelFlowOperator<O, T>(
    @JvmField
    val flow: Flow<O>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path -- check context
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            // The operator's own context is layered over the caller's, so its elements win
            // wherever both define the same key.
            val newContext = collectContext.newCoroutineContext(context)
            // same context -- collect directly
            if (newContext == collectContext) {
                return flowCollect(collector)
            }

            // same dispatcher -- switch context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // SendingCollector and NopCollector pass through unchanged, while any other
                // collector is wrapped with the caller's context so that its emissions run back in
                // that context.
                val downstream = when (collector) {
                    is SendingCollector, is NopCollector -> collector
                    else -> UndispatchedContextCollector(collector, collectContext)
                }
                return withContextUndispatched(newContext, value = downstream, block = { flowCollect(it) })
            }
        }
        // This path is taken when a buffer was requested or the dispatcher differs, so emissions
        // cross a channel between coroutines.
        return super.collect(collector)
    }

    /**
     * The actual collect implementation that runs the flow on this context.
     */
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /** @suppress **This is internal API and should not be used.** */
    override fun toString(): String =
        "$flow -> ${super.toString()}"
}
