/*
 * Runs the profile settings screen. On bind it loads the profile and the FAQ link, then fills the
 * view with name, insurance number, client number, age and gender. Deleting age and gender first
 * runs a use case that yields a pair of consent statuses. That pair decides whether a plain
 * confirmation or a warning listing the granted services appears, and both dialogs lead to the
 * extended core data deletion. Revoking third-party consent has its own warning dialog. Each
 * completed deletion reloads the profile, and every subscription is released through
 * disposeOnUnbind.
 */
package com.ibm.health.ega.ui.settings.profile

import androidx.annotation.VisibleForTesting

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.SecurityKeyExportPresenter
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.settings.profile.presentation.ProfilePresentation
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteAgeAndGenderUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteExtendedCoreDataUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.GetProfileUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.RevokeThirdPartyConsentUseCase
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.rxkotlin.subscribeBy

import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * The QR code, key and export-key dependencies are handed only to the superclass, and
 * InsuranceChecker calls are forwarded to insuranceCheckerDelegation.
 */
class ProfilePresenter(
    qrCodeUtil: QRCodeUtil,
    keyUseCase: EgaGetOrGenerateKeyUseCase,
    exportKeyUseCase: ExportKeyUseCase,
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val deleteAgeAndGenderUseCase: DeleteAgeAndGenderUseCase,
    private val deleteExtendedCoreDataUseCase: DeleteExtendedCoreDataUseCase,
    private val revokeThirdPartyConsentUseCase: RevokeThirdPartyConsentUseCase,
    private val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceCheckerDelegation
) : SecurityKeyExportPresenter<ProfileView>(exportKeyUseCase, keyUseCase, qrCodeUtil, scheduler), InsuranceChecker by insuranceCheckerDelegation {

    companion object {
        /**
         * Appended to the FAQ terms URL, so a returned URL ending in "/faq" becomes "/faq#06".
         */
        private const val FAQ_ANCHOR = "#06"
        /**
         * Puts each granted service on its own line in the delete warning dialog.
         */
        private const val THIRD_PARTY_APPS_SEPARATOR = "\n"
    }

    /**
     * The superclass hook runs before the two loads start; the loads run independently, and
     * neither waits for the other.
     */
    override fun afterBind(view: ProfileView) {
        super.afterBind(view)
        getProfileData()
        setLearnMoreLink()
    }

    /**
     * This does not delete anything itself: its consent-status result only chooses which dialog to
     * show, and the loading indicator is toggled for the duration of the request.
     */
    fun onDeleteAgeAndGender() {
        deleteAgeAndGenderUseCase.execute()
            .applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .subscribeBy(
                onError = this::logAndShowError,
                onSuccess = this::displayConsentResult
            )
            .disposeOnUnbind()
    }

    fun onDeleteThirdPartyConsent() {
        showWarningDeleteThirdPartyConsentDialog()
    }

    /**
     * Evaluates to null and does nothing when no view is bound.
     */
    fun onSaveSecurityKey() = view?.showBottomSheet()

    private fun getProfileData() {
        // The keyGeneratedSubject inherited from the superclass is passed in, and loading state is
        // reported through the shared loadingSubject instead of calling toggleLoading directly.
        getProfileUseCase.execute(keyGeneratedSubject)
            .wrapWithDelayedLoading(loadingSubject, scheduler)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = this::logAndShowError,
                onSuccess = this::displayProfileData
            )
            .disposeOnUnbind()
    }

    @VisibleForTesting
    fun setLearnMoreLink() {
        // A failure here is only logged, so the screen still works without the link.
        termsUseCase.getTermsWeb(TermsType.Faq)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = this::logError,
                onSuccess = { url -> view?.setLearnMoreLink(url.toString() + FAQ_ANCHOR) }
            ).disposeOnUnbind()
    }

    private fun deletePersonalData() {
        // On completion the profile is reloaded so the view reflects the removed data.
        deleteExtendedCoreDataUseCase
            .execute()
            .applySchedulers(scheduler)
            .subscribeBy(
                onComplete = ::getProfileData,
                onError = ::logAndShowError
            )
            .disposeOnUnbind()
    }

    private fun deleteThirdPartyConsent() {
        // Also reloads the profile on completion, which refreshes what the view shows after
        // revocation.
        revokeThirdPartyConsentUseCase
            .execute()
            .applySchedulers(scheduler)
            .subscribeBy(
                onComplete = ::getProfileData,
                onError = ::logAndShowError
            )
            .disposeOnUnbind()
    }

    /**
     * Shown when no consent is granted; confirming starts the deletion directly.
     */
    private fun showConfirmDeletePersonalDataDialog() {
        view?.showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_delete_personal_data_alert_title,
                messageRes = R.string.ega_delete_personal_data_alert_message,
                positiveAction = { deletePersonalData() }
            )
        )
    }

    /**
     * Confirming here deletes the same data as the plain confirmation, after listing the services
     * that still have consent.
     */
    private fun showWarningDeletePersonalDataDialog(services: List<String>) {
        view?.showDialog(
            EgaDialog.Alert(
                titleRes = R.string.ega_delete_personal_data_any_service_alert_title,
                message1Res = R.string.ega_delete_personal_data_any_service_alert_message,
                message2 = services.joinToString(separator = THIRD_PARTY_APPS_SEPARATOR),
                positiveButtonText = R.string.ega_entry_delete_label,
                positiveAction = { deletePersonalData() }
            )
        )
    }

    private fun showWarningDeleteThirdPartyConsentDialog() {
        view?.showDialog(
            EgaDialog.Alert(
                titleRes = R.string.ega_delete_personal_data_any_service_alert_title,
                message1Res = R.string.ega_dataexchange_permission_deactivate_message_text,
                message2 = "eGA ID",
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                positiveAction = { deleteThirdPartyConsent() }
            )
        )
    }

    private fun displayProfileData(profilePresentation: ProfilePresentation) {
        val fullname = profilePresentation.info.name?.text ?: ""
        val insuranceNumber = profilePresentation.info.insuranceNumber ?: ""
        // The sign-in section is filled and shown only when both values are non-empty; otherwise
        // those view fields are left untouched.
        if (fullname.isNotEmpty() && insuranceNumber.isNotEmpty()) {
            view?.setFullname(fullname)
            view?.showSignInDataContainer()
            view?.setInsuranceNumber(insuranceNumber)
        }
        view?.setClientNumber(profilePresentation.info.id)
        // The personal data container is hidden on every reload and shown again only if age and
        // gender are both present.
        view?.hidePersonalDataContainer()
        displayAgeAndGender(profilePresentation.info)
    }

    private fun displayAgeAndGender(profile: UserProfile) {
        if (profile.birthDate != null && profile.gender != null) {
            val age = getAge(profile.birthDate!!)
            view?.showPersonalDataContainer()
            view?.setAgeAndGender(age, profile.gender!!)
        } else {
            view?.hideAgeAndGender()
        }
    }

    /**
     * Does nothing unless the APP2APP feature is active; names are joined with the default comma
     * separator.
     */
    private fun displayThirdPartyConsents(activeApps: List<String>) {
        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.APP2APP)) {
            view?.showPersonalDataContainer()
            view?.setThirdPartyConsent(activeApps.joinToString())
        }
    }

    private fun displayConsentResult(
        consentResult: Pair<ConsentStatus, ConsentStatus>?
    ) {
        // Entries are nullable because getString returns null when no view is bound. Such nulls
        // still make the list non-empty, so the warning path is chosen and filterNotNull drops
        // them. Example: first status GRANTED and second not granted gives one entry, the
        // immunization title. A null pair matches neither check and gives the plain confirmation.
        val activeApps = mutableListOf<String?>().apply {
            if (consentResult?.first == ConsentStatus.GRANTED) {
                add(view?.getString(R.string.ega_immunization_service_title))
            }
            if (consentResult?.second == ConsentStatus.GRANTED) {
                add(view?.getString(R.string.ega_procedure_service_title))
            }
        }
        if (activeApps.isEmpty()) {
            showConfirmDeletePersonalDataDialog()
        } else {
            showWarningDeletePersonalDataDialog(activeApps.filterNotNull())
        }
    }

    /**
     * Counts whole years only, so a birthday one day from now still yields the previous age; today
     * comes from the system clock.
     */
    private fun getAge(birthDate: LocalDate): Int =
        ChronoUnit.YEARS.between(
            birthDate,
            LocalDate.now()
        ).toInt()
}
