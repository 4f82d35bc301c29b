// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: the settings a camera starts with or
// changes to.
package io.fotoapparat.configuration

import io.fotoapparat.parameter.Flash
import io.fotoapparat.preview.Frame

/** [frameProcessor] receives each preview frame of the started camera. */
class CameraConfiguration(val frameProcessor: ((Frame) -> Unit)? = null)

/** [flashMode] picks one of the camera's flash modes. */
class UpdateConfiguration(val flashMode: ((Iterable<Flash>) -> Flash?)? = null)
