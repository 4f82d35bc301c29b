/*
 * Drives the immunization list screen by reading the consent status, building the list through one
 * of two use cases, and flattening the grouping result into section headers, group rows or a
 * single empty placeholder for the view. Each request subscribes on the io scheduler, is observed
 * on main and is registered through addDisposable. The two load subscriptions are also kept in
 * pendingRequests, so a new load cancels the previous one. A shared subject carries loading flags
 * from the list pipeline to a separate subscription that switches the view's loading indicator.
 * Hint handling covers revoking consent through a confirmation dialog and picking a consent bottom
 * sheet from the refreshed user profile.
 */
package com.ibm.health.ega.ui.immunization.list

import arrow.core.Either
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationStatus
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusGroup
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.immunization.UserProfileHelper
import com.ibm.health.ega.ui.immunization.hints.ImmunizationConsentBottomSheet
import com.ibm.health.ega.ui.immunization.hints.ImmunizationConsentPrerequisitesBottomSheet
import com.ibm.health.ega.ui.immunization.list.ImmunizationPresentation.Immunization
import com.ibm.health.ega.ui.immunization.list.ImmunizationPresentation.ImmunizationStatusType
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class ImmunizationsPresenter(
    private val immunizationGroupUseCase: EgaImmunizationGroupUseCase,
    private val immunizationStatusGroupUseCase: EgaImmunizationStatusGroupUseCase,
    private val consentInteractor: EgaImmunizationConsentInteractor,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceCheckerDelegation
) : BasePresenter<ImmunizationsView>(), InsuranceChecker by insuranceCheckerDelegation {

    /**
     * Passed into the list pipeline and read by toggleLoading; as a PublishSubject it does not
     * replay, so only flags emitted after toggleLoading subscribes reach the view.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()
    /**
     * Holds only the list and consent subscriptions of the latest load; the revoke and profile
     * requests are not kept here and survive a reload.
     */
    private val pendingRequests = mutableListOf<Disposable>()

    override fun afterBind(view: ImmunizationsView) {
        loadListAndConsent()
        toggleLoading()
    }

    fun loadListAndConsent() {
        // Disposes the previous load before starting a new one, so repeated calls never leave two
        // pipelines posting lists or hint states to the view.
        pendingRequests.forEach { it.dispose() }
        pendingRequests.clear()
        pendingRequests += immunizationPresentationDisposable()
        // With recommendations switched off the stage view is hidden and no separate consent
        // subscription is made; the list pipeline still queries consent on its own to choose its
        // source.
        if (!EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_RECOMMENDATIONS)) {
            view?.toggleStageView(false)
        } else {
            pendingRequests += consentDisposable()
        }
    }

    fun onHintDialogShow() {
        // The dialog cannot be dismissed by tapping outside; only the positive button triggers the
        // revoke, and cancelling does nothing.
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_revoke_immunization_service_dialog_title,
                messageRes = R.string.ega_revoke_immunization_service_dialog_text,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { onDeactivateHints() },
                cancelable = false
            )
        )
    }

    private fun onDeactivateHints() {
        // On success the view is refreshed and the hint views hidden; on failure the hint state is
        // left unchanged and an error dialog is shown.
        addDisposable(
            consentInteractor.revokeConsent()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onComplete = {
                        view?.refresh()
                        view?.onHintViewsToggle(false)
                    }
                ))
    }

    private fun immunizationPresentationDisposable(): Disposable {
        // Consent is read once per load and decides the data source; on success the stage view
        // follows the recommendations flag, and on error it is hidden and the list is replaced by
        // a single error row.
        return addDisposable(
            consentObservable().flatMap { consentStatus ->
                // With granted consent the list is built from the status groups of the user profile
                if (consentStatus == ConsentStatus.GRANTED) {
                    statusImmunizationPresentationObservable()
                } else {
                    immunizationPresentationObservable()
                }
            }
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                        view?.toggleStageView(false)
                        view?.displayImmunizations(listOf(ImmunizationPresentation.error {
                            // The retry action of the error row only asks the view to refresh; it
                            // holds no request state of its own.
                            view?.refresh()
                        }))
                    },
                    onNext = { list ->
                        view?.toggleStageView(EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_RECOMMENDATIONS))
                        view?.displayImmunizations(list)
                    }
                ))
    }

    private fun consentDisposable(): Disposable {
        // Emits the hint visibility for the view, true only for GRANTED, so any other status such
        // as a revoked one hides the hints.
        return addDisposable(
            consentObservable()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onNext = {
                        view?.onHintViewsToggle(it == ConsentStatus.GRANTED)
                    }
                ))
    }

    /**
     * Builds the list from plain groups without status information, and is also the fallback of
     * the status path.
     */
    private fun immunizationPresentationObservable() =
        immunizationGroupUseCase.list()
            .map { constructPresentationList(it) }
            .toObservable()

    /**
     * Refreshes the profile first, so the status filter is built from current profile data rather
     * than a cached copy.
     */
    private fun statusImmunizationPresentationObservable() =
        userProfileInteractor
            .refresh()
            .toObservable()
            .map { it.sequence() }
            .flatMap {
                // Only the first element of the sequenced profile result is used to build the
                // filter.
                val activityDefinitionFilter =
                    UserProfileHelper.createActivityDefinitionFilter(it.first())
                // When no filter can be built from the profile, the plain group list is shown
                // instead, so a granted consent with incomplete profile data still yields a list.
                activityDefinitionFilter?.let {
                    immunizationStatusGroupUseCase.list(it)
                        .map { immunizationState -> constructPresentationList(immunizationState) }
                        .toObservable()
                } ?: immunizationPresentationObservable()
            }

    private fun consentObservable() = consentInteractor.getConsent().toObservable()

    /**
     * Worked example: recommended A with 2 entries and B with 0, further C with 1, gives [standard
     * header, A(2), other header, C(1)]; B is dropped as empty.
     */
    private fun constructPresentationList(groupingResult: ImmunizationGroupingResult): List<ImmunizationPresentation> {
        val recommendedGroups: List<GroupedImmunizations> = groupingResult.recommended
            .filter { groupedImmunizations -> groupedImmunizations.immunizations.isNotEmpty() }

        val recommendedPresentation: List<Immunization> = recommendedGroups
            .map { groupedImmunizations: GroupedImmunizations ->
                Immunization(
                    name = groupedImmunizations.group.groupName,
                    numberOfImmunizations = groupedImmunizations.immunizations.size
                )
            }

        // A header is added only when at least one recommended group has entries.
        val recommendedHeader: List<ImmunizationPresentation> = if (recommendedPresentation.isNotEmpty()) {
            listOf(ImmunizationPresentation.GroupHeader(R.string.ega_immunization_standard_sectiontitle))
        } else {
            emptyList()
        }

        val furtherGroups: List<GroupedImmunizations> = groupingResult.further
            .filter { groupedImmunizations -> groupedImmunizations.immunizations.isNotEmpty() }

        val furtherPresentation: List<Immunization> = furtherGroups
            .map { groupedImmunizations: GroupedImmunizations ->
                Immunization(
                    name = groupedImmunizations.group.groupName,
                    numberOfImmunizations = groupedImmunizations.immunizations.size
                )
            }

        // The "other" header requires both sections to be non-empty; with only further groups the
        // example above becomes just [C(1)] with no header.
        val otherHeader: List<ImmunizationPresentation> = if (furtherPresentation.isNotEmpty() && recommendedPresentation.isNotEmpty()) {
            listOf(ImmunizationPresentation.GroupHeader(R.string.ega_immunization_other_sectiontitle))
        } else {
            emptyList()
        }

        val result = recommendedHeader + recommendedPresentation + otherHeader + furtherPresentation

        // When both sections filter down to nothing, the view gets one EmptyView instead of an
        // empty list.
        return if (result.isEmpty()) {
            listOf(ImmunizationPresentation.EmptyView())
        } else {
            result
        }
    }

    /**
     * Variant for status groups: rows also carry a status type and a code, and the section layout
     * depends on the recommendations flag.
     */
    private fun constructPresentationList(groupingResult: GroupedImmunizationStatus): List<ImmunizationPresentation> {
        // Empty recommended groups are only shown when recommendations are activated
        val recommendedGroups: List<ImmunizationStatusGroup> = groupingResult.recommended
            .filter { group ->
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_RECOMMENDATIONS) ||
                        group.immunizations.isNotEmpty()
            }

        // The code is the code of the first coding of the first group code, or null when either
        // list is empty.
        val recommendedPresentation: List<Immunization> = recommendedGroups
            .map { group: ImmunizationStatusGroup ->
                Immunization(
                    name = group.group.groupName,
                    numberOfImmunizations = group.immunizations.size,
                    statusType = getImmunizationStatus(group.status),
                    code = group.group.codes.firstOrNull()?.coding?.firstOrNull()?.code
                )
            }

        // With recommendations switched on, kept empty groups mean this header appears whenever
        // any recommended group exists at all.
        val recommendedHeader: List<ImmunizationPresentation> = if (recommendedPresentation.isNotEmpty()) {
            listOf(ImmunizationPresentation.GroupHeader(R.string.ega_immunization_recommended_sectiontitle))
        } else {
            emptyList()
        }

        val further: List<ImmunizationStatusGroup> = groupingResult.further
            .filter { groupedImmunizations -> groupedImmunizations.immunizations.isNotEmpty() }

        // Groups whose stiko flag is set get a null status type in the further section, while
        // recommended rows always get one.
        val furtherPresentation: List<Immunization> = further
            .map { group: ImmunizationStatusGroup ->
                Immunization(
                    name = group.group.groupName,
                    numberOfImmunizations = group.immunizations.size,
                    statusType = if (group.group.stiko) null else getImmunizationStatus(group.status),
                    code = group.group.codes.firstOrNull()?.coding?.firstOrNull()?.code
                )
            }

        val otherHeader: List<ImmunizationPresentation> =
            if (furtherPresentation.isNotEmpty() && recommendedPresentation.isNotEmpty()) {
                listOf(ImmunizationPresentation.GroupHeader(R.string.ega_immunization_other_sectiontitle))
            } else {
                emptyList()
            }

        // Switched on gives [recommended header, recommended rows, other header, further rows];
        // switched off drops all headers, so for example recommended A(1) and further C(2) become
        // just [A(1), C(2)].
        val result = if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_RECOMMENDATIONS)) {
            recommendedHeader + recommendedPresentation + otherHeader + furtherPresentation
        } else {
            recommendedPresentation + furtherPresentation
        }

        // Empty again falls back to a single EmptyView; with recommendations switched on this only
        // happens when there are no recommended groups and no further group has entries.
        return if (result.isEmpty()) {
            listOf(ImmunizationPresentation.EmptyView())
        } else {
            result
        }
    }

    fun onGroupClicked(groupPresentation: Immunization) {
        // Navigation is keyed by the group's display name only, not by its code.
        view?.navigateToGroup(groupPresentation.name)
    }

    fun onHintButtonClicked() {
        getProfileData()
    }

    /**
     * Forwards every loading flag from the subject to the view on the main scheduler; errors are
     * only logged.
     */
    private fun toggleLoading() {
        addDisposable(
            loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = { isLoading ->
                        view?.toggleLoading(isLoading)
                    }
                ))
    }

    private fun getImmunizationStatus(status: ImmunizationStatus): ImmunizationStatusType {
        // With the status feature switched off every row shows the UNKNOWN type, whatever status
        // the group actually has.
        return if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_STATUS)) {
            ImmunizationStatusType.from(status)
        } else {
            ImmunizationStatusType.from(ImmunizationStatus.UNKNOWN)
        }
    }

    private fun getProfileData() {
        // Refreshes the profile each time the hint button is pressed, so the choice of bottom
        // sheet reflects current data.
        addDisposable(
            userProfileInteractor
                .refresh()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = {
                        when (val either = it.first()) {
                            is Either.Right -> {
                                val profile = either.b
                                // Missing birth date or missing gender opens the prerequisites
                                // sheet; only a profile that has both opens the consent sheet.
                                when {
                                    profile.birthDate == null || profile.gender == null -> {
                                        view?.onHintButtonClicked(ImmunizationConsentPrerequisitesBottomSheet())
                                    }
                                    else -> {
                                        view?.onHintButtonClicked(ImmunizationConsentBottomSheet())
                                    }
                                }
                            }
                            is Either.Left -> {
                                // A Left result is a domain error, not a stream error, so it is
                                // logged and shown as a technical error here instead of reaching
                                // onError.
                                Timber.e(either.a.asException())
                                view?.showTechnicalErrorDialog(either.a.asException())
                            }
                        }
                    }
                )
        )
    }
}
