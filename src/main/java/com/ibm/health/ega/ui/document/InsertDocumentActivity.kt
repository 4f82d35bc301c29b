/*
 * Hosts the document-insert screen, which asks for storage read permission and then opens a system
 * file picker, with all decisions left to an injected presenter. onCreate adds the permission
 * fragment and makes the presenter its response callback. onStart binds the presenter, which may
 * then request permission. The presenter calls openFilePicker, and an OK result with the matching
 * request code is passed back to it. onStop unbinds the presenter, so binding and unbinding follow
 * the start/stop cycle.
 */
package com.ibm.health.ega.ui.document

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.permission.RequestPermissionView
import com.ibm.health.ui.util.doInitFragmentAndAdd
import org.koin.android.ext.android.inject

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * the framework can instantiate; a caller can still supply its own fragment.
 */
class InsertDocumentActivity(
    private val permissionRequest: RequestPermissionManagingFragment = RequestPermissionManagingFragment()
) : BaseActivity(), InsertDocumentView, RequestPermissionView {

    private val presenter: InsertDocumentPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_document_insert_document)
        addPermissionFragment()
    }

    private fun addPermissionFragment() {
        doInitFragmentAndAdd(supportFragmentManager, R.id.ega_layout_fragment_container, null, true) { permissionRequest }
        // Permission results from the fragment are delivered to the presenter's onResponse, which
        // decides between the picker and the error dialog.
        setPermissionResponseCallback(presenter)
    }

    override fun onStart() {
        super.onStart()

        // Binding on every start requests the permission again each time the activity comes back
        // to the foreground, until the file picker has been opened once.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop keeps the presenter from calling into a view that is no
        // longer started.
        presenter.unbind()
        super.onStop()
    }

    override fun openFilePicker(intent: Intent) {
        startActivityForResult(intent, REQUEST_DOCUMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes are ignored, so the presenter hears
        // only about successful picks.
        if (requestCode == REQUEST_DOCUMENT && resultCode == Activity.RESULT_OK) {
            presenter.handleFilePickerResponse()
        }
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model)
            .show(supportFragmentManager)
    }

    override fun requestPermission(permission: String) {
        permissionRequest.requestPermission(permission)
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        permissionRequest.setPermissionResponseCallback(permissionResponse)
    }

    companion object {
        /**
         * Tags the picker launch so onActivityResult can recognise its result.
         */
        const val REQUEST_DOCUMENT = 12
    }
}
