/*
 * Adds tutorial-screen callbacks to BaseDatabindingFragment and passes every constructor argument
 * straight through. The appear, scroll and disappear hooks do nothing unless overridden, while the
 * touch-enabled flag must be read and set by each subclass.
 */
package com.vellalia.app.fragments

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

abstract class BaseGuidedTutorialFragment<V: ViewModel, B: ViewDataBinding>(
    layoutResourceId: Int,
    viewModelClass: KClass<V>? = null,
    handler: KClass<*>? = null,
    isSharedViewModel: Boolean = false
) : BaseDatabindingFragment<V, B>(
    layoutResourceId,
    viewModelClass,
    handler,
    isSharedViewModel
) {

    //To identify the Tutorial fragment state and do
    //some action.
    open fun onScreenAppears() {

        //NoOperation
    }

    open fun onScreenScrolling() {

        //NoOperation
    }

    open fun onScreenDisappears() {

        //NoOperation
    }

    abstract fun isOnTouchEnable(): Boolean

    abstract fun setOnTouchEnable(isOnTouchEnable: Boolean)
}
