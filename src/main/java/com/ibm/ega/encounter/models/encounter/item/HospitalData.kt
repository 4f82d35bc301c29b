package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import org.threeten.bp.LocalDate

/**
 * Every field has a default, so HospitalData() is valid when nothing is known. Single values
 * default to null and repeated ones to empty lists, so callers can iterate without null checks.
 * principalDiagnosis is a list and may hold several entries or none. Equality and copy() cover all
 * fields, with lists compared element by element.
 */
data class HospitalData(
    // Einweisungsdaten einweisende Organisation
    val transferringOrganization: ContainedOrganization? = null,
    // Einweisungsdaten einweisende Fachrichtung (specialty)
    val transferringDepartment: String? = null,
    // Einweisungsdaten einweisender Arzt (Prä-Admission)
    val transferringPractitioner: ContainedPractitioner? = null,
    //Aufnahmenummer
    val admissionNumber:String? = null,
    //Aufnahmedatum Krankenhaus (admission date)
    val admissionDate: LocalDate? = null,
    //Entlassdatum Krankenhaus (discharge date)
    val dischargeDate: LocalDate? = null,
    //Entlassfachrichtung
    val dischargeDepartment: String? = null,
    //zusaetzliche Fachrichtung
    val additionalDepartment : List<String> = emptyList(),
    // Hauptdiagnose
    val principalDiagnosis: List<ConditionEncounterDiagnosis> = emptyList(),
    // Nebendiagnose und Nebenerkrankung
    val secondaryDiagnosis : List<ConditionEncounterDiagnosis> = emptyList(),
    //Pflegender Bereich:
    val careProvider: Organization? = null,
    //Art des Aufenthalts (type of stay)
    val typeOfStay: Coding? = null,
    // Art der Leistung (type of service)
    val typeOfService: HospitalService? = null,
    // Hospitalization
    val hospitalization: Hospitalization? = null,
    // Extension
    val extension: List<Extension> = emptyList(),
    // Identifier
    val identifier: List<Identifier> = emptyList(),
    //HospitalizationObject (Patient Bereich)
    val extensionHospitalization: ExtensionHospitalization? = null
)
