/*
 * Drives a checkup list screen. Binding fetches the procedure consent status, optionally shows a
 * stage view for it, and then loads grouped checkup examinations as presentation rows. With
 * consent granted, the first refreshed user profile becomes a filter for status-aware groups;
 * otherwise the groups are listed unfiltered. The groups are split into a recommended section and
 * a further section, and each section gets a header only when it has rows; when neither does, a
 * single empty view is shown. Hint and deactivate actions read the profile or revoke consent, and
 * every subscription is disposed on unbind.
 */
package com.ibm.health.ega.ui.checkup.list

import arrow.core.Either

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.models.item.CheckupExaminationGroup
import com.ibm.ega.android.procedure.models.item.CheckupExaminationStatusGroup
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.hints.CheckupConsentBottomSheet
import com.ibm.health.ega.ui.checkup.hints.CheckupConsentPrerequisitesBottomSheet
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.immunization.UserProfileHelper
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

/**
 * Insurance checks are forwarded to the injected InsuranceChecker through Kotlin delegation, so
 * this presenter adds none of its own logic for them.
 */
internal class CheckupsPresenter(
    private val checkupExaminationGroupUseCase: EgaCheckupExaminationGroupUseCase,
    private val checkupExaminationGroupStatusUseCase: EgaCheckupExaminationGroupStatusUseCase,
    private val checkupConsentInteractor: EgaProcedureConsentInteractor,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceChecker
) : BasePresenter<CheckupsView>(),
    InsuranceChecker by insuranceCheckerDelegation {

    override fun afterBind(view: CheckupsView) {
        checkConsentAndLoadList()
    }

    /**
     * The list load starts only after consent resolves, because the consent status chooses the
     * data source. It runs whether or not the recommendation feature is on; the flag only controls
     * the stage view.
     */
    fun checkConsentAndLoadList() {
        checkupConsentInteractor.getConsent().applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .doOnSubscribe {
                // The stage view is hidden first, so a failed consent fetch leaves it hidden and
                // only the error is shown.
                view?.toggleStageView(false)
            }
            .subscribeBy(
                onSuccess = { consentStatus ->
                    if (isRecommendationFeatureActive()) {
                    view?.toggleStageView(true)
                    when (consentStatus) {
                        ConsentStatus.GRANTED -> {
                            view?.displayStageViewInConsentGrantedMode()

                        }
                        else -> {
                            view?.displayStageViewInConsentRevokedMode()
                        }
                    }
                    }
                    loadList(consentStatus)
                },
                onError = {
                    logAndShowError(it)
                }
            ).disposeOnUnbind()
    }

    /**
     * Each emitted list replaces the rows shown. On failure, the stage view is hidden and a single
     * error row is shown whose action asks the view to refresh.
     */
    private fun loadList(consentStatus: ConsentStatus) {
        checkupPresentationObservable(consentStatus).applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .subscribeBy(
                onNext = {
                    view?.displayCheckups(it)
                },
                onError = {
                    logAndShowError(it)
                    view?.toggleStageView(false)
                    view?.displayCheckups(listOf(CheckupPresentation.error { view?.refresh() }))
                }
            ).disposeOnUnbind()
    }

    /**
     * Only load the recommendation list in case there's a consent from the user
     * Otherwise load the revoked recommendation list
     */
    private fun checkupPresentationObservable(consentStatus: ConsentStatus): Observable<List<CheckupPresentation>> =
        if (consentStatus == ConsentStatus.GRANTED) {
            // The refreshed profiles go through sequence(), and first() of the result feeds the
            // filter. If UserProfileHelper returns no filter, one EmptyView row is emitted without
            // querying the status use case.
            userProfileInteractor.refresh().toObservable()
                .map { userProfileList -> userProfileList.sequence() }
                .flatMap { userProfileList ->
                    UserProfileHelper.createActivityDefinitionFilter(userProfileList.first())
                        ?.let { activityDefinitionFilter ->
                            checkupExaminationGroupStatusUseCase.list(activityDefinitionFilter)
                                .map { groupedCheckupExaminations ->
                                    constructPresentationList(
                                        groupedCheckupExaminations,
                                        consentGranted = true
                                    )
                                }.toObservable()
                        } ?: Observable.just(listOf<CheckupPresentation>(CheckupPresentation.EmptyView()))
                }
        } else {
            // Without granted consent, no profile data is used, and the groups come from the plain
            // use case with no filter.
            checkupExaminationGroupUseCase.list()
                .map { groupedCheckupExaminations ->
                    constructPresentationList(
                        groupedCheckupExaminations,
                        consentGranted = false
                    )
                }.toObservable()
        }

    private fun constructPresentationList(
        groupingResult: GroupedCheckupExaminations,
        consentGranted: Boolean
    ): List<CheckupPresentation> {
        // The header resource depends on consent, so the same recommended groups get a hints title
        // when granted and a plain section title otherwise.
        val recommendationListWithHeader =
            recommended(groupingResult, consentGranted).let { recommendedList ->
                if (recommendedList.isNotEmpty()) {
                    // header text depends on whether the consent was granted
                    val listHeader = if (consentGranted) {
                        R.string.ega_procedure_list_hints_section_title_1
                    } else {
                        R.string.ega_procedure_list_section_title_1
                    }
                    listOf<CheckupPresentation>(CheckupPresentation.GroupHeader(listHeader)) + recommendedList
                } else {
                    emptyList()
                }
            }

        // Further groups always use the second hints title and appear after the recommended
        // section.
        val undeterminateListWithHeader =
            further(groupingResult).let { undeterminateList ->
                if (undeterminateList.isNotEmpty()) {
                    listOf<CheckupPresentation>(CheckupPresentation.GroupHeader(R.string.ega_procedure_list_hints_section_title_2)) + undeterminateList
                } else {
                    emptyList()
                }
            }

        // For example, two recommended groups and no further groups give [header, checkup,
        // checkup]. If both sections are empty, the result is [EmptyView] rather than an empty
        // list.
        val list = recommendationListWithHeader + undeterminateListWithHeader
        return if (list.isEmpty()) {
            listOf(CheckupPresentation.EmptyView())
        } else {
            list
        }
    }

    /**
     * A group is kept if it has examinations, or if the recommendation feature is active and
     * consent is granted. For example, an empty group with the feature on but consent revoked is
     * dropped. Rows are sorted newest date first; null dates sort last because Kotlin orders null
     * below any value.
     */
    private fun recommended(
        groupingResult: GroupedCheckupExaminations,
        consentGranted: Boolean
    ) =
        groupingResult.recommendedExaminations.filter {
            // Empty recommended groups are only shown with active recommendations and a granted consent
            !(!(isRecommendationFeatureActive() && consentGranted) && it.examinations.isEmpty())
        }.map { it.mapToPresentation() }
            .sortedByDescending { it.procedureDate }

    /**
     * Unlike recommended groups, empty further groups are dropped regardless of feature flags or
     * consent.
     */
    private fun further(groupingResult: GroupedCheckupExaminations) =
        groupingResult.furtherExaminations.filter {
            // Do NOT show undeterminate groups that are empty
            it.examinations.isNotEmpty()
        }.map { it.mapToPresentation() }
            .sortedByDescending { it.procedureDate }

    /**
     * A missing title becomes an empty name, and the code comes from the first coding entry. A
     * date is computed only for groups with examinations. A status type is set only for a
     * CheckupExaminationStatusGroup with a non-null status while the status feature is active;
     * otherwise it is null.
     */
    private fun CheckupExaminationGroup.mapToPresentation() =
        CheckupPresentation.Checkup(
            name = activityDefinition.title ?: "",
            code = activityDefinition.code?.coding?.firstOrNull()?.code,
            procedureDate = if (examinations.isNotEmpty()) getProcedureDate(examinations)?.date?.toLocalDateTime() else null,
            statusType =
            if (this is CheckupExaminationStatusGroup && status != null) {
                if (isStatusFeatureActive()) {
                    CheckupPresentation.CheckUpStatusType.from(
                        status
                    )
                } else {
                    null
                }
            } else {
                null
            }
        )

    /**
     * Only the row's name and code are handed to the view for navigation.
     */
    fun onGroupClicked(groupPresentation: CheckupPresentation.Checkup) {
        view?.navigateToGroup(groupPresentation.name, groupPresentation.code)
    }

    /**
     * This returns the earliest procedure dated after now, or else the latest one by date. For
     * example, dates of yesterday, next week and next month give next week; if all are past, the
     * most recent wins. Null dates never pass the future filter, and the caller guarantees a
     * non-empty list, so last() has an element.
     */
    private fun getProcedureDate(procedureList: List<Procedure>) =
        procedureList.sortedBy { it.date }
            .filter { it.date?.isAfter(ZonedDateTime.now()) == true }
            .let {
                if (it.isNotEmpty()) {
                    it.first()
                } else {
                    procedureList.sortedBy { it.date }.last()
                }
            }

    /**
     * Shows the consent bottom sheet, or the prerequisites bottom sheet
     * if birth date or gender of the user profile are missing
     */
    fun onHintButtonClicked() {
        // Only the first profile is checked. A Right profile with both birth date and gender gets
        // the consent sheet, and one missing either gets the prerequisites sheet. A Left value or
        // a stream error is logged and shown as a technical error.
        userProfileInteractor.refresh().applySchedulers(scheduler).subscribeBy(
            onSuccess = { profiles ->
                when (val profileEither = profiles.first()) {
                    is Either.Right -> {
                        if (profileEither.b.birthDate != null && profileEither.b.gender != null) {
                            view?.displayBottomSheetFragment(CheckupConsentBottomSheet())
                        } else {
                            view?.displayBottomSheetFragment(
                                CheckupConsentPrerequisitesBottomSheet()
                            )
                        }
                    }
                    is Either.Left -> {
                        Timber.e(profileEither.a.asException())
                        view?.showTechnicalErrorDialog(profileEither.a.asException())
                    }
                }
            },
            onError = {
                Timber.e(it)
                view?.showTechnicalErrorDialog(it)
            }
        ).disposeOnUnbind()
    }

    /**
     * The dialog cannot be dismissed by cancelling outside it. Consent is revoked only through its
     * positive button.
     */
    fun onDeactivateHintsButtonClick() {
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_revoke_procedure_service_dialog_title,
                messageRes = R.string.ega_revoke_procedure_service_dialog_text,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = {
                    deactivateHints()
                },
                cancelable = false
            )
        )
    }

    private fun deactivateHints() {
        // After a successful revocation, the view is asked to refresh, and revocation errors go to
        // the technical error dialog.
        checkupConsentInteractor.revokeConsent().applySchedulers(scheduler).subscribeBy(
            onError = {
                Timber.e(it)
                view?.showTechnicalErrorDialog(it)
            },
            onComplete = {
                view?.refresh()
            }
        ).disposeOnUnbind()
    }

    /**
     * Feature flags are read on every call, so a change takes effect the next time rows are
     * mapped.
     */
    private fun isStatusFeatureActive() = EgaFeatureConfigProvider.checkIfActivated(
        EgaFeature.CHECKUP_STATUS
    )

    private fun isRecommendationFeatureActive() = EgaFeatureConfigProvider.checkIfActivated(
        EgaFeature.CHECKUP_RECOMMENDATIONS
    )

}
