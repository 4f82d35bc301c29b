/*
 * Shows one image file, passed as a Uri extra, in a zoomable SubsamplingScaleImageView. onCreate
 * reads the Uri and builds a presenter. Each onStart binds the presenter, which calls back into
 * displayImage when the Uri has a path, and onStop unbinds it. The way a single tap behaves is
 * chosen once, from the orientation at creation: in portrait a tap toggles the status bar and the
 * action bar follows it, while in landscape system UI is hidden and a tap toggles only the action
 * bar.
 */
package com.ibm.health.ui.imageview

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ibm.health.ui.R
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.hideSystemUI
import com.ibm.health.ui.util.toggleStatusBar
import java.io.File

/**
 * An activity that displays images.
 */
open class ImageViewActivity : AppCompatActivity(), ImageViewView {

    companion object {

        /**
         * The same key is written by createIntent and read in onCreate, so both must keep using
         * this constant.
         */
        const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"

        /**
         * Factory to create an activity intent.
         *
         * @param imageUri - Image uri to display
         * @param context  - The source for creating Intent
         */
        fun createIntent(context: Context, imageUri: Uri): Intent =
            Intent(context, ImageViewActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putParcelable(
                    EXTRA_IMAGE_URI,
                    imageUri
                )
                putExtras(bundle)
            }
    }

    /**
     * Assigned in onCreate, so it is ready before onStart and onStop use it.
     */
    private lateinit var presenter: ImageViewPresenter

    //region: lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_common_activity_image_view)

        // This is null when the intent lacks the extra; the presenter accepts null and then shows
        // nothing.
        val imageUri = intent.getParcelableExtra<Uri>(EXTRA_IMAGE_URI)

        presenter = ImageViewPresenter(imageUri)

        setupActionBar()
        setupImageViewerFullScreenMode()
    }

    override fun onStart() {
        super.onStart()

        // Since onStop unbinds, every return to the foreground binds again and reloads the image
        // through displayImage.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()

        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow enabled in setupActionBar closes this screen. Other items return false
            // so the default handling still runs.
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = ""

        // Lay out the content behind the status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    private fun setupImageViewerFullScreenMode() {
        // The orientation is checked only here, so a rotation that doesn't recreate the activity
        // keeps the first mode.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupImageViewerFullScreenModePortrait()
        } else {
            setupImageViewerFullScreenModeLandscape()
        }
    }

    private fun setupImageViewerFullScreenModePortrait() {
        val detector = GestureDetector(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    window.toggleStatusBar()
                    return true
                }
            })
        // Every touch goes to the detector, which reports a single tap only once a double tap is
        // ruled out.
        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view).setOnTouchListener { view, event -> detector.onTouchEvent(event) }

        // Show/Hide the ActionBar together with the status bar
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                supportActionBar?.show()
            } else {
                supportActionBar?.hide()
            }
        }
    }

    private fun setupImageViewerFullScreenModeLandscape() {
        window.hideSystemUI()

        val detector = GestureDetector(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Here the tap toggles only the action bar and leaves system UI as
                    // hideSystemUI set it.
                    toggleToolbar()
                    return true
                }
            })
        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view).setOnTouchListener { view, event -> detector.onTouchEvent(event) }
    }

    private fun toggleToolbar() {
        // With no action bar, nothing happens.
        supportActionBar?.run {
            if (isShowing) {
                hide()
            } else {
                show()
            }
        }
    }

    override fun displayImage(file: File) {
        // This is set before setImage so that photos rotated by EXIF display upright.
        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view).orientation =
            SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        findViewById<SubsamplingScaleImageView>(R.id.ega_image_view).setImage(
            ImageSource.uri(
                Uri.fromFile(
                    file
                )
            )
        )
    }

    override fun showDialog(model: EgaDialog) {
        val fragment = InfoDialogFragment.newInstance(model)
        // The model's tag becomes the fragment tag in the fragment manager.
        fragment.show(supportFragmentManager, model.tag)
    }
}
