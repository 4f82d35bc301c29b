/*
 * Callbacks that the export presenter drives: showing the key's hex string as text and as a QR
 * image, supplying views to render for export, and saving or sharing the exported file.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import android.graphics.Bitmap
import android.view.View

import androidx.annotation.StringRes

import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.dialog.DialogView

import java.io.File

interface SecurityKeyExportView : DialogView, LoadingView, TechnicalErrorDialogView {
    /**
     * The views returned by getBitmapView and getPDFView are what the presenter passes to the
     * export use case.
     */
    fun getBitmapView(bitmap: Bitmap, hex: String): View
    fun setFingerPrintText(fingerprintHexString: String)

    fun setQrImage(fingerprintHexString: String, qrCodeUtil: QRCodeUtil)

    fun getPDFView(bitmap: Bitmap, hex: String): View

    fun getString(@StringRes stringRes: Int): String

    fun updateMediaScanner(file: File, fileType: FileType)
    fun showShareSecurityDialog(file: File, fileType: FileType)
}
