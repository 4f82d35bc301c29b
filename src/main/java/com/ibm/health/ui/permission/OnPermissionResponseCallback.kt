/*
 * Callback that receives one PermissionResponse for each reported permission outcome.
 */
package com.ibm.health.ui.permission

interface OnPermissionResponseCallback {
    fun onResponse(permissionResponse: PermissionResponse)
}
