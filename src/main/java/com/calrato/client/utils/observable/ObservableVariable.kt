/*
 * Wraps one value and, after every assignment, including one of an equal value, calls each
 * listener with the old and new value in the order they were added.
 */
package com.calrato.client.utils.observable

import kotlin.properties.Delegates

class ObservableVariable<T>(initialValue: T) {

    private val onChangeListeners = mutableListOf<(T, T) -> Unit>()

    var value: T by Delegates.observable(
        initialValue
    ) { _, oldValue, newValue ->
        onChangeListeners.forEach { it(oldValue, newValue) }
    }

    fun addOnChangeListener(listener: (T, T) -> Unit) {
        onChangeListeners.add(listener)
    }

    fun removeOnChangeListener(listener: (T, T) -> Unit) {
        onChangeListeners.remove(listener)
    }
}
