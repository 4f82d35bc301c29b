// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: a started camera hands the frames and
// pictures that a host or test feeds in through the companion object to the project's code, and
// delivers none otherwise.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraRenderer
import io.fotoapparat.view.FocusView
import java.util.concurrent.CopyOnWriteArrayList

class Fotoapparat(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val view: CameraRenderer,
    @Suppress("UNUSED_PARAMETER") focusView: FocusView? = null,
    private val lensPosition: (Iterable<LensPosition>) -> LensPosition? = back(),
    private val scaleType: ScaleType = ScaleType.CenterCrop,
    cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    private val logger: Logger = loggers(),
    private val cameraErrorCallback: (CameraException) -> Unit = {}
) {
    private val frameProcessor = cameraConfiguration.frameProcessor
    private var flash = Flash.Off

    /** Opens the camera of the chosen lens; from then on it hands delivered frames on. */
    fun start() {
        val lens = lensPosition(LensPosition.values().asIterable())
            ?: return cameraErrorCallback(CameraException("No camera for the selected lens position"))
        view.setScaleType(scaleType)
        running += this
        logger.log("Camera started, lens $lens")
    }

    fun stop() {
        running -= this
        logger.log("Camera stopped")
    }

    fun getCapabilities() = PendingResult { Capabilities(flashModes) }

    /** Applies the flash selector to the modes the camera has; with no match the mode stays. */
    fun updateConfiguration(configuration: UpdateConfiguration) {
        configuration.flashMode?.invoke(flashModes)?.let { flash = it }
        logger.log("Flash mode $flash")
    }

    fun takePicture() = PhotoResult(PendingResult { pictureSource?.invoke() })

    companion object {
        private val running = CopyOnWriteArrayList<Fotoapparat>()

        /** The flash modes the camera reports; none unless a host or test sets them. */
        @JvmStatic @Volatile var flashModes: Set<Flash> = emptySet()

        /** Where a picture comes from; without one, takePicture gives no photo. */
        @JvmStatic @Volatile var pictureSource: (() -> BitmapPhoto?)? = null

        /** Hands [frame] to the frame processor of every started camera, as its next preview frame. */
        @JvmStatic
        fun deliverFrame(frame: Frame) = running.forEach { it.frameProcessor?.invoke(frame) }
    }
}
