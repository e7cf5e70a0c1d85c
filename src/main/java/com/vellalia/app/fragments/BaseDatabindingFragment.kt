/*
 * Base fragment that inflates a data-binding layout, optionally obtains a view model scoped to
 * itself or its activity, and optionally creates a handler object, then passes both to the
 * binding. onCreateView fills binding and the view model. onViewCreated then calls the subclass
 * hooks, and onStart/onStop register and unregister the fragment with the default EventBus.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import kotlin.reflect.KClass
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

abstract class BaseDatabindingFragment<V: ViewModel, B: ViewDataBinding>(
    private val layoutResourceId: Int,
    private val viewModelClass: KClass<V>? = null,
    private val handler: KClass<*>? = null,
    private val isSharedViewModel: Boolean = false
) : Fragment() {

    /**
     * Stays null when no viewModelClass is passed; nullableViewModel reads it without throwing.
     */
    private var _viewModel : V? = null

    protected val nullableViewModel : V?
        get() = _viewModel

    /**
     * The getter throws NullPointerException if it is read before onCreateView or when no
     * viewModelClass was given.
     */
    protected var viewModel : V
        get() = _viewModel!!
        set(value) {
            _viewModel = value
        }

    protected lateinit var binding : B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutResourceId, container, false)

        viewModelClass?.run {
            viewModel = if(isSharedViewModel)
                // Shared mode asks the host activity's provider, so fragments of that activity
                // asking for the same class get one instance; activity!! throws if the fragment is
                // detached.
                ViewModelProviders.of(activity!!).get(java)
            else
                ViewModelProviders.of(this@BaseDatabindingFragment).get(java)
            // data binding variable id of the view model
            binding.setVariable(20, viewModel)
        }

        handler?.run {
            // data binding variable id of the handler
            try {
                binding.setVariable(1, java.newInstance())
            }catch (e: java.lang.InstantiationException){
                // Fallback when the handler has no usable no-argument constructor: it needs a
                // constructor whose only parameter is exactly this fragment's runtime class, and
                // receives the fragment.
                binding.setVariable(1, java.getDeclaredConstructor(this@BaseDatabindingFragment::class.java).newInstance(this@BaseDatabindingFragment))
            }
        }

        // Lets LiveData used in layout expressions update following this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        try {
            // EventBus throws if the object is already registered or has no @Subscribe method;
            // that failure is only logged.
            EventBus.getDefault().register(this)
        } catch (exception: EventBusException) {
            Timber.e(exception)
        }
    }

    override fun onStop() {
        super.onStop()
        // Registration can fail in onStart, so unregister only when registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLayoutReady(savedInstanceState)
        // The layout hook always runs; both view-model hooks run, in this order, only when a view
        // model exists.
        _viewModel?.run {
            onViewModelReady(this)
            onViewModelReady(this,savedInstanceState)
        }
    }

    protected open fun onLayoutReady(savedInstanceState: Bundle?) {
        //no-op
    }

    protected open fun onViewModelReady(viewModel : V) {
        //no-op
    }
    protected open fun onViewModelReady(viewModel : V, savedInstanceState: Bundle?) {
        //no-op
    }

    /**
     * Gives every subclass at least one subscriber method, so register does not throw for lacking
     * one.
     */
    @Subscribe
    fun onEvent(event: Any) {

    }
}
