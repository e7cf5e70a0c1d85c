/*
 * Pairs a View with a Product, and both fields take part in equality.
 */
package com.vellalia.app.event

import android.view.View

import com.vellalia.app.models.Product

data class ProductClickEvent(
    val view: View,
    val product: Product
) : EmptyEventContract
