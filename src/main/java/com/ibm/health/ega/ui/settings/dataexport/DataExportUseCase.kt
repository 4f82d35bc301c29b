/*
 * Wraps the library export use case with a fixed list of export configurations and reduces its
 * result to the written file plus at most one exception. Each data pool that reported errors
 * becomes one line of that exception's message. The LABEL_ constants are string keys declared
 * alongside; nothing in this file reads them.
 */
package com.ibm.health.ega.ui.settings.dataexport

import com.ibm.ega.android.dataexport.EgaDataExportUseCase
import com.ibm.ega.android.dataexport.item.ExportConfiguration
import io.reactivex.Single
import java.io.File

class DataExportUseCase(private val exportData: List<ExportConfiguration>,
                        private val egaDataExportUseCase: EgaDataExportUseCase) {

    fun createDataExportDocument(file: File): Single<Pair<File, Exception?>> {
        // Suppose pool A reports errors e1 and e2, and pool B reports e3. The first map builds
        // "Errors in A: e1, e2" and "Errors in B: e3". The second map joins them with a newline
        // into one DataExportException. If errorResults is empty, the exception part is null and
        // callers treat the export as successful.
        return egaDataExportUseCase.createDataExportDocument(file, exportData)
                .map { result ->
                    val exceptions = result.errorResults.map { dataPoolError -> DataExportException("Errors in ${dataPoolError.dataPoolName}: ${dataPoolError.errors.joinToString(", ") {it.asException().toString()}}")  }
                    // The library result is paired with the per-pool exceptions so that the next
                    // map can destructure both.
                    result to exceptions
                }
                .map { (result, exceptions) ->
                    result.file to if (exceptions.isEmpty()) null else DataExportException(exceptions.joinToString("\n") { it.message })
                }
    }

    /**
     * Overriding message as a non-null String lets the join in createDataExportDocument read
     * it.message without a null check.
     */
    class DataExportException(override val message: String) : IllegalStateException(message)

    companion object {
        const val LABEL_PROFILE = "UserProfileDTO-userProfile"
        const val LABEL_CONSENTS = "ConsentDTO-consents"
        const val LABEL_KVCONNECT_MAILS = "KvConnectMails"
        const val LABEL_KV_CONNECT_CONSENT = "ConsentDTO-kvConnectConsent"
        const val LABEL_MEDICATION = "MedicationDispenseDTO-medicationDispense"
        const val LABEL_COMPOSITION = "CompositionDTO-medicationPlan"
        const val LABEL_IMMUNIZATION = "ImmunizationDTO-immunization"
        const val LABEL_PROCEDURE = "ProcedureDTO-procedure"
        const val LABEL_CONDITION = "ConditionDTO-condition"
        const val LABEL_APPOINTMENT = "AppointmentDTO-appointment"
        const val LABEL_DOCUMENT = "DocumentDTO-document"
        const val LABEL_PRACTITONER = "PractitionerDTO-practitioner"
        const val LABEL_CAREPROVIDER_LOGS = "CareProviderDTO-logs"
        const val LABEL_MEDICATION_CLAIM = "MedicationClaimDTO-medicationClaim"
        const val LABEL_DENTAL_CLAIM = "DentalClaimDTO-dentalClaim"
        const val LABEL_AMBULANT_CLAIM = "AmbulantClaimDTO-anbulantClaim"
        const val LABEL_HOSPITAL_CLAIM = "HospitalClaimDTO-hospitalClaim"
        const val LABEL_ENCOUNTER = "EncounterDTO-encounter"
        const val LABEL_MEDICAL_ID = "MedicalIdDTO"
        const val LABEL_MEDICAL_CASES = "MedicalCaseDTO"
        const val LABEL_COMPOSITION_DM_CODES = "DataMatrixExport"
        const val LABEL_PROFILE_CONSENT = "ConsentDTO-userProfileConsent"
        const val LABEL_PROCEDURE_CONSENT = "ConsentDTO-procedureConsent"
        const val LABEL_IMMUNIZATION_CONSENT = "ConsentDTO-immunizationConsent"
        const val LABEL_COMPLIANCE = "ExportAcknowledgements"
        const val LABEL_DOCUMENT_FILES = "DocumentExport"
        const val LABEL_DATA_EXCHANGE = "DataExportDTO-dataExchange"
        const val LABEL_DATA_EXCHANGE_CONSENT = "DataExchangeConsentDTO-dataSubscription"
    }

}
