/*
 * Prerequisites step of the checkup consent flow. It reuses the base prerequisites screen, sets a
 * checkup header and, when navigateToConsent is called, moves to CheckupConsentFragment inside the
 * same bottom sheet.
 */
package com.ibm.health.ega.ui.checkup.hints

import android.os.Bundle
import android.view.View
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPrerequisitesFragment
import com.ibm.health.ega.ui.common.hints.ConsentPrerequisitesPresenter
import com.ibm.health.ui.EgaFsHeader
import org.koin.android.ext.android.inject

class CheckupConsentPrerequisitesFragment : BaseConsentPrerequisitesFragment() {

    override val presenter: ConsentPrerequisitesPresenter by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EgaFsHeader>(R.id.ega_consent_patient_header).setHeading(R.string.ega_procedure_service_header_title)
    }

    override fun navigateToConsent() {
        // Goes back to a CheckupConsentFragment already on the sheet, or presents a new one built
        // by newInstance. Nothing happens when no bottom sheet is attached.
        bottomSheet()?.popToOrPresentOnBottomSheet(
            CheckupConsentFragment::class,
            CheckupConsentFragment.Companion::newInstance
        )
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeCancelling()

    /**
     * A back press uses the same confirmation check as cancelling.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeCancelling()
}
