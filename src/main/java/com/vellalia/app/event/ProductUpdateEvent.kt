/*
 * Holds a nullable Product that is private to callers but still included in equals.
 */
package com.vellalia.app.event

import com.vellalia.app.models.Product

data class ProductUpdateEvent(
    private val product: Product?
)
