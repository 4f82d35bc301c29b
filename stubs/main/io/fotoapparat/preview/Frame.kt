// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: one preview frame.
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

/** [image] holds the frame's pixels in NV21, as a camera preview delivers them. */
class Frame(val size: Resolution, val image: ByteArray, val rotation: Int)
