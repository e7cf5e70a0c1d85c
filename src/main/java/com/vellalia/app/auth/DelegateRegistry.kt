/*
 * Keeps every ClearableProperty built against it, so clearAll can reset all of them at once.
 */
package com.vellalia.app.auth

class DelegateRegistry {
    private val delegates = mutableListOf<ClearableProperty<*, *>>()

    fun register(delegate: ClearableProperty<*, *>) {
        delegates.add(delegate)
    }

    fun clearAll() {
        for (delegate in delegates) {
            delegate.clear()
        }
    }
}
