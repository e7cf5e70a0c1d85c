/*
 * Converts a dp Float to pixels with the system density, truncating; 10.5 at density 2.0 gives 21.
 */
package com.vellalia.app.util.extension

import android.content.res.Resources

val Float.dp get() = ((this * Resources.getSystem().displayMetrics.density).toInt())
