/*
 * Runs the app-to-app encryption exchange screen as the view for EncryptionExchangePresenter. On
 * creation it attaches a permission-managing fragment and registers itself for its answers. Each
 * start binds the presenter and then asks for external-storage write permission. A grant hands
 * control to the presenter, which calls back for the documents directory, error dialogs or the
 * final redirect. A refusal closes the screen, and each stop unbinds the presenter.
 */
package com.ibm.health.ega.ui.app2app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.addFragmentToManager
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import org.koin.android.ext.android.inject
import java.io.File

class EncryptionExchangeActivity : AppCompatActivity(), EncryptionExchangeView {

    companion object {
        fun createIntent(context: Context) = Intent(context, EncryptionExchangeActivity::class.java)
    }

    private val presenter: EncryptionExchangePresenter by inject()
    /**
     * Created with the activity and added in onCreate, so permission requests and their callbacks
     * pass through this one instance.
     */
    private val permissionFragment: RequestPermissionManagingFragment = RequestPermissionManagingFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragmentToManager(fragment = permissionFragment, fragmentTag = EncryptionExchangeActivity::class.java.name)
        setPermissionResponseCallback(this)
    }

    override fun onStart() {
        super.onStart()
        // Binding comes before the permission request, so the view is attached when a granted
        // answer reaches handleEncryptionRequest. Since this runs on every start, the permission
        // is asked again each time the screen returns.
        presenter.bind(this)
        requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Answers for any other permission are ignored.
        if (permissionResponse.permission == android.Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (permissionResponse.isGranted) {
                presenter.handleEncryptionRequest()
            } else {
                finish()
            }
        }
    }

    override fun openRedirectUrl(redirectUrl: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)))
        // Finishing after launching the redirect keeps this screen off the back stack.
        finish()
    }

    /**
     * Android returns null here when shared storage is not available.
     */
    override fun getDocumentsDirectory(): File? = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun requestPermission(permission: String) {
        permissionFragment.requestPermission(permission)
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        permissionFragment.setPermissionResponseCallback(permissionResponse)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }
}
