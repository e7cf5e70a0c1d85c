/*
 * A property delegate whose value can be reset to unset. It registers itself with the given
 * DelegateRegistry when built, and reads before a set, or after clear, throw
 * UninitializedPropertyAccessException.
 */
package com.vellalia.app.auth

import kotlin.reflect.KProperty

class ClearableProperty<R, T : Any>(manager: DelegateRegistry) {
    private var value: T? = null

    init {
        manager.register(this)
    }

    operator fun getValue(thisRef: R, property: KProperty<*>): T = value ?: throw UninitializedPropertyAccessException()
    operator fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }

    fun clear() {
        value = null
    }
}
