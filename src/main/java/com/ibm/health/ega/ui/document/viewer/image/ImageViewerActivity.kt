/*
 * Shows a document's image in a zoomable SubsamplingScaleImageView and acts as the view for an
 * injected ImageViewerPresenter, which is created with the document id taken from the launching
 * intent. The presenter is bound to this activity in onStart and unbound in onStop. onCreate sets
 * up the layout, the action bar and a tap-driven full-screen behaviour that differs between
 * portrait and landscape. Opening, sharing and permission calls from the presenter are passed on
 * to a DocumentOpenFragment, which is added to the fragment manager during onCreate.
 */
package com.ibm.health.ega.ui.document.viewer.image

import android.content.Context
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.util.addFragmentToManager
import com.ibm.health.ega.ui.common.util.toggleFragment
import com.ibm.health.ega.ui.document.open.DocumentOpenFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.util.hideSystemUI
import com.ibm.health.ui.util.toggleStatusBar
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ImageViewerActivity : BaseActivity(), ImageViewerView {

    companion object {
        private const val EXTRA_DOCUMENT_ID = "DOCUMENT_ID"
        /**
         * Callers set this on the intent from createIntent; reading it returns null when the extra
         * was never put.
         */
        var Intent.documentId: String?
            get() = getStringExtra(EXTRA_DOCUMENT_ID)
            set(documentId) {
                putExtra(EXTRA_DOCUMENT_ID, documentId)
            }

        /**
         * The returned intent carries no document id, so the caller must set documentId on it,
         * otherwise the presenter receives null as its parameter.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ImageViewerActivity::class.java)
        }
    }

    /**
     * Koin resolves this on first access, at the latest in onStart, so the id is read from
     * whatever intent the activity holds at that moment.
     */
    private val presenter: ImageViewerPresenter by inject { parametersOf(intent.documentId) }

    /**
     * Created once per activity instance; the same object is added in onCreate and receives every
     * delegated call below.
     */
    private val documentOpenFragment: DocumentOpenFragment by lazy { DocumentOpenFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_document_activity_document_viewer)
        setupActionBar()
        setupImageViewerFullScreenMode()
        // Runs during onCreate, before any of the delegating methods below can reach
        // documentOpenFragment.
        addFragmentToManager(documentOpenFragment, "DocumentOpenFragment")
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_document_image_view_menu, menu)
        // The menu parameter is nullable, so tinting the share icon white is skipped when there is
        // no menu.
        menu?.findItem(R.id.ega_menu_share)?.icon?.setTint(ContextCompat.getColor(this, R.color.ega_white))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.ega_menu_share -> {
                presenter.showShareSecurityHint()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = ""
        // Lets the content lay out behind the status bar, so toggling the status bar in portrait
        // does not resize the image.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    private fun setupImageViewerFullScreenMode() {
        // The mode is chosen once, from the orientation at creation time; each branch installs its
        // own tap handler on the image view.
        if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            setupImageViewerFullScreenModePortrait()
        } else {
            setupImageViewerFullScreenModeLandscape()
        }
    }

    private fun setupImageViewerFullScreenModePortrait() {
        // onSingleTapConfirmed fires only after the double-tap timeout passes, so a double tap
        // used for zooming does not also toggle the bars.
        val gestureDetectorCompat = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                window.toggleStatusBar()
                return true
            }
        })

        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view)
            .setOnTouchListener { _, event -> gestureDetectorCompat.onTouchEvent(event) }

        // Keeps the action bar in step with the status bar: if the reported visibility has the
        // FULLSCREEN bit cleared, the status bar is showing and the action bar is shown; if the
        // bit is set, both are hidden.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                supportActionBar?.show()
            } else {
                supportActionBar?.hide()
            }
        }
    }

    private fun setupImageViewerFullScreenModeLandscape() {
        // In landscape the system UI is hidden right away, and a tap then toggles only the action
        // bar, not the system bars.
        window.hideSystemUI()
        val gestureDetectorCompat = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                toggleToolbar()
                return true
            }
        })

        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view)
            .setOnTouchListener { _, event -> gestureDetectorCompat.onTouchEvent(event) }
    }

    private fun toggleToolbar() {
        supportActionBar?.let {
            if (supportActionBar!!.isShowing) {
                supportActionBar?.hide()
            } else {
                supportActionBar?.show()
            }
        }
    }

    override fun shareImage() {
        presenter.shareImage()
    }

    override fun displayImage(file: File) {
        // Uses the EXIF orientation so that rotated photos appear upright; it is set before
        // setImage so that the first render already uses it.
        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view).orientation =
            SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view)
            .setImage(ImageSource.uri(Uri.fromFile(file)))
    }

    override fun close() {
        finish()
    }

    override fun showDialog(model: EgaDialog) {
        // The dialog model's tag is used as the fragment tag.
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    /**
     * Adds or removes the loading indicator in its dedicated container depending on enabled.
     */
    override fun displayLoading(enabled: Boolean) {
        toggleFragment(
            enabled,
            R.id.ega_loading_fragment_image_viewer,
            null
        )
    }

    /**
     * This and the following overrides forward presenter requests unchanged to
     * documentOpenFragment.
     */
    override fun openPDFInExternalViewer(document: Document) {
        documentOpenFragment.openPDFInExternalViewer(document)
    }

    override fun openImageInInternalViewer(image: Document) {
        documentOpenFragment.openImageInInternalViewer(image)
    }

    override fun shareImage(image: Document) {
        documentOpenFragment.shareImage(image)
    }

    override fun openDocument(id: String) {
        documentOpenFragment.openDocument(id)
    }

    override fun openKvConnectAttachment(attachment: KvConnectAttachment) {
        documentOpenFragment.openKvConnectAttachment(attachment)
    }

    override fun requestPermission(permission: String) {
        documentOpenFragment.requestPermission(permission)
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        documentOpenFragment.setPermissionResponseCallback(permissionResponse)
    }
}
