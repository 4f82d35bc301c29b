/*
 * Shows the consent prerequisites for immunization using the shared base screen and a generic
 * ConsentPrerequisitesPresenter injected through Koin. After the base view is set up, it replaces
 * the patient header title with an immunization-specific string. When navigateToConsent is called,
 * it moves the enclosing bottom sheet on to the immunization consent fragment.
 */
package com.ibm.health.ega.ui.immunization.hints

import android.os.Bundle
import android.view.View

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPrerequisitesFragment
import com.ibm.health.ega.ui.common.hints.ConsentPrerequisitesPresenter
import com.ibm.health.ui.EgaFsHeader

import org.koin.android.ext.android.inject

class ImmunizationConsentPrerequisitesFragment : BaseConsentPrerequisitesFragment(), ImmunizationConsentPrerequisitesView {

    override val presenter: ConsentPrerequisitesPresenter by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base view hierarchy already exists when the header is looked up.
        this.view!!.findViewById<EgaFsHeader>(R.id.ega_consent_patient_header).setHeading(R.string.ega_immunization_service_agegender_title)
    }

    override fun navigateToConsent() {
        // The safe call makes this a no-op when bottomSheet() returns null; the lambda only builds
        // a consent fragment, leaving reuse to popToOrPresentOnBottomSheet.
        bottomSheet()?.popToOrPresentOnBottomSheet(ImmunizationConsentFragment::class) {
            ImmunizationConsentFragment.newInstance()
        }
    }
}
