/*
 * Contract for the presenter: loading state, the barcode bitmap with its source string, and
 * closing the bottom sheet.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix

import android.graphics.Bitmap
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface KvConnectDataMatrixView: TechnicalErrorDialogView {
    fun showLoading()
    fun hideLoading()
    fun showGeneratedBarcode(barcode: Bitmap, kvmail: String)
    fun dismissBottomSheet()
}
