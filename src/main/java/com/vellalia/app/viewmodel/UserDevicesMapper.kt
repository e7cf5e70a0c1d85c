/*
 * Lists the user's devices ordered by createdAt, with null createdAt first; a missing list gives
 * an empty one.
 */
package com.vellalia.app.viewmodel

import androidx.arch.core.util.Function
import com.vellalia.app.models.User
import com.vellalia.app.models.UserDevice

internal object UserDevicesMapper : Function<User, List<UserDevice>> {
    override fun apply(input: User) =
        (input.devices.orEmpty()).sortedWith(DeviceCreatedAtComparator())
}
