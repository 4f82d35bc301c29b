/*
 * Fragment that implements RequestPermissionView by forwarding each call to a presenter. The
 * presenter is built in onCreate around a PermissionManagerImpl bound to this fragment. A request
 * starts with requestPermission, and the system's answer comes back in onRequestPermissionsResult.
 * That method adds each permission's rationale flag and hands everything to the presenter, which
 * then notifies the registered callback.
 */
package com.ibm.health.ui.permission

import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class RequestPermissionManagingFragment : Fragment(), RequestPermissionView {

    companion object {
        const val TAG = "RequestPermissionManagingFragment"
    }

    /**
     * Set only in onCreate, so calling either view method earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: RequestPermissionManagingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = RequestPermissionManagingPresenter(
            PermissionManagerImpl(this)
        )
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        presenter.setPermissionResponseHandler(permissionResponse)
    }

    override fun requestPermission(permission: String) {
        presenter.checkPermissionGranted(permission)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionResult(
            requestCode, permissions, grantResults, permissions.map {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    it
                )
            }
        )
    }

    /**
     * Delegate operator that returns this fragment itself as the view and ignores both arguments.
     */
    operator fun getValue(fragment: Fragment, property: KProperty<*>): RequestPermissionView {
        return this
    }
}
