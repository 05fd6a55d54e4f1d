/*
 * Implements StateMachine by forwarding run, sideEffectFlow and stateFlow to whatever object d
 * holds, cast back to StateMachine on each call. d starts as the wrapped delegate, and because it
 * is volatile, a later reassignment is seen by calls on other threads. The companion builds an
 * atomic field updater on d.
 */
package app.statemachine

import coroutines.CoroutineScope
import flow.SideEffectFlow
import flow.StateFlow
import functions.Function2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import statemachine.StateMachine

class StateMachineDelegate<STATE, SIDE_EFFECT>(
    val state: STATE,
    val environment: CoroutineScope,
    val delegate: StateMachine<STATE, SIDE_EFFECT>
) : StateMachine<STATE, SIDE_EFFECT> {
    // Current target that every call is forwarded to.
    @Volatile
    var d: Any = delegate


    override suspend fun run(block: Function2<*, *, *>): Any {
        return (d as StateMachine<STATE, SIDE_EFFECT>).run(block);
    }

    override fun sideEffectFlow(): SideEffectFlow<SIDE_EFFECT> {
        return (d as StateMachine<STATE, SIDE_EFFECT>).sideEffectFlow()
    }

    override fun stateFlow(): StateFlow<STATE> {
        return (d as StateMachine<STATE, SIDE_EFFECT>).stateFlow()
    }

    companion object {
        /**
         * Finds the field by the string "d", so renaming the property without changing this string
         * makes the updater's creation fail.
         */
        private val D = AtomicReferenceFieldUpdater.newUpdater(
            StateMachineDelegate::class.java, Any::class.java, "d"
        )
    }
}
