/*
 * Immutable outcome for one permission. The rationale flag defaults to true when it is not
 * supplied.
 */
package com.ibm.health.ui.permission

data class PermissionResponse(
    val requestCode: Int,
    val permission: String,
    val isGranted: Boolean,
    val showPermissionRationale: Boolean = true
)
