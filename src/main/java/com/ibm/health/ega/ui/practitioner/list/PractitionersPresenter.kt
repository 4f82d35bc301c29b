/*
 * Loads the user's active practitioners, turns each into a PractitionerPresentation and pushes the
 * list, loading indicators and error dialogs to a PractitionersView. Every list load goes through
 * loadPractitioners: it reads or refreshes the interactor's data, adds organisation data to
 * nameless practitioners, and maps each one by GDT profile or KV-Connect consent before duplicates
 * are filtered. handlePractitionersResult then decides whether the generate button and refresh
 * date appear. afterBind starts the first load and the swipe-menu listener, and every view call
 * goes through view?, so results arriving while no view is bound are dropped.
 */
package com.ibm.health.ega.ui.practitioner.list

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourcePresentation
import com.ibm.health.ega.ui.datarequest.datasourceselection.checkIfEnabled
import com.ibm.health.ega.ui.practitioner.detail.presentation.PractitionerDetailPresentationMapper
import com.ibm.health.ega.ui.practitioner.usecase.DeactivatePractitionerServiceUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceAllConsentGrantedUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceConsentGrantedUseCase
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import com.ibm.health.ega.ui.practitioner.utils.PractitionerPresentationFilter
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

import timber.log.Timber

class PractitionersPresenter(
    private val practitionerInteractor: EgaPractitionerInteractor,
    private val generatePractitionersUseCase: EgaGeneratePractitionersUseCase,
    internal val gdtProfileInteractor: EgaGdtProfileInteractor,
    private val organizationInfoProvider: OrganizationInfoProvider,
    internal val presentationMapper: PractitionerDetailPresentationMapper,
    private val practitionerPresentationFilter: PractitionerPresentationFilter,
    private val deactivateServiceUseCase: DeactivatePractitionerServiceUseCase,
    private val practitionerServiceConsentGrantedUseCase: PractitionerServiceConsentGrantedUseCase,
    private val practitionerServiceAllConsentGrantedUseCase: PractitionerServiceAllConsentGrantedUseCase,
    internal val kvConnectConsentInteractor: EgaKvConnectConsentInteractor,
    private val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceCheckerDelegation
) : BasePresenter<PractitionersView>(), InsuranceChecker by insuranceCheckerDelegation {

    /**
     * Carries the item whose swipe menu was just opened; displayItemMenuAsClosable turns each
     * emission into a close-menu payload for that item.
     */
    private val closeItemMenuSubject = PublishSubject.create<PractitionerPresentation>()

    /**
     * Holds only the current generation run, so a new run or cancel() can dispose it without
     * touching the presenter's other subscriptions.
     */
    private var generatingDisposable: Disposable? = null

    override fun afterBind(view: PractitionersView) {
        loadList()
        displayItemMenuAsClosable()
    }

    /**
     * A true result, meaning all practitioner service consents are granted, goes straight to
     * KV-Connect coupling; false sends the user to the consent screen first.
     */
    fun onConnectWithPractitionerClicked() {
        practitionerServiceAllConsentGrantedUseCase.allConsentGranted().applySchedulers(scheduler)
            .subscribeBy(
                onError = { logAndShowError(it) },
                onSuccess = {
                    if (it) {
                        view?.goToKVConnectCoupling()
                    } else {
                        view?.goToPractitionerServiceConsent()
                    }
                }).disposeOnUnbind()
    }

    fun generatePractitionersList() {
        // Disposing the previous run first means a second tap cancels the running generation
        // instead of letting two runs update the view.
        generatingDisposable?.dispose()
        // After generation the list is read again through list(), not refresh(), and passes
        // through duplicate filtering before handlePractitionersResult sees it.
        generatingDisposable = addDisposable(generatePractitionersUseCase.generate().flatMap { getListOfPractitionersPresentation() }
            .applySchedulers(scheduler)
            .doOnSubscribe {
                view?.showLoadingForImportedPractitioners()
                view?.disableGenerateButton()
            }
            .subscribeBy(
                onError = {
                    var throwable = it
                    if (throwable is CompositeException) {
                        // A CompositeException bundles several failures; only the first is logged
                        // and shown, so the dialog gets a concrete error rather than the wrapper.
                        throwable = throwable.exceptions.first()
                    }
                    Timber.e(throwable)
                    view?.showTechnicalErrorDialog(throwable)
                    view?.toggleStageView(false)
                    view?.hideLoadingForImportedPractitioners()
                    view?.enableGenerateButton()
                },
                onSuccess = {
                    view?.hideLoadingForImportedPractitioners()
                    view?.hideLoadingForInboxPractitioners()
                    handlePractitionersResult(it)
                }
            ))
    }

    /**
     * Hides a practitioner by uploading a copy of its model with active set to false; because
     * loadPractitioners drops inactive practitioners, it also stays out of later loads.
     */
    fun onHide(practitionerPresentation: PractitionerPresentation) {
        addDisposable(practitionerInteractor.get(practitionerPresentation.identifier).toSingle().flatMap { model ->
            practitionerInteractor.upload(model.copy(active = false))
        }.applySchedulers(scheduler).subscribeBy(
            onError = {
                Timber.e(it)
                view?.showTechnicalErrorDialog(it)
            },
            onSuccess = { practitioner ->
                view?.hidePractitioner(practitioner.identifier)
            })
        )
    }

    fun onHiddenPractitionersMenuSelected() {
        view?.navigateToHiddenPractitioners()
    }

    /**
     * First of two confirmation steps: this alert's positive action only opens a second
     * delete-style dialog, and only that dialog's confirmation calls deactivateDocumentServices.
     */
    fun onDeactivateSelected() {
        view?.showDialog(
            EgaDialog.Alert(
                titleRes = R.string.ega_datarequest_doctor_kvconnect_deactivate_label,
                message1Res = R.string.ega_datarequest_doctor_kvconnect_deactivate_alert_description,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = R.string.ega_service_deactivate_alert_cancel_label,
                positiveActionColor = R.color.ega_support_01,
                positiveAction = { onDeactivationConfirmed() }
            )
        )
    }


    private fun onDeactivationConfirmed() {
        view?.showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_datarequest_doctor_kvconnect_deactivate_label_2,
                positiveActionColor = R.color.ega_support_01,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_again_label,
                positiveAction = {
                    deactivateDocumentServices()
                }
            )
        )
    }

    /**
     * Both outcomes hide the KV-Connect menu and reload the list; success reloads with refresh()
     * from the interactor, while failure reloads with list().
     */
    fun deactivateDocumentServices() {
        val settingUpDoc = deactivateServiceUseCase.deactivateServices().applySchedulers(scheduler)
            .doOnSubscribe {
                view?.showLoadingForImportedPractitioners()
            }
            .doOnTerminate {
                view?.hideLoadingForImportedPractitioners()
            }
        settingUpDoc.subscribeBy(onError = {
            Timber.e(it)
            view?.hideKvConnectMenu()
            loadList()
        }, onComplete = {
            view?.hideKvConnectMenu()
            loadList(true)
        }).disposeOnUnbind()
    }

    fun onItemMenuOpened(item: PractitionerPresentation) {
        closeItemMenuSubject.onNext(item)
    }

    fun cancel() {
        generatingDisposable?.dispose()
    }

    /**
     * The KV-Connect menu is shown only when at least one consent is granted and the KV-Connect or
     * GDT data source is enabled; an error hides it and shows the technical dialog.
     */
    fun configureStageView() {
        addDisposable(
            practitionerServiceConsentGrantedUseCase.isAtLeastOneConsentGranted()
                .applySchedulers(scheduler)
                .doOnSubscribe {
                    view?.showLoadingForImportedPractitioners()
                }.subscribeBy(onError = {
                    Timber.e(it)
                    view?.hideLoadingForImportedPractitioners()
                    view?.showTechnicalErrorDialog(it)
                    view?.hideKvConnectMenu()
                }, onSuccess = {
                    if (it && isKvConnectOrGdtEnabled()) {
                        view?.showKvConnectMenu()
                    } else {
                        view?.hideKvConnectMenu()
                    }
                    view?.hideLoadingForImportedPractitioners()
                })
        )
    }

    /**
     * True if either the KV-Connect or the GDT data source type reports itself enabled.
     */
    fun isKvConnectOrGdtEnabled(): Boolean {
        return DataSourcePresentation.DataSourceType.KVCONNECT.checkIfEnabled() ||
            DataSourcePresentation.DataSourceType.GDT.checkIfEnabled()
    }

    /**
     * refresh=true makes loadPractitioners call refresh() instead of list(). The stage view is
     * switched on at the start and switched off again only on error.
     */
    fun loadList(refresh: Boolean = false) {
        view?.showLoadingForImportedPractitioners()
        view?.showLoadingForInboxPractitioners()
        view?.toggleStageView(true)

        getListOfPractitionersPresentation(refresh)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { t ->
                    Timber.e(t)
                    view?.hideLoadingForImportedPractitioners()
                    view?.hideLoadingForInboxPractitioners()

                    view?.showTechnicalErrorDialog(t)
                    view?.toggleStageView(false)
                },
                onSuccess = {
                    view?.hideLoadingForImportedPractitioners()
                    view?.hideLoadingForInboxPractitioners()

                    handlePractitionersResult(it)
                }
            ).disposeOnUnbind()
    }


    private fun getListOfPractitionersPresentation(refresh: Boolean = false): Single<List<PractitionerPresentation>> {
        return loadPractitioners(refresh).map {
            practitionerPresentationFilter.filterDuplicates(it)
        }
    }

    private fun loadPractitioners(refresh: Boolean): Single<List<PractitionerPresentation>> {
        // defer postpones choosing and calling refresh() or list() until the Single is subscribed
        // to, so building the chain requests nothing by itself.
        val practitioners = Single.defer {
            if (refresh) practitionerInteractor.refresh() else practitionerInteractor.list()
        }

        // Practitioners are handled one by one; inactive (hidden) ones are dropped before any
        // organisation, GDT or consent lookup.
        return practitioners.flattenAsObservable { it.sequence() }
            .filter { it.active }
            .map { practitioner ->
                if (practitioner.name == null || practitioner.name?.text.isNullOrBlank()) {
                    if (organizationInfoProvider.isOrganizationIdSet(practitioner)) {
                        organizationInfoProvider.setOrganisationInfoToPractitioner(practitioner).blockingGet()
                    } else {
                        practitioner
                    }
                } else {
                    practitioner
                }
            }.flatMapSingle { practitioner ->
                val gdtExtension = getGdtExtension(practitioner = practitioner)
                val value = gdtExtension?.valueReference?.display
                if (gdtExtension != null && value != null) {
                    gdtProfileInteractor.get(value)
                        .map { gdtProfile ->
                            presentationMapper.map(practitioner, null, gdtProfile.clientId, true, 0)
                        }
                } else {
                    kvConnectConsentInteractor.getConsent().map { status ->
                        presentationMapper.map(
                            practitioner,
                            null,
                            null,
                            practitioner.isKvConnected() && status == ConsentStatus.GRANTED,
                            practitioner.messageCount
                        )
                    }
                }
            }.toList()
    }

    /**
     * Returns the first extension whose url equals the GDT practitioner URL, or null when the
     * practitioner has none.
     */
    internal fun getGdtExtension(practitioner: Practitioner): Extension? {
        return practitioner.extension.firstOrNull { it.url == Extension.Urls.PRACTITIONER_GDT.value }
    }

    /**
     * Remaining practitioners are those neither connected nor holding a KV email. With list
     * generation activated, any remaining entry hides the button and sets the refresh date, and
     * none shows it. Example: three entries, one connected and two with a kvemail, leave remaining
     * empty, so the button is shown. With the feature off, the button is hidden without header
     * text.
     */
    private fun handlePractitionersResult(practitionerPresentations: List<PractitionerPresentation>) {
        view?.enableGenerateButton()

        view?.displayPractitioners(practitionerPresentations, null)

        val remainingPractitionerPresentations =
            practitionerPresentations.filter { it.kvemail == null && it.connected.not() }

        if (isGenerateListButtonActive()) {
            if (remainingPractitionerPresentations.isNotEmpty()) {
                view?.hideGenerateButton()
                setRefreshDate(practitionerPresentations)
            } else {
                view?.showGenerateButton()
            }
        } else {
            view?.hideGenerateButton(showHeaderText = false)
        }
    }

    /**
     * Reads the feature configuration for PRACTITIONER_LIST_GENERATION on every call, so a
     * configuration change applies from the next result onward.
     */
    fun isGenerateListButtonActive(): Boolean =
        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.PRACTITIONER_LIST_GENERATION)

    /**
     * Only called when remaining is non-empty, so the list is never empty and last() has an
     * element. The date comes from the last entry's creationDate parsed as a ZonedDateTime;
     * without a creationDate, today's date is used.
     */
    private fun setRefreshDate(practitionerPresentations: List<PractitionerPresentation>) {
        val lastUpdated = practitionerPresentations.last().creationDate?.let {
            ZonedDateTime.parse(it).toLocalDate()
        } ?: LocalDate.now()
        view?.setRefreshDate(lastUpdated)
    }

    /**
     * distinctUntilChanged drops a repeated emission of the same item in a row, so reopening one
     * item's menu twice sends the close payload only once.
     */
    private fun displayItemMenuAsClosable() {
        addDisposable(closeItemMenuSubject.distinctUntilChanged().compose(Transformers.stopGap())
            .applySchedulers(scheduler)
            .subscribeBy(onError = { Timber.e(it) }, onNext = {
                view?.displayPractitioner(it, TimelinePayloadType.CloseSwipeMenu)
            })
        )
    }
}
