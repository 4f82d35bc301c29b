/*
 * Runs the file pick flow for subclasses. openFilePicker records the type and asks for
 * READ_EXTERNAL_STORAGE through a child RequestPermissionManagingFragment added in onCreate. When
 * the grant arrives in onResponse, an ACTION_GET_CONTENT picker is started. Its result is handed
 * to a BaseFilePickerPresenter that is bound in onStart and unbound in onDestroy. A denial goes to
 * the presenter instead.
 */
package com.ibm.health.ui.filepicker

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.permission.RequestPermissionView
import com.ibm.health.ui.util.addChildFragment
import timber.log.Timber

/**
 * Fragment which can open the file picker and handle the result.
 */
abstract class BaseFilePickerFragment : Fragment(),
    FilePickerView,
    RequestPermissionView,
    OnPermissionResponseCallback {

    private val presenter = BaseFilePickerPresenter()

    private val permissionFragment = RequestPermissionManagingFragment()

    /**
     * Held across the asynchronous permission request so onResponse knows which MIME type and
     * selection mode to use. Defaults to IMAGE.
     */
    private var selectedFileType: FilePickerType = FilePickerType.IMAGE

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPermissionFragment()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results with other request codes, or results that arrive while the fragment has no
        // activity, are ignored.
        if (requestCode == FILE_PICKER_REQUEST_CODE && activity != null) {
            // A multi-selection arrives as clipData and a single pick as data. The presenter
            // decides which one to use.
            presenter.onFilePicked(resultCode, intent?.data, intent?.clipData)
        }
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        permissionFragment.setPermissionResponseCallback(permissionResponse)
    }

    override fun requestPermission(permission: String) {
        permissionFragment.requestPermission(permission)
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Only the storage permission is handled. Other permissions fall through with no action.
        when (permissionResponse.permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                if (!permissionResponse.isGranted) {
                    Timber.w("Read External storage permission denied")
                    presenter.permissionDenied()
                } else {
                    val fileType = selectedFileType
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = fileType.mimeType
                    // IMAGE allows several files and PDF allows only one.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileType.isMultiSelect)
                    startActivityForResult(intent, FILE_PICKER_REQUEST_CODE)
                }
            }
        }
    }

    fun openFilePicker(type: FilePickerType) {
        selectedFileType = type
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun addPermissionFragment() {
        addChildFragment(permissionFragment, "RequestPermissionManagingFragment")
        // Routes permission results back to this fragment's onResponse.
        setPermissionResponseCallback(this)
    }

    override fun onDestroy() {
        presenter.unbind()
        super.onDestroy()
    }

    companion object {
        private const val FILE_PICKER_REQUEST_CODE = 782
    }
}
