/*
 * Two-value enum, Forward with ordinal 0 and Backward with 1.
 */
package com.vellalia.app.event

enum class Direction {
    Forward,
    Backward
}
