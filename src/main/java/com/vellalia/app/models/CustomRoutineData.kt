/*
 * Bundles a versioned settings list, a custom flag and an optional string-to-int descriptor map.
 */
package com.vellalia.app.models

data class CustomRoutineData(val version: Int, val payload: List<CustomRoutineSettingsData>, val isCustom: Boolean, val deviceRoutineDescriptors: HashMap<String, Int>?)
