/*
 * Drives the anamnesis detail screen: it loads the questionnaire and its stored response, groups
 * the answers by section, maps them to presentation models and hands them to the view. It also
 * deletes single answer values, deletes the whole anamnesis and opens a section for editing in a
 * bottom sheet. Every chain runs through applySchedulers, reports failures via logAndShowError and
 * is tied to disposeOnUnbind, so results stop reaching the view once it unbinds. Editing and
 * deleting re-read the questionnaire store, and deleting a value ends with a refresh of the list.
 */
package com.ibm.health.ega.ui.anamnesis.detail

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker.AnamnesisDatePickerFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.AnamnesisSelectionListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveQuestionnaireUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveResponseUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class AnamnesisDetailPresenter(
    private val anamnesisDetailPresentationMapper: AnamnesisDetailPresentationMapper,
    private val anamnesisInteractor: EgaAnamnesisInteractor,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    private val getAndSaveUseCase: GetAndSaveQuestionnaireUseCase,
    private val getAndSaveResponse: GetAndSaveResponseUseCase,
    private val consentInteractor: EgaConsentInteractor,
    private val scheduler: SchedulerProvider
) : BasePresenter<AnamnesisDetailView>() {

    /**
     * Loads the content as soon as a view is attached, so the screen never sits empty after
     * binding.
     */
    override fun afterBind(view: AnamnesisDetailView) {
        onRefresh()
    }

    /**
     * The flag is false when the list is reloaded after deleting a value, so the reload happens
     * without a loading indicator.
     */
    fun onRefresh(toggleLoading: Boolean = true) {
        // The response is fetched for the questionnaire's version, or for "NONE" when the version
        // is null. A failed response fetch is replaced by an empty response, so the sections still
        // appear, just without answers.
        getAndSaveUseCase.execute()
            .flatMap { entity ->
                getAndSaveResponse.execute(entity.version ?: "NONE")
                    .onErrorReturnItem(ResponseEntity(QuestionnaireResponseResource.create(Reference())))
                    .map { responseEntity ->
                        entity.sections.map { section ->
                            anamnesisDetailPresentationMapper.toPresentation(
                                section, (responseEntity.responseResource.answers
                                    ?: emptyList()).filter {
                                       // An answer belongs to a section when its linkId begins
                                       // with the section's linkId. For example, section "s1"
                                       // collects answer "s1.q2".
                                       it.linkId.startsWith(section.linkId)
                                })
                        }
                    }
            }
            .applySchedulers(scheduler)
            .toggleLoading {
                // When the flag is false, the loading callback is ignored and the view's indicator
                // is left untouched.
                if (toggleLoading) {
                    view?.toggleLoading(it)
                }
            }
            .subscribeBy(
                onError = this@AnamnesisDetailPresenter::logAndShowError,
                onSuccess = {
                    view?.displayQuestions(it)
                })
            .disposeOnUnbind()
    }

    fun onSendToDoctor() {
        view?.showGeneratePdfBottomSheet()
    }

    /**
     * Reads the stored questionnaire and removes the value at its position in the answer's values.
     * The position is -1 when the answer has no values or does not contain it. The updated
     * response is then uploaded, the uploaded copy is saved locally and the list is refreshed. If
     * the store holds nothing, the chain completes without reaching onSuccess, so no refresh
     * happens.
     */
    private fun onDeleteAnswerValueConfirmAction(answer: Answer, answerValue: AnswerValue) {
        questionnaireStore.load()
            .flatMapSingleElement {
                updateAnamnesisUseCase.removeValueFromAnswer(
                    answer.linkId, it.version, answer.answerValues?.indexOf(answerValue) ?: -1
                )
            }
            .flatMapSingleElement {
                // The server's copy is the one written back, with its serverFlag switched via
                // toEditing.
                anamnesisInteractor.upload(it.responseResource).flatMap { responseResource ->
                    anamnesisInteractor.update(
                        responseResource.copy(
                            serverFlag = responseResource.serverFlag.toEditing()
                        )
                    )
                }
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = this@AnamnesisDetailPresenter::logAndShowError,
                onSuccess = {
                    onRefresh(false)
                })
            .disposeOnUnbind()
    }

    /**
     * Asks for confirmation first and shows the value's display text in the message. Nothing is
     * removed until the positive action runs.
     */
    fun onDeleteAnswerValueAction(answer: Answer, answerValue: AnswerValue) {
        view?.let { detailView ->
            detailView.showDialog(
                EgaDialog.Delete(
                    messageRes = R.string.ega_anamnese_delete_inline_alert,
                    positiveAction = {
                        onDeleteAnswerValueConfirmAction(answer, answerValue)
                    },
                    messageParameter = detailView.displayAnswerValue(answerValue)
                )
            )
        }
    }

    /**
     * Returns null when no view is bound, and then no dialog appears.
     */
    fun onDeleteAction() = view?.showDialog(
        EgaDialog.Delete(positiveAction = { onDeleteConfirmAction() })
    )

    /**
     * loadOrInitialize seeds the store with QuestionnaireEntity.EMPTY when it is empty, so the
     * following update always has an entity to copy.
     */
    fun onEditAction(section: QuestionnaireSection) {
        questionnaireStore
            .loadOrInitialize(Single.just(QuestionnaireEntity.EMPTY))
            .flatMap {
                // Stores the chosen section as the current one, with editMode set, before the
                // bottom sheet opens.
                questionnaireStore.update {
                    // The section list is replaced by just the chosen section.
                    it.copy(
                        sections = listOf(section),
                        currentLinkId = section.linkId,
                        editMode = true
                    )
                }
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = this@AnamnesisDetailPresenter::logAndShowError,
                onSuccess = {
                    view?.displaySectionBottomSheet(mapToQuestionFragment(section))
                })
            .disposeOnUnbind()

    }

    /**
     * Deletion runs strictly in this order: fetch the questionnaire and response, delete the
     * response, remove the result, clear the store, revoke the PDF consent, then close the view.
     * The fallback below sits after both fetches, so a failure in either one turns into an empty
     * response that is still deleted.
     */
    private fun onDeleteConfirmAction() {
        getAndSaveUseCase.execute()
            .flatMap { entity ->
                getAndSaveResponse.execute(entity.version ?: "NONE")
            }
            .onErrorReturnItem(ResponseEntity(QuestionnaireResponseResource.create(Reference())))
            .flatMap {
                anamnesisInteractor.delete(it.responseResource)
            }
            .flatMap {
                anamnesisInteractor.remove(it)
            }
            .flatMap {
                // toSingle { it } passes the previous value through the Completable, keeping the
                // chain a Single.
                updateAnamnesisUseCase.deleteAll().toSingle { it }
            }
            .flatMap {
                consentInteractor.revokeConsent(ConsentType.ANAMNESIS_PDF).toSingle { it }
            }
            .applySchedulers(scheduler)
            .toggleLoading {
                view?.toggleLoading(it)
            }
            .subscribeBy(
                onError = this@AnamnesisDetailPresenter::logAndShowError,
                onSuccess = {
                    view?.close()
                })
            .disposeOnUnbind()
    }

    /**
     * A section with exactly one form opens the questions list. Otherwise the fragment is chosen
     * by the question type of a selected form.
     */
    private fun mapToQuestionFragment(it: QuestionnaireSection): AnamnesisQuestionFragment {
        return if (it.forms.size == 1) {
            // Only the section linkId is passed here; no form or question id.
            AnamnesisQuestionsListFragment.newInstance(it.linkId)
        } else {
            // Use the first form that contains a question other than a yes/no question
            val form = it.forms.first { (it.questions ?: emptyList()).firstOrNull { it.type != QuestionType.BOOLEAN } != null }
            // The type comes from the form's first question, not from the non-BOOLEAN question
            // that picked the form. For example, questions [BOOLEAN, STRING] lead to
            // YesNoQuestionFragment.
            val questionType = (form.questions ?: emptyList()).first().type
            when (questionType) {
                QuestionType.BOOLEAN -> YesNoQuestionFragment.newInstance(it.linkId, form.linkId)

                // Only the question's linkId is passed here, which may be null; the section linkId
                // is not.
                QuestionType.STRING -> AnamnesisAddItemFragment.newInstance(form.questions?.first()?.linkId)

                QuestionType.DATE -> AnamnesisDatePickerFragment.newInstance(it.linkId, form.questions?.first()?.linkId)

                QuestionType.SINGLE_CHOICE_ROW, QuestionType.SINGLE_CHOICE ->  SingleChoiceListFragment.newInstance(it.linkId, form.linkId, questionLinkId = form.questions?.first()?.linkId)

                QuestionType.MULTI_CHOICE -> AnamnesisSelectionListFragment.newInstance(it.linkId, form.linkId)

                // This exception is thrown inside onSuccess of onEditAction, so no bottom sheet is
                // shown.
                QuestionType.UNKNOWN -> throw UnsupportedOperationException("Question type $questionType is not supported")
            }
        }
    }
}
