// Stands in for Anko coroutines (org.jetbrains.anko.sdk25.coroutines): listeners whose handlers run as coroutines on the main thread.
package org.jetbrains.anko.sdk25.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

private fun launchHandler(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
    CoroutineScope(context).launch(block = block)
}

/**
 * The default Dispatchers.Main.immediate runs the handler at once when the event fires on the main
 * thread, unlike Anko's default, which posts it; the same holds for each listener below.
 */
fun View.onClick(
    context: CoroutineContext = Dispatchers.Main.immediate,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v -> launchHandler(context) { handler(v) } }
}

fun CompoundButton.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main.immediate,
    handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) {
    setOnCheckedChangeListener { buttonView, isChecked -> launchHandler(context) { handler(buttonView, isChecked) } }
}

fun View.onLayoutChange(
    context: CoroutineContext = Dispatchers.Main.immediate,
    handler: suspend CoroutineScope.(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                     oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) -> Unit
) {
    addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        launchHandler(context) { handler(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }
    }
}

fun View.onScrollChange(
    context: CoroutineContext = Dispatchers.Main.immediate,
    handler: suspend CoroutineScope.(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit
) {
    setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        launchHandler(context) { handler(v, scrollX, scrollY, oldScrollX, oldScrollY) }
    }
}

fun TextView.textChangedListener(
    context: CoroutineContext = Dispatchers.Main.immediate,
    init: __TextWatcher.() -> Unit
) {
    addTextChangedListener(__TextWatcher(context).apply(init))
}

/**
 * Only an onTextChanged handler can be set, through a; unlike Anko's watcher, before and after
 * changes take no handler.
 */
@Suppress("ClassName")
class __TextWatcher(private val context: CoroutineContext) : TextWatcher {
    private var onTextChanged: (suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit)? = null

    /** Sets the handler for onTextChanged(text, start, before, count). */
    fun a(listener: suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit) {
        onTextChanged = listener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val handler = onTextChanged ?: return
        launchHandler(context) { handler(s, start, before, count) }
    }

    override fun afterTextChanged(s: Editable?) {}
}
