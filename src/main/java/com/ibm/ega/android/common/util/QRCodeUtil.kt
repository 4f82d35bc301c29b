package com.ibm.ega.android.common.util

/**
 * Simple object for static values.
 */
object QRCodeUtil {
    /**
     * Default width.
     */
    const val DEFAULT_WIDTH = 1024

    /**
     * Default height.
     */
    const val DEFAULT_HEIGHT = 1024
}
