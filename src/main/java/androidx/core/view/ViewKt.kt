/*
 * Shows a view, or hides it as GONE so it takes no space.
 */
@file:JvmName("ViewVisibilityKt")

package androidx.core.view

import android.view.View

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}
