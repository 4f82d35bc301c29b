/*
 * Lets the user export their data in two ways: saving it locally after the storage permission is
 * granted, or sharing a zip file after confirming a security hint. The activity wires up the
 * buttons, dialogs and a permission fragment. The presenter, bound only between onStart and
 * onStop, is triggered through onLocalSaveClick or exportAndShare and can call back through the
 * DataExportView methods here to toggle loading, show results or errors, or share the file. The
 * permission fragment must be added and given this activity as its callback in onCreate, before
 * any permission request.
 */
package com.ibm.health.ega.ui.settings.dataexport

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.FileUtils
import com.ibm.health.ega.ui.common.util.addFragmentToManager
import com.ibm.health.ega.ui.common.util.toggleFragment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.util.setTransparentStatusBar
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.io.File

class DataExportActivity : BaseActivity(), DataExportView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    private val presenter: DataExportPresenter by inject()
    /**
     * Created once per activity instance and added to the fragment manager under TAG; permission
     * requests and their responses both pass through it.
     */
    private val permissionFragment: RequestPermissionManagingFragment = RequestPermissionManagingFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_data_export_activity)
        window.setTransparentStatusBar(false)

        val header: EgaDetailViewHeader = findViewById(R.id.ega_data_export_header)
        header.setMenuItems(emptyList())
        header.setBackButtonAction { finish() }

        findViewById<Button>(R.id.ega_data_export_local_save_btn).setOnClickListener {
            // Saving does not call the presenter directly: it first requests the write permission,
            // and onResponse goes on only if that permission is granted.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        findViewById<Button>(R.id.ega_data_export_share_btn).setOnClickListener {
            // Sharing starts with a confirmation dialog, and the export runs only from that
            // dialog's positive action.
            showShareSecurityHint()
        }

        // Adding the fragment and registering this activity as its callback happen here, before
        // any button tap can request a permission through it.
        addPermissionFragment()
        setPermissionResponseCallback(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showExportSuccessfulDialog() {
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_settings_export_success_message,
                messageRes = R.string.ega_settings_export_save_success_message,
                positiveButtonText = R.string.ega_ok
            )
        )
    }

    override fun showShareSecurityHint() {
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_share_alert_title,
                messageRes = R.string.ega_share_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = {
                    presenter.exportAndShare(
                        File(cacheDir, "${DataExportPresenter.exportFileName}.zip")
                    )
                }
            )
        )
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Only the write-storage permission is handled, and responses for any other permission
        // fall through without effect; a denial is only logged, so the user sees no dialog.
        when (permissionResponse.permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                if (permissionResponse.isGranted) {
                    presenter.onLocalSaveClick()
                } else {
                    Timber.w("Write External storage permission denied")
                }
            }
        }
    }

    override fun showDialog(model: EgaDialog) {
        // The dialog model's tag becomes the fragment tag.
        InfoDialogFragment
            .newInstance(model)
            .show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun toggleLoading(visible: Boolean) {
        // Passes the visibility flag, the loading slot id and the content container to the
        // toggleFragment helper.
        toggleFragment(
            visible,
            R.id.ega_data_export_loading,
            findViewById<LinearLayout>(R.id.ega_data_export_container)
        )
    }

    private fun addPermissionFragment() {
        addFragmentToManager(permissionFragment, TAG)
    }

    override fun requestPermission(permission: String) {
        permissionFragment.requestPermission(permission)
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        permissionFragment.setPermissionResponseCallback(permissionResponse)
    }

    override fun shareZipFile(file: File) {
        FileUtils.shareZipFile(this, file)
    }

    companion object {
        /**
         * The fully qualified class name serves as the fragment tag for the permission fragment.
         */
        private val TAG: String = DataExportActivity::class.java.name

        fun createIntent(context: Context): Intent =
            Intent(context, DataExportActivity::class.java)
    }
}
