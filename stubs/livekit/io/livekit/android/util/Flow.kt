/*
 * Stand-in for the LiveKit Android SDK's flow-observable properties (io.livekit.android.util.flow).
 * The real SDK needs native WebRTC libraries that cannot load on the JVM. Here each observable
 * property keeps its value in a MutableStateFlow, registered under its owner and property name, so
 * `owner::property.flow` finds it without kotlin-reflect.
 */
package io.livekit.android.util

import java.util.WeakHashMap
import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private val registry = WeakHashMap<Any, MutableMap<String, StateFlow<*>>>()

internal class StateFlowDelegate<T>(initial: T) {
    private val state = MutableStateFlow(initial)

    operator fun provideDelegate(thisRef: Any, property: KProperty<*>): StateFlowDelegate<T> {
        synchronized(registry) { registry.getOrPut(thisRef) { HashMap() }[property.name] = state }
        return this
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): T = state.value

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        state.value = value
    }
}

internal fun <T> flowDelegate(initial: T) = StateFlowDelegate(initial)

/** The StateFlow behind a flow-observable property reference such as `participant::isSpeaking`. */
@Suppress("UNCHECKED_CAST")
val <T> KProperty0<T>.flow: StateFlow<T>
    get() = synchronized(registry) { registry[(this as CallableReference).boundReceiver]?.get(name) } as? StateFlow<T>
        ?: throw IllegalArgumentException("$name is not a flow-observable property")
