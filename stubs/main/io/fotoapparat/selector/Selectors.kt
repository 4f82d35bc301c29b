// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: selectors that pick one of the
// options the camera has, or none.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.LensPosition

fun back(): (Iterable<LensPosition>) -> LensPosition? = { it.firstOrNull { lens -> lens == LensPosition.Back } }

fun on(): (Iterable<Flash>) -> Flash? = { it.firstOrNull { mode -> mode == Flash.On } }

fun off(): (Iterable<Flash>) -> Flash? = { it.firstOrNull { mode -> mode == Flash.Off } }
