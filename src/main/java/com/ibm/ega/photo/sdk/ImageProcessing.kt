package com.ibm.ega.photo.sdk

import com.ibm.ega.photo.sdk.barcode.BarcodeProcessing
import com.ibm.ega.photo.sdk.pdf.PdfProcessing
import com.ibm.ega.photo.sdk.photo.PhotoProcessing

/**
 * Interface for image processing
 */
interface ImageProcessing : PhotoProcessing, BarcodeProcessing, PdfProcessing
