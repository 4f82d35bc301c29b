/*
 * Builds an ordered list of six possible service entries and drops any whose feature is switched
 * off in the feature config. Each entry pairs a title string resource, an icon drawable, a
 * background colour resource and a lambda that creates the fragment for that service's entry flow.
 * The filtered list is wrapped in an already-completed Single, so callers use it through the
 * ServiceTypeRepository contract.
 */
package com.ibm.health.ega.ui.home.servicetypes.repository

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.entryflow.DocumentTypeSelectionFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter
import com.ibm.health.ega.ui.medication.entryflow.scan.MedicationScanFragment
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyListFragment
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypesListFragment
import com.ibm.health.ega.ui.medicalcase.entryflow.MedicalCaseSummaryFragment

import io.reactivex.Single

/**
 * Holds no state, so each list() call reads the feature config again.
 */
class ServiceTypesRepository : ServiceTypeRepository {
  /**
   * Single.just takes an already-built value, so the feature flags are read when list() is called,
   * not when the Single is subscribed. listOfNotNull removes disabled entries and keeps the
   * declared order of the rest. For example, with MEDICATION and CHECKUP off, four entries remain:
   * immunization, document, appointment and medical case. The fragment lambdas are not invoked
   * here, so no fragment is created until a consumer calls one. The immunization lambda always
   * opens vaccine selection with the NOT_COMBINED code filter.
   */
  override fun list(): Single<List<EmbeddedServiceEntry>> =
    Single.just(
      listOfNotNull(
        checkIfActivated(
          EmbeddedServiceEntry(
            R.string.ega_icon_immunization_title,
            R.drawable.ega_common_ic_immunization,
            R.color.ega_immunisation_background,
            { VaccineSelectFragment.createInstance(VaccineSelectPresenter.VaccineCodeFilter.NOT_COMBINED) }
          ),
          EgaFeature.IMMUNIZATION
        ),
        checkIfActivated(
          EmbeddedServiceEntry(
            R.string.ega_icon_medication_title,
            R.drawable.ega_common_ic_medication,
            R.color.ega_medication_background,
            { MedicationScanFragment() }
          ),
          EgaFeature.MEDICATION
        ),
        checkIfActivated(
          EmbeddedServiceEntry(
            R.string.ega_icon_document_title,
            R.drawable.ega_common_ic_document,
            R.color.ega_document_background,
            { DocumentTypeSelectionFragment() }
          ),
          EgaFeature.DOCUMENT
        ),
        checkIfActivated(
          EmbeddedServiceEntry(
            R.string.ega_icon_appointment_title,
            R.drawable.ega_common_ic_appointment,
            R.color.ega_appointment_background,
            { MedicalSpecialtyListFragment() }
          ),
          EgaFeature.APPOINTMENT
        ),
        checkIfActivated(
          EmbeddedServiceEntry(
            R.string.ega_icon_procedure_title,
            R.drawable.ega_home_ic_checkup,
            R.color.ega_checkup_background,
            { CheckupTypesListFragment() }
          ),
          EgaFeature.CHECKUP
        ),
        checkIfActivated(
          EmbeddedServiceEntry(
            R.string.ega_icon_cases_title,
            R.drawable.ega_case,
            R.color.ega_medicalcase_background,
            { MedicalCaseSummaryFragment() }
          ),
          EgaFeature.MEDICAL_CASE
        )
      )
    )

  // Returns the entry only if its feature is enabled in the config, otherwise null
  private fun checkIfActivated(entry: EmbeddedServiceEntry, egaFeature: EgaFeature): EmbeddedServiceEntry? =
    entry.takeIf { EgaFeatureConfigProvider.checkIfActivated(egaFeature) }
}
