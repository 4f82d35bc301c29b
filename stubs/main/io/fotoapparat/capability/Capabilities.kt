// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: what the camera can do.
package io.fotoapparat.capability

import io.fotoapparat.parameter.Flash

class Capabilities(val flashModes: Set<Flash>)
