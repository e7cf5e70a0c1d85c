/*
 * Immutable display item with a uid, title and image URI; both brush flags default to false.
 */
package com.vellalia.app.models

data class ItemRoutineWorksBestWith(val uid: String,
                                    val title: String,
                                    val imageUri: String,
                                    val isBrushItem: Boolean = false,
                                    val canChangeBrush: Boolean = false)
