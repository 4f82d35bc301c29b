/*
 * Abstraction the presenter depends on for checking and requesting runtime permissions.
 */
package com.ibm.health.ui.permission

interface PermissionManager {
    fun isPermissionGranted(permission: String): Boolean
    fun requestPermission(requestCode: Int, permission: String)
}
