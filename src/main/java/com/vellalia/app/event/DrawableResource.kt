/*
 * Plain class holding a resource name string, so two instances are equal only by reference.
 */
package com.vellalia.app.event

class DrawableResource(val drawableRes: String)
