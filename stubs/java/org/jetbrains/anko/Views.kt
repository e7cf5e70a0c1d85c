// Stands in for Anko (org.jetbrains.anko): View/TextView helpers (find, childrenRecursiveSequence, backgroundResource, textColor).
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

/** Every descendant of the view, depth first, not the view itself. */
fun View.childrenRecursiveSequence(): Sequence<View> = sequence {
    val group = this@childrenRecursiveSequence as? ViewGroup ?: return@sequence
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        yield(child)
        yieldAll(child.childrenRecursiveSequence())
    }
}

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource can only be set")
    set(value) = setBackgroundResource(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
