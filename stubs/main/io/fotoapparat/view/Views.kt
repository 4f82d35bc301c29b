// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: the views. No preview is drawn, so
// both are plain FrameLayouts.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.fotoapparat.parameter.ScaleType

/** Where a camera shows its preview. */
interface CameraRenderer {
    fun setScaleType(scaleType: ScaleType)
}

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), CameraRenderer {

    var scaleType = ScaleType.CenterCrop
        private set

    override fun setScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
    }
}

class FocusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
