/*
 * Writes a rendered key view to a file, either as a JPEG photo or as a PDF through PDFUtil;
 * neither export runs until the returned Single is subscribed.
 */
package com.ibm.health.ega.ui.authentication.registration.usecase

import android.graphics.Bitmap
import android.view.View
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.PDFUtil
import com.ibm.health.ui.util.generateBitmap
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream

class ExportKeyUseCase {

    companion object {
        private const val QUALITY = 60
    }

    fun exportKeyAsPhoto(file: File, photoView: View?): Single<File> {
        return Single.fromCallable {
            val view = photoView?.generateBitmap()
            // Quality 60 is on the 0–100 JPEG scale; use closes the stream even if compress
            // throws, and a null view leaves the file empty.
            FileOutputStream(file).use { out -> view?.compress(Bitmap.CompressFormat.JPEG, QUALITY, out) }
            view?.recycle()
            file
        }
    }

    fun exportKeyAsPdf(file: File, pdfView: View?): Single<File> {
        return Single.fromCallable { PDFUtil.generatePDF(file, pdfView) }
    }

}
