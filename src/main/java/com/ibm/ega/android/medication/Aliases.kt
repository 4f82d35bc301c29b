/*
 * Short names for the medication module's interactor types. The first four each bind a String key
 * and EgaError to one medication model, while the form alias uses Listable instead of Interactor
 * and carries no key type.
 */
package com.ibm.ega.android.medication

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.MedicationItem

typealias MedicationInteractor = Interactor<String, MedicationItem, EgaError>

typealias MedicationAdministrationInteractor = Interactor<String, MedicationAdministration, EgaError>

typealias MedicationForMedicationPlanInteractor = Interactor<String, MedicationForMedicationPlan, EgaError>

typealias CompositionInteractor = Interactor<String, Composition, EgaError>

/**
 * Same type that MedicationProvider.provideMedicationFormInteractor spells out in full, so either
 * name can be used.
 */
typealias MedicationFormInteractor = Listable<MedicationForm, EgaError>
