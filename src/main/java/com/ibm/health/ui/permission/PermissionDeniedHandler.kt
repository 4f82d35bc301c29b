/*
 * Declares one no-argument method, permissionDenied, with no return value.
 */
package com.ibm.health.ui.permission

interface PermissionDeniedHandler {
    fun permissionDenied()
}
