/*
 * Turns a checkSelfPermission or grant-result code into a Boolean granted flag.
 */
@file:JvmName("PermissionManagerKt")

package com.ibm.health.ui.permission

import android.content.pm.PackageManager

fun Int.isGranted(): Boolean {
    return this == PackageManager.PERMISSION_GRANTED
}
