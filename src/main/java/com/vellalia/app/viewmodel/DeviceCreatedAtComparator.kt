/*
 * Casts both values to UserDevice and orders them by createdAt; compareValues puts a null
 * createdAt before any non-null one.
 */
package com.vellalia.app.viewmodel

import com.vellalia.app.models.UserDevice
import java.util.Comparator

class DeviceCreatedAtComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aUserDevice = a as UserDevice
        val bUserDevice = b as UserDevice

        return compareValues(aUserDevice.createdAt, bUserDevice.createdAt)

    }
}
