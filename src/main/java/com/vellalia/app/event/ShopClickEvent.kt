/*
 * Shop click event; as a data class, its equality follows the held view.
 */
package com.vellalia.app.event

import android.view.View

data class ShopClickEvent(val view: View) : EmptyEventContract
