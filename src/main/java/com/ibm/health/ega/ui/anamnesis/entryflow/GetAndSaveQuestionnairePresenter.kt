/*
 * Runs the questionnaire use case, then the response use case for that questionnaire's version,
 * and tells the view to open the questionnaire's first section. A failing response step is
 * replaced by an empty response, so only a failure of the questionnaire step ends in the error log
 * and leaves the view where it is. The chain runs on the provider's schedulers and is added as a
 * disposable to the base presenter.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow

import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveQuestionnaireUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveResponseUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class GetAndSaveQuestionnairePresenter(
    private val getAndSaveUseCase: GetAndSaveQuestionnaireUseCase,
    private val getAndSaveResponse: GetAndSaveResponseUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<GetAndSaveQuestionnaireView>() {

    override fun afterBind(view: GetAndSaveQuestionnaireView) {
        addDisposable(
            getAndSaveUseCase.execute().flatMap { questionnaire ->
                Singles.zip(
                    Single.defer { Single.just(questionnaire) },
                    // Falls back to an empty response if none can be loaded
                    getAndSaveResponse.execute(questionnaire.version ?: "NONE").onErrorReturnItem(
                        ResponseEntity(
                            QuestionnaireResponseResource.create(
                                Reference()
                            )
                        )
                    )
                )
            }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { view.navigateToSection(it.first.nextSectionId()) }
                )
        )
    }

    /**
     * Takes the first section's linkId; first() throws on an empty section list.
     */
    private fun QuestionnaireEntity.nextSectionId() = sections.first().linkId
}
