/*
 * Presenter that reports permission outcomes to a single registered callback.
 * checkPermissionGranted answers at once when the permission is already granted. Otherwise it asks
 * the PermissionManager to request it with this instance's request code, and the system's result
 * later returns through onRequestPermissionResult.
 */
package com.ibm.health.ui.permission

import java.util.concurrent.atomic.AtomicInteger

class RequestPermissionManagingPresenter(private val permissionManager: PermissionManager) {

    companion object {
        /**
         * Shared by all instances, so the codes run 1000, 1001, 1002 and so on in creation order.
         */
        private val requestCodes = AtomicInteger(1000)
    }

    /**
     * Null until setPermissionResponseHandler is called, and responses are silently dropped while
     * it is null.
     */
    private var permissionResponse: OnPermissionResponseCallback? = null
    private val requestCode = requestCodes.getAndIncrement()

    fun setPermissionResponseHandler(permissionResponse: OnPermissionResponseCallback) {
        this.permissionResponse = permissionResponse
    }

    fun checkPermissionGranted(permission: String) {
        if (permissionManager.isPermissionGranted(permission)) {
            permissionResponse?.onResponse(PermissionResponse(requestCode, permission, true))
        } else {
            permissionManager.requestPermission(requestCode, permission)
        }
    }

    fun onRequestPermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        rationales: List<Boolean>
    ) {
        // The incoming requestCode is passed through without being compared to this instance's
        // code. grantResults and rationales must be at least as long as permissions, or indexing
        // throws. An empty array produces no callbacks.
        permissions.forEachIndexed { index, permission ->
            permissionResponse?.onResponse(
                PermissionResponse(
                    requestCode,
                    permission,
                    grantResults[index].isGranted(),
                    rationales[index]
                )
            )
        }
    }

}
