/*
 * Implements PermissionManager by delegating to a Fragment. Checks go through ContextCompat
 * against the fragment's context. Requests go through Fragment.requestPermissions, so their
 * results arrive in that same fragment's onRequestPermissionsResult.
 */
package com.ibm.health.ui.permission

import android.annotation.TargetApi
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class PermissionManagerImpl(private val fragment: Fragment) : PermissionManager {

    override fun isPermissionGranted(permission: String): Boolean {
        return checkGranted(fragment, permission)
    }

    /**
     * Below API 23 (M), permissions are granted at install time, so this returns true without
     * checking. It throws IllegalStateException when the fragment has no context, as when it is
     * not attached.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun checkGranted(fragment: Fragment, permission: String): Boolean =
        SDK_INT < M || ContextCompat.checkSelfPermission(
            fragment.context ?: throw IllegalStateException(), permission
        ).isGranted()

    override fun requestPermission(requestCode: Int, permission: String) {
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }

    /**
     * Delegate operator for Kotlin's by syntax. It builds a new manager for the owning fragment
     * instead of returning this instance.
     */
    operator fun getValue(fragment: Fragment, property: KProperty<*>): PermissionManager {
        return PermissionManagerImpl(fragment)
    }

}
