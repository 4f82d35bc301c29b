// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: results that arrive later, on the
// main thread.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

interface WhenDoneListener<T> {
    fun whenDone(it: T?)
}

class PendingResult<T>(private val result: () -> T?) {

    fun whenDone(listener: WhenDoneListener<T>) = whenAvailable { listener.whenDone(it) }

    fun whenAvailable(callback: (T?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(result()) }
    }
}

class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

class PhotoResult(private val photo: PendingResult<BitmapPhoto>) {
    fun toBitmap() = photo
}
