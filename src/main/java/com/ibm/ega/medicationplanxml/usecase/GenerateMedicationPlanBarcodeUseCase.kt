/*
 * Turns stored medication plans into DataMatrix images and PDF files. generateBarcode loads the
 * display form of one plan and renders each of its barcode strings as a DataMatrix bitmap. export
 * refreshes all compositions, runs generateBarcode for each successful one, saves the bitmaps as
 * files in pdfDir and joins them into one PDF named after the plan's title. Failed compositions
 * pass through as Left values. All output shares pdfDir, which is created when the use case is
 * constructed.
 */
package com.ibm.ega.medicationplanxml.usecase

import android.graphics.Bitmap
import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.android.common.util.saveToFile
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.ega.photo.sdk.ImageProcessingProvider
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class GenerateMedicationPlanBarcodeUseCase(
    private val medicationPlanUseCase: EgaGetMedicationPlanForDisplayUseCase,
    private val compositionInteractor: Interactor<in String, Composition, EgaError>,
    fileDirectory: File,
    private val imageSdk: ImageProcessing = ImageProcessingProvider.provideImageProcessing()
) : EgaGenerateMedicationPlanBarcodeUseCase {

    /**
     * Created up front with mkdirs so that later saveToFile and generatePdf calls write into an
     * existing directory.
     */
    private val pdfDir: File = File(fileDirectory.path).apply {
        mkdirs()
    }

    override fun generateBarcode(compositionId: String): Single<List<Bitmap>> {
        return medicationPlanUseCase.getMedicationPlanForDisplay(compositionId).map {
            // Each barcode string becomes one 1024 by 1024 bitmap, in the same order as the plan's
            // barcodes.
            it.barcodes.map { imageSdk.generateDataMatrix(it, 1024, 1024) }
        }
    }

    override fun export(): Single<List<Either<EgaError, File>>> {
        return compositionInteractor.refresh()
                .flatMap { it ->
                    // Plans that share a title get " (1)", " (2)", ... so each gets its own PDF.
                    val titles = mutableSetOf<String>()
                    Observable.fromIterable(it)
                            .flatMap { entry ->
                                when (entry) {
                                    is Either.Right -> {
                                        var title = entry.b.title
                                        var index = 1
                                        // Set.add returns false for a title already taken. With
                                        // three plans titled Plan, the first keeps Plan, the
                                        // second gets Plan (1), and the third skips Plan (1) and
                                        // gets Plan (2).
                                        while (!titles.add(title)) {
                                            title = "${entry.b.title} ($index)"
                                            index++
                                        }
                                        generateBarcode(entry.b.provideIdentifier())
                                                .map { Either.right(mapToPDF(title, it)) }
                                                .toObservable()
                                    }
                                    is Either.Left ->
                                        Observable.just(Either.Left(entry.a))
                                }
                            }

                            .toList()
                }
    }

    /**
     * Creates a pdf that is stored to a file.
     * Entry point for all action that result to a pdf creation.
     */
    internal fun mapToPDF(title: String, barcodes: List<Bitmap>): File {
        val files = barcodes.map {
            // Each bitmap is saved under its generationId inside pdfDir, and the PDF is then built
            // from these image files.
            val file = File(pdfDir, it.generationId.toString())
            it.saveToFile(file)
            file
        }
        return generatePDF(files, title)
    }

    /**
     * Creates a pdf and returns that the file.
     */
    private fun generatePDF(files: List<File>, title: String): File {
        // The file name is the deduplicated title with FileType.PDF as its extension, so plans
        // with the same title still get separate PDF files.
        val pdf = File(pdfDir, "$title.${FileType.PDF}")
        imageSdk.generatePdf(files, pdf)
        return pdf
    }
}
