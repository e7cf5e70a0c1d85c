package com.vellalia.app.util.extension

import com.google.android.material.shadow.ShadowRenderer
import com.google.android.material.shape.MaterialShapeDrawable

// The shadow renderer is private, so it is read through reflection
fun MaterialShapeDrawable.setShadowPaintColor(color: Int) {
    // If the Material library has no such field, getDeclaredField throws NoSuchFieldException,
    // and the cast fails if it holds something else.
    val oField = MaterialShapeDrawable::class.java.getDeclaredField("shadowRenderer")
    oField.isAccessible = true
    (oField.get(this) as ShadowRenderer).shadowPaint.color = color
}
