/*
 * Compares two dotted version names numerically, section by section from the left, after stripping
 * every character other than digits and dots.
 */
package com.vellalia.app.util.extension

import kotlin.math.max

private val nonVersionNameCharacters by lazy { "[^0-9.]".toRegex() }

fun String?.isNewerVersionNameThan(installedVersion: String?): Boolean {
    val serverVersionNameSections = this?.replace(nonVersionNameCharacters, "")
        .orEmpty()
        .split(".")
    val installedVersionNameSections = installedVersion
        ?.replace(nonVersionNameCharacters, "")
        .orEmpty()
        .split(".")
    val versionSectionCount = max(serverVersionNameSections.size, installedVersionNameSections.size)

    for (i in 0 until versionSectionCount) {
        // Missing or empty sections count as 0, so "v1.10" beats "1.9.5" (10 > 9) and "1.2" equals
        // "1.2.0", returning false.
        val serverVersionSection = serverVersionNameSections.getOrNull(i)?.toIntOrNull() ?: 0
        val installedVersionSection = installedVersionNameSections.getOrNull(i)?.toIntOrNull() ?: 0

        if (serverVersionSection > installedVersionSection) {
            return true
        } else if (serverVersionSection < installedVersionSection) {
            return false
        }
    }

    return false
}
