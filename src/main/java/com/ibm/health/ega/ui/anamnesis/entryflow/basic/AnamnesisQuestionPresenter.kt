/*
 * Drives one page of a multi-section questionnaire flow: it reads the questionnaire and the
 * collected answers from two entity stores and pushes titles, page counters and navigation to the
 * attached view. Ids are dot-separated, with the section id as the first segment and the form id
 * as everything before the last dot of a question id. The view supplies the current section, form
 * or question id, so the helper extensions resolve against whatever view is attached at call time.
 * Answer edits are delegated to the update use case, and a final upload or a dismissal clears both
 * stores.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.basic

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

abstract class AnamnesisQuestionPresenter<T : AnamnesisQuestionView>(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val responseStore: EntityStore<ResponseEntity>,
    private val updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    private val uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<T>() {
    internal fun setupPage() {
        // The section is taken from the view's sectionId, or else from the first segment of its
        // questionId; if neither matches, title and add-item text are skipped, but the page
        // counter is still set.
        addDisposable(questionnaireStore.load().applySchedulers(schedulerProvider).subscribeBy(
                onError = ::logAndShowError,
                onSuccess = {
                    val currentSection = it.sections.find { section -> section.linkId == (view?.sectionId ?: view?.questionId?.let { id -> id.getSectionIdFromQuestionId() }) }
                    currentSection?.let {
                        checkAndSetTextForTitleAndSubTitle(currentSection)
                    }
                    preparePage(it, currentSection)
                    setAddItemTextFrom(currentSection)
                }
        ))
    }

    /**
     * With several forms, title and subtitle come from the current form; with one form, only the
     * section title is used and the subtitle is left untouched.
     */
    internal open fun checkAndSetTextForTitleAndSubTitle(section: QuestionnaireSection){
        if (section.forms.size > 1) {
            setSubtitle(section.forms.findCurrentForm()?.description ?: "")
        }

        if (section.forms.size > 1) {
            setTitle(section.forms.findCurrentForm()?.title ?: "")
        } else {
            setTitle(section.title ?: "")
        }
    }

    internal fun preparePage(questionnaireEntity: QuestionnaireEntity, currentSection: QuestionnaireSection?) {
        if (questionnaireEntity.editMode.not()) {
            // indexOf is zero-based, so the third of five sections shows "3/5"; a null or
            // unmatched section gives -1 and shows "0/5".
            setPage("${questionnaireEntity.sections.indexOf(currentSection) + 1}/${questionnaireEntity.sections.size}")
        } else {
            view?.showInEditMode()
        }
    }

    private fun setAddItemTextFrom(currentSection: QuestionnaireSection?) {
        // Uses the title of the first STRING question across all forms of the section; a blank
        // title leaves the view's text unchanged.
        currentSection?.forms?.flatMap { it.questions ?: listOf() }?.find { it.type == QuestionType.STRING }?.let { question ->
            question.title.takeIfNotBlank()?.let { text ->
                view?.setAddItemText(text)
            }
        }
    }

    fun onDataConfirmed() {
        // In edit mode a confirmation uploads right away; otherwise the flow advances to the next
        // section or to upload.
        if (view?.isInEditMode == true) {
            uploadAnswer()
        } else {
            navigateToNext()
        }
    }

    protected fun navigateToNext() {
        addDisposable(questionnaireStore.load().applySchedulers(schedulerProvider).subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = {
                    if (this.view?.sectionId?.toInt() == it.sections.size) {
                        view?.navigateToUpload()
                    } else {
                        val nextSection = it.nextSection()
                        view?.navigateToNext(
                            nextSection?.linkId,
                            nextSection?.forms?.first()?.linkId
                        )
                    }
                }
        ))
    }

    fun uploadAnswer() {
        addDisposable(uploadAnamnesisUseCase.execute().applySchedulers(schedulerProvider).subscribeBy(
                onError = ::logAndShowError,
                onSuccess = {
                    clearStores()
                    view?.dismissBottomSheet(true)
                },
        ))
    }

    /**
     * determines if something is set to the questionnaire
     */
    fun isSomethingFilled(): Boolean {
        var filled = false
        addDisposable(
                responseStore.loadOrInitialize(
                        Single.just(
                                ResponseEntity(QuestionnaireResponseResource.create(
                                        reference = Reference()
                                ))
                        )
                ).map { it.responseResource.answers.isNullOrEmpty().not() }.subscribeBy(
                        onError = ::logAndShowError,
                        onSuccess = { filled = it }
                )
        )
        return filled
    }

    fun updateAnswer(answers: List<Answer>, version: String?): Single<ResponseEntity> = updateAnamnesisUseCase.updateQuestion(answers, version)

    fun setAnswer(answers: List<Answer>, version: String?): Single<ResponseEntity> = updateAnamnesisUseCase.setAnswer(answers, version)

    fun removeValue(id: String, version: String?, position: Int): Single<ResponseEntity> = updateAnamnesisUseCase.removeValueFromAnswer(id, version, position)

    fun removeValue(id: String, version: String?, answerValue: AnswerValue): Single<ResponseEntity> = updateAnamnesisUseCase.removeValueFromAnswer(id, version, answerValue)

    fun removeAnswer(id: String): Single<ResponseEntity> = updateAnamnesisUseCase.removeAnswer(id)

    fun onBottomSheetDismissed() {
        clearStores()
    }

    private fun setPage(value: String) {
        view?.page = value
    }

    protected fun setTitle(value: String) {
        view?.title = value
    }

    protected fun setSubtitle(value: String) {
        view?.subTitle = value
    }

    private fun clearStores() {
        // The two removals are subscribed independently, so one failing does not stop the other;
        // errors are only logged.
        addDisposable(questionnaireStore.remove().applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { Timber.e(it) }
            ))

        addDisposable(responseStore.remove().applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { Timber.e(it) }
            ))
    }

    internal fun QuestionnaireEntity.currentSection() =
            sections.firstOrNull { it.linkId == view?.sectionId }

    internal fun QuestionnaireEntity.nextSection()=
            sections.firstOrNull { it.linkId.toInt() == view?.sectionId?.toInt()?.plus(1) }

    internal fun List<Form>.findNextForm(): Form? {
        // If the current form is not found, indexOf gives -1 and inc() makes it 0, so the first
        // form is returned; after the last form getOrNull gives null.
        return getOrNull(indexOf(findCurrentForm()).inc())
    }

    internal fun List<Form>.findCurrentForm(): Form? {
        // The view's formId wins; otherwise it is derived from questionId, e.g. "2.1.3" → "2.1".
        val formId = view?.formId ?: view?.questionId?.let {
            it.getFormIdFromQuestionId()
        }

        return find { it.linkId == formId }
    }

    internal fun String.getFormIdFromQuestionId(): String {
        // With no dot, the whole string is returned.
        return substringBeforeLast(".")
    }

    internal fun String.getSectionIdFromQuestionId(): String {
        // "2.1.3" → "2"; with no dot the whole string is returned.
        return substringBefore(".")
    }

    internal fun String.nextLinkId(): String {
        return if (isNotEmpty()) {
            // Increments the last numeric segment, e.g. "2.1.3" → "2.1.4"; a string without a dot
            // is returned unchanged, and a non-numeric last segment makes toInt throw.
            replaceAfterLast(".", substringAfterLast(".").toInt().plus(1).toString())
        } else {
            this
        }
    }

    internal fun loadAnswers(linkId: String? = null): Maybe<List<Answer>> {
        // A null linkId returns all answers; otherwise only those whose linkId equals it, and an
        // empty store yields an empty list.
        return responseStore.load().map { response ->
            linkId?.let { questionId ->
                response.responseResource.answers.orEmpty().filter { answer ->
                    answer.linkId == questionId
                }
            } ?: kotlin.run {
                response.responseResource.answers.orEmpty()
            }
        }.defaultIfEmpty(emptyList())
    }

    internal fun loadCurrentQuestions(): Maybe<List<Question>> {
        // An unmatched section or form yields an empty list, while an empty questionnaire store
        // leaves the Maybe empty.
        return questionnaireStore.load().map { questionnaireEntity ->
            questionnaireEntity.currentSection()?.forms?.let { forms -> forms.findCurrentForm() }?.questions.orEmpty()
        }
    }
}
