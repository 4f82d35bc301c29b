/*
 * Lets the user choose which medical cases an entry belongs to, then applies the changes. On bind
 * it loads every case together with the cases already linked to the entry described by the view,
 * and marks the linked ones as selected. It also stores their identifiers as the baseline. When
 * the user confirms, onNext compares the view's selection with that baseline. Cases that were
 * deselected are unlinked first, and only after that finishes are newly selected cases linked. If
 * the load has not finished or has failed, the baseline is empty, so every selected case counts as
 * new.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import timber.log.Timber

/**
 * Presenter to link or unlink a [MedicalCase] to a [MedicalCaseEntry]
 */
class MedicalCaseLinkPresenter(private val medicalCaseUseCase: MedicalCaseUseCase,
                               private val scheduler: SchedulerProvider)
    : BasePresenter<MedicalCaseLinkView>() {

    /**
     * Identifiers linked when the list loaded. It is set only during loading and read only by
     * onNext.
     */
    private var linkedMedicalCases: List<String> = emptyList()
    private var medicalCasesToLink: List<String> = emptyList()
    private var medicalCasesToUnlink: List<String> = emptyList()

    override fun afterBind(view: MedicalCaseLinkView) {
        listMedicalCases(view)
    }

    private fun listMedicalCases(view: MedicalCaseLinkView) {
        addDisposable(medicalCaseUseCase.list()
                .zipWith(
                        medicalCaseUseCase.getMedicalCasesForObject(
                                id = view.medicalCaseEntryLink.objectId,
                                objectType = view.medicalCaseEntryLink.objectType)
                ).map {
                    // This records the baseline inside the map step, so it is stored before the
                    // presentations are built and handed to the view.
                    linkedMedicalCases = it.second.map { mc -> mc.identifier }
                    mapResultsToPresentations(it.first, it.second)
                }.applySchedulers(scheduler)
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view.hideLoading()
                            view.showTechnicalErrorDialog(it)
                        },
                        onSuccess = {
                            view.hideLoading()
                            view.toggleViewState(it.isEmpty())
                            if (it.isNotEmpty()) {
                                view.displayList(it)
                            }
                        }
                )
        )
    }

    private fun mapResultsToPresentations(allMedicalCases: List<MedicalCase>,
                                          linkedMedicalCases: List<MedicalCase>): List<MedicalCaseLinkPresentation> {
        // A case is selected when its identifier appears among the linked cases. The linked
        // identifiers are mapped again for each case in the full list.
        return allMedicalCases
                .map { mc ->
                    MedicalCaseLinkPresentation(
                            medicalCase = mc,
                            subtitle = getSubtitle(mc),
                            selected = linkedMedicalCases
                                    .map(MedicalCase::identifier)
                                    .contains(mc.identifier)
                    )
                }
    }

    private fun getSubtitle(medicalCase: MedicalCase): String {
        // A null entry list counts as zero entries. Zero or one entry uses the singular string,
        // for example "1 " followed by that text. Three entries use the plural string, giving "3 "
        // followed by it.
        val numberOfCaseEntries = medicalCase.medicalCaseEntries?.size ?: 0
        val subtitleText = if (numberOfCaseEntries <= 1) {
            view?.getString(R.string.ega_cases_list_picker_sg)
        } else {
            view?.getString(R.string.ega_cases_list_picker)
        }
        return "$numberOfCaseEntries $subtitleText"
    }

    fun onNext() {
        view?.apply {
            val selectedMedicalCaseIds = getSelectedMedicalCaseIds()
            // Example: with linked [a, b] and selected [b, c], c is added to medicalCasesToLink
            // and a to medicalCasesToUnlink. An unchanged selection leaves both lists empty.
            medicalCasesToLink = selectedMedicalCaseIds.minus(linkedMedicalCases)
            medicalCasesToUnlink = linkedMedicalCases.minus(selectedMedicalCaseIds)

            val medicalCaseEntry = convertToMedicalCaseEntry(medicalCaseEntryLink)

            // andThen starts linking only after every removal completes. Any error stops the
            // chain, goes to logAndShowError and skips dismissal. The loading flag is cleared only
            // on completion.
            addDisposable(removeMedicalCaseFromEntry(medicalCasesToUnlink, medicalCaseEntry)
                    .andThen(addEntryToMedicalCases(medicalCasesToLink, medicalCaseEntry))
                    .applySchedulers(scheduler)
                    .doOnSubscribe { toggleLoading(true) }
                    .doOnComplete { toggleLoading(false) }
                    .subscribeBy(
                            onError = this@MedicalCaseLinkPresenter::logAndShowError,
                            onComplete = { dismissBottomSheet() }
                    )
            )
        }
    }

    private fun addEntryToMedicalCases(medicalCaseIds: List<String>, entry: MedicalCaseEntry): Completable {
        // Each identifier becomes one add call. flatMap may run these calls concurrently, so they
        // can finish in any order, and the result completes once all of them have.
        return Observable.fromIterable(medicalCaseIds).flatMap { id ->
            entry.meta?.let { medicalCaseUseCase.addEntryToMedicalCase(id, it, entry).toObservable() }
        }.ignoreElements()
    }

    private fun removeMedicalCaseFromEntry(medicalCaseIds: List<String>, entry: MedicalCaseEntry): Completable {
        // Each identifier is first fetched as a full case, because removeEntry takes the case
        // object rather than its identifier.
        return Observable.fromIterable(medicalCaseIds).flatMap {
            medicalCaseUseCase.get(id = it).toObservable()
        }.flatMapSingle { medicalCase ->
            val objectType = entry.objectType
                    ?: throw IllegalArgumentException("Object type is null!")
            // A null objectId is passed on as an empty string.
            medicalCaseUseCase.removeEntry(medicalCase, entry.objectId ?: "", objectType)
        }.ignoreElements()
    }

    /**
     * Builds an entry with no entryId from the link, taking the author from the link's meta. The
     * same entry is used for both removal and addition.
     */
    private fun convertToMedicalCaseEntry(medicalCaseEntryLink: MedicalCaseEntryLink): MedicalCaseEntry {
        return MedicalCaseEntry(
                entryId = null,
                objectId = medicalCaseEntryLink.objectId,
                objectType = medicalCaseEntryLink.objectType,
                objectAuthor = medicalCaseEntryLink.meta.author,
                title = medicalCaseEntryLink.title,
                subtitle = medicalCaseEntryLink.subtitle,
                meta = medicalCaseEntryLink.meta
        )
    }

}
