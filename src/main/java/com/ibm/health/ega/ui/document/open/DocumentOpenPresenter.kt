/*
 * Fetches a document together with its file, or takes an attachment's file directly, and sends it
 * to a PDF viewer or an internal image viewer by the file's detected type, with an error dialog
 * for anything else. A replaying subject of loading flags is set by the download chain and by the
 * error path, and is forwarded to the view once it is bound. copyFileToName separately copies a
 * document's file into a cache directory under the document's own name, refusing names that
 * resolve outside that directory.
 */
package com.ibm.health.ega.ui.document.open

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.file.getFileType
import com.ibm.ega.document.file.isSupportedFileType
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.document.usecase.DocumentDownloadUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.io.File
import java.io.IOException
import kotlin.io.FileAlreadyExistsException
import kotlin.io.NoSuchFileException

class DocumentOpenPresenter(
    private val documentInteractor: EgaDocumentInteractor,
    private val scheduler: SchedulerProvider,
    private val documentDownloadUseCase: DocumentDownloadUseCase = DocumentDownloadUseCase(documentInteractor)
) : BasePresenter<DocumentOpenView>() {

    /**
     * Because it replays the latest flag, a view bound after a download started still receives the
     * current loading state.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override fun afterBind(view: DocumentOpenView) {
        addDisposable(
            loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = { view.displayLoading(it) }
                )
        )
    }

    fun downloadAndOpenDocument(id: String) {
        // An unsupported file type empties the stream, so toSingle fails with
        // NoSuchElementException and the onError branch clears loading and shows the error dialog.
        addDisposable(
            documentDownloadUseCase.documentWithFile(id)
                .filter { it.file.isSupportedFileType() }
                .toSingle()
                .doOnSubscribe { loadingSubject.onNext(true) }
                .doOnSuccess { loadingSubject.onNext(false) }
                .doOnError { loadingSubject.onNext(false) }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view().showDialog(EgaDialog.Error())
                    },
                    onSuccess = {
                        open(it)
                    }
                )
        )
    }

    /**
     * Wraps the attachment in a Document so it goes through the same type routing as downloads,
     * without touching the loading flag.
     */
    fun showAttachment(attachment : KvConnectAttachment) {
        open(
            Document(
                localIdentifier = "NONE",
                    fileName = attachment.fileName,
                    file = attachment.file,
                    fileType = FileType.findByMimeType(attachment.fileType.mimeType),
                    size = attachment.size
                )
        )
    }

    private fun open(document: Document) {
        // Routing uses the type detected from the file itself, not the document's fileType field;
        // a missing file or any other type ends in handleError.
        document.file?.let { file: File ->
            when (file.getFileType()) {
                FileType.PDF -> {
                    view().openPDFInExternalViewer(document)
                }

                FileType.JPEG, FileType.WEBP, FileType.GIF, FileType.PNG -> {
                    view().openImageInInternalViewer(document)
                }
                else -> {
                    handleError("cannot open file type ${file.getFileType()}")
                }
            }
        } ?: run {
            handleError("No file in document $document")
        }
    }


    /**
     * Returns the copied file, or null when the document has no file or the copy fails; an
     * existing file with the same name is overwritten.
     */
    fun copyFileToName(document: Document, cacheDir: File): File? {
        return document.file?.let {
            try {
                val target = File(cacheDir, document.fileName)
                // For example, fileName "../x.pdf" resolves to cacheDir's parent, so this throws
                // and the IOException catch below returns null.
                if (!isInsideDirectory(cacheDir, target)) {
                    throw IOException("File name ${document.fileName} points outside of $cacheDir")
                }
                it.copyTo(target, true)
            } catch (e: NoSuchFileException) {
                Timber.e("Copying file ${document.file} to ${document.fileName} failed: ${e.message}")
                null
            } catch (e: FileAlreadyExistsException) {
                Timber.e("Copying file ${document.file} to ${document.fileName} failed: ${e.message}")
                null
            } catch (e: IOException) {
                Timber.e("Copying file ${document.file} to ${document.fileName} failed: ${e.message}")
                null
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before the ancestors are walked; cacheDir /c with
     * name "a/b.pdf" gives parent /c/a, then /c, which matches.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val base = directory.canonicalFile
        var current: File? = file.canonicalFile.parentFile
        while (current != null) {
            if (current == base) return true
            current = current.parentFile
        }
        return false
    }

    private fun handleError(error: String) {
        Timber.e(error)
        // Clears any loading indicator still shown when opening fails.
        loadingSubject.onNext(false)
        view().showDialog(EgaDialog.Error())
    }

}
