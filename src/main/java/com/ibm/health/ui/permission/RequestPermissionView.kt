/*
 * Caller-facing contract: register the callback before requesting, or any immediate response is
 * lost.
 */
package com.ibm.health.ui.permission

interface RequestPermissionView {
    fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback)
    fun requestPermission(permission: String)
}
