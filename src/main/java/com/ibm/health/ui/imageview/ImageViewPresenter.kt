package com.ibm.health.ui.imageview

import android.net.Uri
import java.io.File

/**
 * Presenter for [ImageViewView]
 */
class ImageViewPresenter(private val imageUri: Uri?) {

    /**
     * Get the associated view of this presenter.
     *
     * @return - An implementation of [ImageViewView]
     */
    var view: ImageViewView? = null

    /**
     * Bind to a [ImageViewView]. Call the [afterBind] stage.
     *
     * @param view - An implementation of [ImageViewView]
     */
    fun bind(view: ImageViewView) {
        // A second bind while bound is ignored, so the first view stays and the image is not
        // loaded again.
        if (this.view != null) return
        this.view = view

        afterBind(view)
    }

    /**
     * Perform actions after binding to a view.
     *
     * @param view - An implementation of [ImageViewView]
     */
    fun afterBind(view: ImageViewView) {
        // A null Uri, or one without a path, shows nothing. Only the path is used, as a local
        // file.
        imageUri?.path?.let {
            view.displayImage(File(it))
        }
    }

    /**
     * Unbind the associated view.
     */
    fun unbind() {
        if (this.view == null) return
        view = null
    }
}
