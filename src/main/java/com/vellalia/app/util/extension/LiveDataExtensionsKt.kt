package com.vellalia.app.util.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Registered with observeForever, so it is not tied to any lifecycle. If the LiveData already
 * holds a value, that value is delivered at once and is the only one received.
 */
fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    observeForever(object : Observer<T>{
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // Removal comes after forwarding, so the wrapped observer sees exactly one value.
            // `this` is the anonymous wrapper, not `observer`.
            removeObserver(this)
        }

    })
}

fun <T> LiveData<T>.observeOnce(block: (T) -> Unit) {
    observeOnce(Observer<T> {
        block(it)
    })
}

/**
 * The first value is always passed on, even null. After that a value is passed only if it differs
 * from the last one passed, with lists compared element by element.
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val mediatorLiveData = MediatorLiveData<T>()
    var initialized = false
    var lastValue: T? = null

    mediatorLiveData.addSource(this, object : Observer<T> {
        override fun onChanged(newValue: T) {

            val wasInitialized = initialized
            val oldOldValue = lastValue

            if (!wasInitialized) { // first change event
                initialized = true
                lastValue = newValue
                mediatorLiveData.setValue(newValue)
                return
            }

            // are new and old values "the same"?
            if (newValue == null && oldOldValue == null) {
                // Null followed by null counts as unchanged.
                return
            } else if (newValue == null || oldOldValue == null) {
                // one is null, other is not
                // this is OK, just continue below
            } else {
                // both are not null
                // first, check normal equality
                if (newValue == oldOldValue) {
                    return // values are the same, do nothing
                }

                // next, if they're lists, check every element
                if (newValue is List<*> && oldOldValue is List<*>) {
                    if (newValue.toTypedArray().contentEquals(oldOldValue.toTypedArray())) return // values are the same, do nothing
                }
            }

            // if we've reached here, the values are different and we want to set the mediator's value
            lastValue = newValue
            mediatorLiveData.setValue(newValue)
        }
    })

    return mediatorLiveData
}
