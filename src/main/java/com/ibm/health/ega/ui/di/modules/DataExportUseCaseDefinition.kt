/*
 * Builds a DataExportUseCase each time Koin invokes this definition. It resolves feature providers
 * from the module's instance registry and asks each one for an interactor or use case. It casts
 * each result to Exportable<EgaError, Any> and wraps it in an ExportConfiguration with an export
 * name and a file type. The 28 configurations go into a fixed-size array, which is checked for
 * empty slots and passed on as a list. Alongside that list, the use case receives the data export
 * use case from DataExportProvider's factory. No state is kept between calls, so every invocation
 * repeats all the resolve calls.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.model.DataExportFileType
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.dataexport.DataExportProvider
import com.ibm.ega.android.dataexport.item.ExportConfiguration
import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.ega.medicalid.MedicalIdProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.health.ega.ui.settings.dataexport.DataExportUseCase
import com.ibm.health.ega.ui.settings.dataexport.interactor.ComplianceInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

// Koin definition that builds the data export use case from all exportable interactors.
internal class DataExportUseCaseDefinition(private val thisModule: ModuleDefinition) :
	Function1<ParameterList, DataExportUseCase> {

	/**
	 * The Koin parameter list is never read, so the result depends only on what the module's
	 * registry resolves. The resolves run one after another. If any provider cannot be resolved or
	 * any cast fails, the exception propagates and no use case is built.
	 */
	override fun invoke(it: ParameterList): DataExportUseCase {
		// The array size must equal the highest index plus one: indices 0 to 27 give 28. Writing a
		// configuration to index 28 without raising the size throws
		// ArrayIndexOutOfBoundsException. Raising the size without filling the new slot makes
		// requireNoNulls fail at the return.
		val configs = arrayOfNulls<ExportConfiguration>(28)
		// Every slot follows the same pattern: resolve a provider by class with no parameters,
		// call one provide method, cast the result, and pair it with an export name and file type.
		// Generic types are erased, so at runtime the cast only checks that the object is an
		// Exportable, not its type arguments.
		configs[0] = ExportConfiguration(
			"AmbulantClaimDTO-anbulantClaim",
			thisModule.koinContext.instanceRegistry.resolve<ClaimProvider>(
				InstanceRequest(
					"",
					ClaimProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideAmbulantClaimInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)

		configs[1] = ExportConfiguration(
			"AppointmentDTO-appointment",
			thisModule.koinContext.instanceRegistry.resolve<AppointmentProvider>(
				InstanceRequest(
					"",
					AppointmentProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideAppointmentInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)

		// Unlike the other slots, this exportable is built here rather than taken from a provider.
		// A ComplianceInteractor wraps the user profile interactor and a single text template, and
		// the result is exported as TEXT. The template contains two %s placeholders, and how they
		// are filled is up to ComplianceInteractor.
		configs[2] = ExportConfiguration(
			"ExportAcknowledgements",
			ComplianceInteractor(
				thisModule.koinContext.instanceRegistry.resolve<ProfileProvider>(
					InstanceRequest(
						"",
						ProfileProvider::class,
						null,
						emptyParameterDefinition()
					)
				).provideUserProfileInteractor(),
				listOf(
					"Sie haben am %s folgende Einwilligungen erteilt\n" + "   • Einwilligung zur Speicherung und Verarbeitung der von Ihnen eingegebenen Daten\n" + "Sie haben sich am %s einverstanden erklärt mit\n" + "   • Geltung der eGA-AGB's\n" + "   • Geltung der eGA-Datenschutzerklärung"
				)
			) as Exportable<EgaError, Any>,
			DataExportFileType.TEXT
		)
		configs[3] = ExportConfiguration(
			"ConditionDTO-condition",
			thisModule.koinContext.instanceRegistry.resolve<ConditionProvider>(
				InstanceRequest(
					"",
					ConditionProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideConditionInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		// ClaimProvider is resolved separately for slots 0, 4, 8 and 13, and each time a different
		// claim interactor is requested from it.
		configs[4] = ExportConfiguration(
			"DentalClaimDTO-dentalClaim",
			thisModule.koinContext.instanceRegistry.resolve<ClaimProvider>(
				InstanceRequest(
					"",
					ClaimProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideDentalClaimInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)

		configs[5] = ExportConfiguration(
			"DocumentDTO-document",
			thisModule.koinContext.instanceRegistry.resolve<DocumentProvider>(
				InstanceRequest(
					"",
					DocumentProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideDocumentInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		// DocumentProvider backs three slots. Slot 5 exports document data as JSON, while slot 6
		// (downloaded documents) and slot 26 (the mail wrapper) are typed DOCUMENT.
		configs[6] = ExportConfiguration(
			"DocumentExport",
			thisModule.koinContext.instanceRegistry.resolve<DocumentProvider>(
				InstanceRequest(
					"",
					DocumentProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideDocumentDownloadUseCase() as Exportable<EgaError, Any>,
			DataExportFileType.DOCUMENT
		)
		configs[7] = ExportConfiguration(
			"EncounterDTO-encounter",
			thisModule.koinContext.instanceRegistry.resolve<EncounterProvider>(
				InstanceRequest(
					"",
					EncounterProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideEncounterInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[8] = ExportConfiguration(
			"HospitalClaimDTO-hospitalClaim",
			thisModule.koinContext.instanceRegistry.resolve<ClaimProvider>(
				InstanceRequest(
					"",
					ClaimProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideHospitalClaimInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[9] = ExportConfiguration(
			"ImmunizationDTO-immunization",
			thisModule.koinContext.instanceRegistry.resolve<ImmunizationProvider>(
				InstanceRequest(
					"",
					ImmunizationProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideImmunizationInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		// Several providers supply both a data interactor and a consent interactor: immunization
		// fills slots 9 and 10, and procedure fills 14 and 15. KV connect, profile and
		// communication each add a consent slot, at 17, 19 and 23 respectively.
		configs[10] = ExportConfiguration(
			"ConsentDTO-immunizationConsent",
			thisModule.koinContext.instanceRegistry.resolve<ImmunizationProvider>(
				InstanceRequest(
					"",
					ImmunizationProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideConsentInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[11] = ExportConfiguration(
			"MedicalIdDTO",
			thisModule.koinContext.instanceRegistry.resolve<MedicalIdProvider>(
				InstanceRequest(
					"",
					MedicalIdProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideMedicalIdInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		// MedicationProvider is resolved twice, here for slot 12 and again for the plan
		// composition at slot 24.
		configs[12] = ExportConfiguration(
			"MedicationDispenseDTO-medicationDispense",
			thisModule.koinContext.instanceRegistry.resolve<MedicationProvider>(
				InstanceRequest(
					"",
					MedicationProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideMedicationInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[13] = ExportConfiguration(
			"MedicationClaimDTO-medicationClaim",
			thisModule.koinContext.instanceRegistry.resolve<ClaimProvider>(
				InstanceRequest(
					"",
					ClaimProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideMedicationClaimInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[14] = ExportConfiguration(
			"ProcedureDTO-procedure",
			thisModule.koinContext.instanceRegistry.resolve<ProcedureProvider>(
				InstanceRequest(
					"",
					ProcedureProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideProcedureInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[15] = ExportConfiguration(
			"ConsentDTO-procedureConsent",
			thisModule.koinContext.instanceRegistry.resolve<ProcedureProvider>(
				InstanceRequest(
					"",
					ProcedureProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideConsentInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[16] = ExportConfiguration(
			"UserProfileDTO-userProfile",
			thisModule.koinContext.instanceRegistry.resolve<ProfileProvider>(
				InstanceRequest(
					"",
					ProfileProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideUserProfileInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[17] = ExportConfiguration(
			"ConsentDTO-kvConnectConsent",
			thisModule.koinContext.instanceRegistry.resolve<KvConnectProvider>(
				InstanceRequest(
					"",
					KvConnectProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideConsentInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		// DataTransferProvider is resolved for slots 18, 21 and 22, and each slot uses a different
		// provide method.
		configs[18] = ExportConfiguration(
			"CareProviderDTO-logs",
			thisModule.koinContext.instanceRegistry.resolve<DataTransferProvider>(
				InstanceRequest(
					"",
					DataTransferProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideCareProviderUseCase() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[19] = ExportConfiguration(
			"ConsentDTO-userProfileConsent",
			thisModule.koinContext.instanceRegistry.resolve<ProfileProvider>(
				InstanceRequest(
					"",
					ProfileProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideTermsConsentInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[20] = ExportConfiguration(
			"PractitionerDTO-practitioner",
			thisModule.koinContext.instanceRegistry.resolve<PractitionerProvider>(
				InstanceRequest(
					"",
					PractitionerProvider::class,
					null,
					emptyParameterDefinition()
				)
			).providePractitionerInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[21] = ExportConfiguration(
			"DataExportDTO-dataExchange",
			thisModule.koinContext.instanceRegistry.resolve<DataTransferProvider>(
				InstanceRequest(
					"",
					DataTransferProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideDataTransferInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[22] = ExportConfiguration(
			"DataExchangeConsentDTO-dataSubscription",
			thisModule.koinContext.instanceRegistry.resolve<DataTransferProvider>(
				InstanceRequest(
					"",
					DataTransferProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideDataPoolSubscriptionInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		configs[23] = ExportConfiguration(
			"ConsentDTO-consents",
			thisModule.koinContext.instanceRegistry.resolve<CommunicationProvider>(
				InstanceRequest(
					"",
					CommunicationProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideConsentInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)

		configs[24] = ExportConfiguration(
			"CompositionDTO-medicationPlan",
			thisModule.koinContext.instanceRegistry.resolve<MedicationProvider>(
				InstanceRequest(
					"",
					MedicationProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideCompositionInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)
		// The medication plan barcode use case is exported as DOCUMENT, whereas the plan
		// composition at slot 24 is exported as JSON.
		configs[25] = ExportConfiguration(
			"DataMatrixExport",
			thisModule.koinContext.instanceRegistry.resolve<MedicationPlanXMLProvider>(
				InstanceRequest(
					"",
					MedicationPlanXMLProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideEgaGenerateMedicationPlanBarcodeUseCase() as Exportable<EgaError, Any>,
			DataExportFileType.DOCUMENT
		)
		configs[26] = ExportConfiguration(
			"KvConnectMails",
			thisModule.koinContext.instanceRegistry.resolve<DocumentProvider>(
				InstanceRequest(
					"",
					DocumentProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideKvConnectWrapperInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.DOCUMENT
		)
		// Index 27 is the last slot the 28-element array can hold, so any further configuration
		// also needs the array size raised.
		configs[27] = ExportConfiguration(
			"MedicalCaseDTO",
			thisModule.koinContext.instanceRegistry.resolve<MedicalCaseProvider>(
				InstanceRequest(
					"",
					MedicalCaseProvider::class,
					null,
					emptyParameterDefinition()
				)
			).provideMedicalCaseInteractor() as Exportable<EgaError, Any>,
			DataExportFileType.JSON
		)


		// requireNoNulls throws IllegalArgumentException if any slot is still null; otherwise it
		// returns the array with a non-null element type. toList keeps index order, so the
		// configurations reach DataExportUseCase in slot order 0 to 27. The second argument comes
		// from DataExportProvider's factory, not from the Koin registry.
		return DataExportUseCase(
			configs.requireNoNulls().toList(),
			DataExportProvider.Factory.get(Unit).provideDataExportUseCase()
		)
	}

}
