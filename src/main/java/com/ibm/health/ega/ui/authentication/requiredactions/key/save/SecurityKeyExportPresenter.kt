/*
 * Loads or generates the recovery key when a view binds, then shows its hex form as text and as a
 * QR image. On request it exports the key as a PDF or photo and then saves or shares the file. The
 * loaded key is cached in keyInformation, so an export does nothing until that load has succeeded.
 * The export type chooses the view to render, the use case method, the error dialog and the final
 * save or share action.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import android.graphics.Bitmap
import android.view.View

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.util.toHex
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.authentication.FixedGetOrGenerateKeyUseCase
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

import java.io.File

import timber.log.Timber

open class SecurityKeyExportPresenter<T : SecurityKeyExportView> constructor(
    private val useCase: ExportKeyUseCase,
    private var getOrGenerateKeyUseCase: EgaGetOrGenerateKeyUseCase,
    private val qrCodeUtil: QRCodeUtil,
    private val scheduler: SchedulerProvider
) : BasePresenter<T>() {

    /**
     * Export passes this subject to wrapWithDelayedLoading, and the subscription set up in
     * handleLoading forwards its values to view().toggleLoading.
     */
    protected val loadingSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Completes after the first key has been stored and shown; onComplete calls on a subject that
     * has already completed have no effect.
     */
    protected val keyGeneratedSubject: CompletableSubject = CompletableSubject.create()
    /**
     * Null until the key load in afterBind succeeds; while it is null, createQRCode returns null
     * and export requests are silently dropped.
     */
    protected var keyInformation: KeyInformation? = null

    /**
     * handleLoading subscribes first, so loading updates are wired before any export starts. The
     * key is fetched on the compute scheduler and the view is touched only on main. A failed load
     * is only logged and leaves keyInformation null.
     */
    override fun afterBind(view: T) {
        handleLoading()
        addDisposable(
            getOrGenerateKey()
                .subscribeOn(scheduler.compute)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = {
                        keyInformation = it
                        val qrCodeString = it.recoveryKey.key.encoded.toHex()
                        view.setFingerPrintText(qrCodeString)
                        view.setQrImage(qrCodeString, qrCodeUtil)
                        keyGeneratedSubject.onComplete()
                    }
                )
        )
    }

    fun createOrSharePdfDependingOn(
        exportedExportedKeyType: ExportedKeyType,
        file: File
    ) {
        // The let yields a pair of the export type and a Single that is not yet subscribed. It is
        // null when no key is loaded, and then neither the loading indicator nor any dialog
        // appears.
        val qrCodeBitmap = createQRCode()?.let { (qrCode, qrCodeString) ->
            view().toggleLoading(true)

            // Can be null when no view is bound, because createViewDependingOn reads the nullable
            // view property; a null view is handed to the use case as it is.
            val viewToExport = createViewDependingOn(exportedExportedKeyType, qrCode, qrCodeString)
            val exportedKeyFile = when (exportedExportedKeyType) {
                PDF_SAVE, PDF_SHARE -> useCase.exportKeyAsPdf(file, viewToExport)
                PHOTO_SAVE, PHOTO_SHARE -> useCase.exportKeyAsPhoto(file, viewToExport)
            }.wrapWithDelayedLoading(loadingSubject, scheduler)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)

            exportedExportedKeyType to exportedKeyFile
        }

        qrCodeBitmap?.let {
            // Subscribing here starts the export. A failure shows a dialog that matches the type,
            // so a failed PDF_SHARE shows the PDF generation message.
            addDisposable(
                it.second.subscribeBy(
                    onError = { error ->
                        Timber.e(error)
                        view().showDialog(createErrorDialogBy(exportedExportedKeyType))
                    },
                    onSuccess = { exportedKeyFile ->
                        saveOrShareFile(exportedExportedKeyType, exportedKeyFile)
                    }
                )
            )
        }
    }

    /**
     * PDF types get a dedicated message resource, while photo types use the dialog's default
     * values.
     */
    private fun createErrorDialogBy(exportedExportedKeyType: ExportedKeyType): EgaDialog.Error {
        return when (exportedExportedKeyType) {
            PDF_SAVE, PDF_SHARE -> EgaDialog.Error(
                messageRes = com.ibm.health.ega.ui.R.string.ega_registration_key_pdfgeneration_error
            )
            PHOTO_SAVE, PHOTO_SHARE -> EgaDialog.Error()
        }
    }

    /**
     * SAVE types pass the file to the media scanner and SHARE types open the share dialog. PDF
     * types use FileType.PDF and photo types use FileType.JPEG.
     */
    private fun saveOrShareFile(
        exportedExportedKeyType: ExportedKeyType,
        exportedKeyFile: File
    ) {
        when (exportedExportedKeyType) {
            PDF_SAVE -> view().updateMediaScanner(exportedKeyFile, FileType.PDF)
            PDF_SHARE -> view().showShareSecurityDialog(exportedKeyFile, FileType.PDF)
            PHOTO_SAVE -> view().updateMediaScanner(exportedKeyFile, FileType.JPEG)
            PHOTO_SHARE ->
                view().showShareSecurityDialog(exportedKeyFile, FileType.JPEG)
        }
    }

    /**
     * Builds the same hex string that afterBind shows, so the exported QR code and text match the
     * screen. The bitmap is QR_CODE_SIDE_PX square, which is 200 by 200 pixels.
     */
    private fun createQRCode(): Pair<Bitmap, String>? {
        return keyInformation?.let {
            val qrCodeString = it.recoveryKey.key.encoded.toHex()
            val qrCodeBitmap = qrCodeUtil.generateQrCode(
                qrCodeString,
                QR_CODE_SIDE_PX,
                QR_CODE_SIDE_PX
            )

            qrCodeBitmap to qrCodeString
        }
    }

    private fun createViewDependingOn(
        exportedExportedKeyType: ExportedKeyType,
        qrCode: Bitmap,
        qrCodeString: String
    ): View? {
        return when (exportedExportedKeyType) {
            PDF_SAVE, PDF_SHARE -> view?.getPDFView(qrCode, qrCodeString)
            PHOTO_SAVE, PHOTO_SHARE -> view?.getBitmapView(qrCode, qrCodeString)
        }
    }

    /**
     * On subscribe the view is first set to not loading; after that, each boolean from
     * loadingSubject toggles loading on the main scheduler.
     */
    private fun handleLoading() {
        addDisposable(
            loadingSubject.observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .doOnSubscribe { view().toggleLoading(false) }
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = { view().toggleLoading(it) }
                )
        )
    }

    // A fixed use case, when set, takes precedence over the injected one.
    private fun getOrGenerateKey(): Single<KeyInformation> =
        FixedGetOrGenerateKeyUseCase.get()?.getOrGenerateKey() ?: getOrGenerateKeyUseCase.getOrGenerateKey()

    companion object {
        // Used as both the width and the height of the exported QR bitmap.
        private const val QR_CODE_SIDE_PX = 200
    }
}
