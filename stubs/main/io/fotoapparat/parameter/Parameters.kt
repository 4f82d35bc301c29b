// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: the camera's parameters.
package io.fotoapparat.parameter

enum class ScaleType { CenterCrop }

enum class LensPosition { Back }

enum class Flash { Off, On }

class Resolution(val width: Int, val height: Int)
