// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: a camera failure, as reported to
// the camera error callback.
package io.fotoapparat.exception.camera

class CameraException(message: String) : RuntimeException(message)
