/*
 * Drives the date-picker step of document entry through an EntityStore holding one
 * DocumentDataEntity. Once a view is bound, the stored entity presets the picked date and sets the
 * header. Each date change is written back to the store. Confirming stamps the chosen day with the
 * current time and returns to the summary, while dismissing removes the stored entity. Every
 * subscription goes to addDisposable and runs on the given schedulers.
 */
package com.ibm.health.ega.ui.document.entryflow.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentState
import com.ibm.health.ui.util.toLocalDateTime
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import timber.log.Timber

class DocumentDatePresenter(
        private val store: EntityStore<DocumentDataEntity>,
        private val scheduler: SchedulerProvider
) : BasePresenter<DocumentDateView>() {

    override fun afterBind(view: DocumentDateView) {
        // The picker is preset only when the stored entity already has a creation date; a load
        // error is logged and shown as a technical error.
        addDisposable(store.load()
            .applySchedulers(scheduler)
                .subscribeBy(
                        onError = ::logAndShowError,
                        onSuccess = { dataEntity ->
                            dataEntity.creationDateTime?.let {
                                view.selectedDate = it.toLocalDate()
                            }

                            view.header = if (dataEntity.fileType == FileType.PDF) {
                                // A PDF always gets the PDF title; otherwise an update or a single
                                // file gets the singular photo title, and three new files, for
                                // example, give "3 " followed by the plural title.
                                view.getString(R.string.ega_document_pdf_title)
                            } else if (dataEntity.documentState == DocumentState.UPDATE || dataEntity.fileList.size == 1) {
                                view.getString(R.string.ega_document_foto_title)
                            } else {
                                "${dataEntity.fileList.size} ${view.getString(R.string.ega_document_fotos_title)}"
                            }
                        }
                )
        )
    }

    /**
     * Each picker change is written straight into the stored entity; a failure is only logged, and
     * no error is shown.
     */
    fun onDateChanged(date: LocalDate) {
        addDisposable(store.update {
            it.copy(creationDateTime = date.toLocalDateTime())
        }
                .applySchedulers(scheduler)
                .subscribeBy(
                        onError = Timber::e
                ))
    }

    fun onDateSelected(): Disposable? {
        // Yields null and writes nothing when no view is bound or it has no selected date.
        return view?.let { view ->
            view.selectedDate?.let {
                addDisposable(
                        store.update { documentDataEntity ->
                            // keeps the selected day and stamps it with the current time of day
                            documentDataEntity.copy(creationDateTime = LocalDateTime.of(LocalDate.of(it.year, it.monthValue, it.dayOfMonth), LocalTime.now()))
                        }
                                .applySchedulers(scheduler)
                                .subscribeBy(
                                        onError = ::logAndShowError,
                                        onSuccess = {
                                            this@DocumentDatePresenter.view?.navigateBackToSummary()
                                        }
                                )
                )
            }
        }
    }

    fun onBottomSheetDismissed() {
        // Dismissing discards the stored entity; a failure is only logged.
        addDisposable(store.remove()
            .applySchedulers(scheduler)
                .subscribeBy(Timber::e))
    }
}
