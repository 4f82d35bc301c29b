/*
 * Gives one shared object through which callers reach photo, barcode and PDF processing,
 * forwarding each call unchanged to one of three privately held workers and returning what that
 * worker returns. Context, model, edge detection, rotation and image processing go to the photo
 * worker. QR, DataMatrix and Code39 reading and generating go to the barcode worker, and PDF
 * creation goes to the PDF worker. The native library is loaded once, when the object is first
 * touched, so every forwarded call runs after that load.
 */
package com.ibm.ega.photo.sdk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.ega.photo.sdk.barcode.BarcodeProcessing
import com.ibm.ega.photo.sdk.barcode.BarcodeProcessingSdk
import com.ibm.ega.photo.sdk.pdf.PdfProcessing
import com.ibm.ega.photo.sdk.pdf.PdfProcessingSdk
import com.ibm.ega.photo.sdk.photo.PhotoProcessing
import com.ibm.ega.photo.sdk.photo.PhotoProcessingSdk
import com.ibm.ega.photo.sdk.util.ImageProcessingUtil
import java.io.File
import java.nio.ByteBuffer

/**
 * Implements all functions needed for image processing
 */
object ImageProcessingSdk : ImageProcessing, PhotoProcessing, BarcodeProcessing, PdfProcessing {

    /**
     * One instance per process, created with this object and shared by all callers of the photo
     * methods below.
     */
    private val photoProcessingSdk = PhotoProcessingSdk()

    private val barcodeProcessingSdk = BarcodeProcessingSdk()

    private val pdfProcessingSdk = PdfProcessingSdk()

    /**
     * Runs on first access, after the three fields above are built in declaration order, so their
     * constructors run before the native library is loaded.
     */
    init {
        ImageProcessingUtil.loadNativeLibrary()
    }

    override fun setAppContext(context: Context) = photoProcessingSdk.setAppContext(context)

    override fun loadModel() = photoProcessingSdk.loadModel()

    override fun unloadModel() = photoProcessingSdk.unloadModel()

    override fun detectDocumentEdges(bitmap: Bitmap) = photoProcessingSdk.detectDocumentEdges(bitmap)

    override fun rotateImage(bitmap: Bitmap, angle: Float) = photoProcessingSdk.rotateImage(bitmap, angle)

    override fun processImage(bitmap: Bitmap, edges: List<Point>) = photoProcessingSdk.processImage(bitmap, edges)

    /**
     * Both reading overloads of each code type forward the same arguments to the barcode worker;
     * only the image container differs, and the callback is passed through untouched.
     */
    override fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) =
        barcodeProcessingSdk.readQRCode(width, height, rotation, image, action)

    override fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) =
        barcodeProcessingSdk.readQRCode(width, height, rotation, image, action)

    override fun generateQRCode(text: String, width: Int, height: Int) = barcodeProcessingSdk.generateQRCode(text, width, height)

    override fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) =
        barcodeProcessingSdk.readDataMatrix(width, height, rotation, image, action)

    override fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) =
        barcodeProcessingSdk.readDataMatrix(width, height, rotation, image, action)

    override fun generateDataMatrix(text: String, width: Int, height: Int) =
        barcodeProcessingSdk.generateDataMatrix(text, width, height)

    override fun readCode39(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) =
        barcodeProcessingSdk.readCode39(width, height, rotation, image, action)

    override fun readCode39(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) =
        barcodeProcessingSdk.readCode39(width, height, rotation, image, action)

    override fun generatePdf(photos: List<File>, file: File)  = pdfProcessingSdk.generatePdf(photos, file)
}
