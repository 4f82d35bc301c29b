package com.ibm.ega.medicationplanxml.usecase

import android.graphics.Bitmap
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import io.reactivex.Single
import java.io.File

/**
 * Also Exportable, so export() gives one File or EgaError per stored Composition.
 */
interface EgaGenerateMedicationPlanBarcodeUseCase : Exportable<EgaError, File> {

    /**
     * Use this method to generate a DataMatrix per page in the XML.
     *
     * @param compositionId The id of the Composition
     *
     */
    fun generateBarcode(compositionId: String): Single<List<Bitmap>>

}
