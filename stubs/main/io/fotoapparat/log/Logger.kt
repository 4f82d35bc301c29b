// Stand-in for Fotoapparat 2.7 (io.fotoapparat:fotoapparat, not served by any registry), written
// from the project's callers. The camera device is not rebuilt: the camera's log.
package io.fotoapparat.log

import android.util.Log

interface Logger {
    fun log(message: String)
}

fun logcat(): Logger = object : Logger {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}

fun loggers(vararg loggers: Logger): Logger = object : Logger {
    override fun log(message: String) = loggers.forEach { it.log(message) }
}
