/*
 * Loads the questionnaire presentation once a view binds, draws it into an A4 PDF and gives the
 * view a callback that saves that document under a file name and shows the file. A shared loading
 * subject drives the view's loading indicator.
 */
package com.ibm.health.ega.ui.anamnesis.pdf

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.pdf.useCase.GetAnamnesisPdfPresentation
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class AnamnesisPdfPresenter(
    private val pdfSaver: PdfSaver,
    private val anamnesisPdfDrawer: AnamnesisPdfDrawer,
    private val getAnamnesisQuestionnaire: GetAnamnesisPdfPresentation,
    private val scheduler: SchedulerProvider
) : BasePresenter<AnamnesisPdfView>() {

    /**
     * Starts false, so the indicator begins switched off.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    override fun afterBind(view: AnamnesisPdfView) {
        handleLoading()

        getAnamnesisQuestionnaire.execute(view.yesString)
            .flatMap { response -> generatePresentationPDF(response) }
            .wrapWithDelayedLoading(loadingSubject, scheduler)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { a4PdfDocument -> view.setupPdfAttachment { filename -> createAndShowPDF(a4PdfDocument, filename) } }
            )
            .disposeOnUnbind()
    }

    fun createAndShowPDF(a4PdfDocument: A4PdfDocument, fileName: String) {
        // If the view is gone, the file is still saved but not shown.
        pdfSaver.savePdf(a4PdfDocument, fileName).let { view?.showPDF(it) }
    }

    /**
     * Drawing runs eagerly inside flatMap, and Single.just only wraps the result.
     */
    private fun generatePresentationPDF(response: List<AnamnesisPdfPresentation>): Single<A4PdfDocument> {
        return Single.just(
            anamnesisPdfDrawer.drawPresentationPdf(response)
        )
    }

    private fun handleLoading() {
        // Turns loading off at subscription, then mirrors every value.
        loadingSubject.applySchedulers(scheduler)
            .doOnSubscribe{ view?.toggleLoading(false)}
            .subscribeBy(onNext = { view?.toggleLoading(it) })
            .disposeOnUnbind()
    }
}
