package com.ibm.ega.photo.sdk.barcode

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * Readers in BarcodeProcessingSdk treat the image as one byte per pixel, width * height bytes in
 * total, and read only the middle of the longer side, with 15% cut off at each end. The ByteArray
 * form copies the first width * height bytes and fails if the array is shorter. The ByteBuffer
 * form is used as passed and must be direct. The action runs at most once, with the text of the
 * first code found, before the read call returns; nothing is called when no code is found.
 * Generators throw IllegalStateException when writing fails.
 */
interface BarcodeProcessing {

    /**
     * Read a QR Code from an image buffer
     *
     * @param width Image width
     * @param height Image height
     * @param rotation Result point rotation
     * @param image Image raw ByteArray
     * @param action Callback that gets called if a QR Code was found
     */
    fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String)->Unit)

    /**
     * Read a QR Code from an image buffer
     *
     * @param width Image width
     * @param height Image height
     * @param rotation Result point rotation
     * @param image Image direct ByteBuffer
     * @param action Callback that gets called if a QR Code was found
     */
    fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String)->Unit)

    /**
     * Generate a QR Code from a given text.
     * The QR Code will be created as a Bitmap inside a [width] times [height] area.
     *
     * @param text String that shall be inside the QR Code
     * @param width Width of generated Bitmap
     * @param height Height of generated Bitmap
     *
     * @return Bitmap with given [text] as QR Code
     */
    fun generateQRCode(text: String, width: Int, height: Int): Bitmap

    /**
     * Read a DataMatrix code from an image buffer
     *
     * @param width Image width
     * @param height Image height
     * @param rotation Result point rotation
     * @param image Image raw ByteArray
     * @param action Callback that gets called if a DataMatrix code was found
     */
    fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String)->Unit)

    /**
     * Read a DataMatrix code from an image buffer
     *
     * @param width Image width
     * @param height Image height
     * @param rotation Result point rotation
     * @param image Image direct ByteBuffer
     * @param action Callback that gets called if a DataMatrix code was found
     */
    fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String)->Unit)

    /**
     * Generate a DataMatrix code from a given text.
     * The DataMatrix code will be created as a Bitmap inside a [width] times [height] area.
     *
     * @param text String that shall be inside the DataMatrix code
     * @param width Width of generated Bitmap
     * @param height Height of generated Bitmap
     *
     * @return Bitmap with given [text] as DataMatrix code
     */
    fun generateDataMatrix(text: String, width: Int, height: Int): Bitmap

    /**
     * Read a Code39 code from an image buffer
     *
     * @param width Image width
     * @param height Image height
     * @param rotation Result point rotation
     * @param image Image raw ByteArray
     * @param action Callback that gets called if a Code39 code was found
     */
    fun readCode39(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String)->Unit)

    /**
     * Read a Code 39 code from an image buffer
     *
     * @param width Image width
     * @param height Image height
     * @param rotation Result point rotation
     * @param image Image direct ByteBuffer
     * @param action Callback that gets called if a Code 39 code was found
     */
    fun readCode39(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String)->Unit)

}
