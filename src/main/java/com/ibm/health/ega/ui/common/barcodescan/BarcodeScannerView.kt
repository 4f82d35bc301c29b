/*
 * Marks a view that requests permissions through an exposed permission-managing fragment.
 */
package com.ibm.health.ega.ui.common.barcodescan

import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.permission.RequestPermissionView

internal interface BarcodeScannerView : RequestPermissionView {
    val permissionFragment: RequestPermissionManagingFragment
}
