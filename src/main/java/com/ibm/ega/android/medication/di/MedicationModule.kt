/*
 * Wires the medication feature's object graph for Dagger. BinderModule maps concrete interactors,
 * converters and data sources onto the interface types that consumers request. ProviderModule
 * builds everything that needs constructor arguments: per-type caches, network data sources, their
 * transformers and the service URLs. Almost all network pieces take their HTTP client, session,
 * encryption and signing helpers from one CommunicationProvider, which is built from the injected
 * MedicationProvider.Configuration. That configuration is therefore the root that every other
 * binding depends on, and most provisions are @Singleton, giving one shared instance per
 * component.
 */
package com.ibm.ega.android.medication.di

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.converter.CompositionConverter
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter
import com.ibm.ega.android.medication.converter.MedicationConverter
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.abda.AbdaModelTransformer
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDatasourceTransformer
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSourceTransformer
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.medication.MedicationNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDatasourceTransformer
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDatasourceTransformer
import com.ibm.ega.android.medication.interactor.AbdaMedicationInteractor
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.interactor.MedicationFormInteractor
import com.ibm.ega.android.medication.interactor.MedicationInteractor
import com.ibm.ega.android.medication.interactor.composition.CompositionInteractor
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationInteractor
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanInteractor
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.dto.MedicationDispenseDTO
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.MedicalCaseProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

private const val MEDICATION_URL_QUALIFIER = "medicationUrl"
private const val COMPOSITION_TRACKING_URL_QUALIFIER = "compositionTrackingUrl"
private const val ABDA_URL_QUALIFIER = "abdaUrl"

/**
 * Dagger module for medications.
 */
@Module(includes = [MedicationModule.BinderModule::class, MedicationModule.ProviderModule::class])
class MedicationModule {
    @Module
    interface BinderModule {
        @Binds
        fun bindMedicationInteractor(medicationInteractor: MedicationInteractor): Interactor<String, MedicationItem, EgaError>

        @Binds
        fun bindMedicationFormInteractor(interactor: MedicationFormInteractor): Listable<MedicationForm, EgaError>

        @Binds
        fun bindCompositionInteractor(interactor: CompositionInteractor): Interactor<String, Composition, EgaError>

        @Binds
        fun bindMedicationAdministrationInteractor(interactor: MedicationAdministrationInteractor): Interactor<String, MedicationAdministration, EgaError>

        @Binds
        fun bindMedicationForMedicationPlanInteractor(interactor: MedicationForMedicationPlanInteractor): Interactor<String, MedicationForMedicationPlan, EgaError>

        @Binds
        fun bindCompositionTrackingInteractor(interactor: CompositionTrackingInteractor): Interactor<String, CompositionTracking, EgaError>

        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindMedicationConverter(converter: MedicationConverter): ModelConverter<MedicationDispenseDTO, MedicationItem>

        @Binds
        fun bindMedicationNetworkDataSource(medicationNetworkDataSource: MedicationNetworkDataSource): DataSource<String, MedicationItem, EgaError>

        @Binds
        fun bindAbdaMedicationInteractor(abdaMedicationInteractor: AbdaMedicationInteractor): EgaAbdaMedicationInteractor

        @Binds
        fun bindAbdaModelTransformer(transformer: AbdaModelTransformer): ModelTransformer<String, AbdaMedication>
    }

    @Module
    class ProviderModule {
        
        /**
         * The return types of the cache providers are inferred from Cache.createStandardCache, so
         * consumers must inject exactly that inferred type. The property reference passed in picks
         * the key each entry is stored under, here pzn.
         */
        @Provides
        @Singleton
        fun provideAbdaCache() = Cache.createStandardCache(AbdaMedication::pzn)

        @Provides
        @Singleton
        fun provideMedicationFormCache() = Cache.createStandardCache(MedicationForm::localIdentifier)

        @Provides
        @Singleton
        fun provideMedicationCache() = Cache.createStandardCache(MedicationItem::localIdentifier)

        @Provides
        @Singleton
        fun provideMedicationAdministrationCache() = Cache.createStandardCache(MedicationAdministration::localIdentifier)

        @Provides
        @Singleton
        fun provideMedicationForMedicationPlanCache() = Cache.createStandardCache(MedicationForMedicationPlan::localIdentifier)

        @Provides
        @Singleton
        fun provideCompositionCache() = Cache.createStandardCache(Composition::localIdentifier)

        /**
         * Keyed by id rather than localIdentifier, which is the same selector
         * CompositionTrackingInteractor hands to StandardInteractor.
         */
        @Provides
        @Singleton
        fun provideCompositionTrackingCache() = Cache.createStandardCache(CompositionTracking::id)

        /**
         * connect() on the session interactor runs once, when this singleton is first created, and
         * every later request shares its result. This source and the form source use the
         * communication provider's default Gson, not the Gson with FhirResourceDTOAdapter from
         * provideGson.
         */
        @Provides
        @Singleton
        fun provideAbdaMedicationNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("abdaUrl") abdaUrl: String
        ): AbdaMedicationNetworkDataSource = AbdaMedicationNetworkDataSource(
            communicationProvider.provideOkHttpClient(),
            abdaUrl,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideDefaultGson()
        )

        /**
         * The only data source given CodeableConceptPlainConverter, which comes from the Dagger
         * graph rather than from the communication provider.
         */
        @Provides
        @Singleton
        fun provideMedicationFormNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            codeableConceptPlainConverter: CodeableConceptPlainConverter
        ): MedicationFormNetworkDataSource = MedicationFormNetworkDataSource(
            communicationProvider.provideOkHttpClient(),
            medicationUrl,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideDefaultGson(),
            codeableConceptPlainConverter
        )

        /**
         * Takes the encryption, signing, meta and certificate helpers directly instead of through
         * a transformer. It receives the injected Gson that carries FhirResourceDTOAdapter.
         */
        @Provides
        @Singleton
        fun provideMedicationNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            medicationConverter: MedicationConverter,
            gson: Gson
        ): MedicationNetworkDataSource = MedicationNetworkDataSource(
            communicationProvider.provideOkHttpClient(),
            medicationUrl,
            communicationProvider.provideSessionInteractor().connect(),
            medicationConverter,
            communicationProvider.provideEncryptionFascade(),
            communicationProvider.provideDataSignFactory(),
            communicationProvider.provideMetaDtoFactory(),
            gson,
            communicationProvider.provideCertificateService()
        )

        /**
         * The argument order differs from the first three sources: here, and in the plan,
         * composition and tracking sources, the URL comes before the HTTP client. Check the
         * constructor when editing.
         */
        @Provides
        @Singleton
        fun provideMedicationAdministrationNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            transformer: MedicationAdministrationNetworkDatasourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): MedicationAdministrationNetworkDataSource = MedicationAdministrationNetworkDataSource(
            medicationUrl,
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideSessionInteractor().connect(),
            transformer,
            gson,
            errorMessageConverter
        )

        /**
         * Also receives MEDICATION_FOR_MEDICATION_PLAN_MODULE_PATH, the same path the URL holder
         * exposes, so callers and this source agree on the plan path.
         */
        @Provides
        @Singleton
        fun provideMedicationForMedicationPlanNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            transformer: MedicationForMedicationPlanNetworkDatasourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): MedicationForMedicationPlanNetworkDataSource = MedicationForMedicationPlanNetworkDataSource(
            medicationUrl, communicationProvider.provideOkHttpClient(),
            communicationProvider.provideSessionInteractor().connect(),
            transformer,
            gson,
            errorMessageConverter,
            MEDICATION_FOR_MEDICATION_PLAN_MODULE_PATH
        )

        /**
         * Built the same way as the administration source; only the transformer type differs.
         */
        @Provides
        @Singleton
        fun provideCompositionNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            transformer: CompositionNetworkDatasourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): CompositionNetworkDataSource = CompositionNetworkDataSource(
            medicationUrl,
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideSessionInteractor().connect(),
            transformer,
            gson,
            errorMessageConverter
        )

        /**
         * The only data source that uses the composition tracking URL. The Abda source uses the
         * Abda URL, and all others here use the medication URL.
         */
        @Provides
        @Singleton
        fun provideCompositionTrackingNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("compositionTrackingUrl") trackingUrl: String,
            transformer: CompositionTrackingNetworkDataSourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): CompositionTrackingNetworkDataSource = CompositionTrackingNetworkDataSource(
            trackingUrl,
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideSessionInteractor().connect(),
            transformer,
            gson,
            errorMessageConverter
        )

        /**
         * All four transformer providers have one shape: the encryption facade, a type-specific
         * converter, then the sign factory, meta DTO factory and certificate service. Every helper
         * except the converter is taken from the single CommunicationProvider singleton.
         */
        @Provides
        @Singleton
        fun provideMedicationAdministrationDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            medicationAdministrationConverter: MedicationAdministrationConverter
        ): MedicationAdministrationNetworkDatasourceTransformer = MedicationAdministrationNetworkDatasourceTransformer(
            communicationProvider.provideEncryptionFascade(),
            medicationAdministrationConverter,
            communicationProvider.provideDataSignFactory(),
            communicationProvider.provideMetaDtoFactory(),
            communicationProvider.provideCertificateService()
        )

        @Provides
        @Singleton
        fun provideMedicationForMedicationPlanDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            converter: MedicationForMedicationPlanConverter
        ): MedicationForMedicationPlanNetworkDatasourceTransformer = MedicationForMedicationPlanNetworkDatasourceTransformer(
            communicationProvider.provideEncryptionFascade(),
            converter,
            communicationProvider.provideDataSignFactory(),
            communicationProvider.provideMetaDtoFactory(),
            communicationProvider.provideCertificateService()
        )

        @Provides
        @Singleton
        fun provideCompositionDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            converter: CompositionConverter
        ): CompositionNetworkDatasourceTransformer = CompositionNetworkDatasourceTransformer(
            communicationProvider.provideEncryptionFascade(),
            converter,
            communicationProvider.provideDataSignFactory(),
            communicationProvider.provideMetaDtoFactory(),
            communicationProvider.provideCertificateService()
        )

        @Provides
        @Singleton
        fun provideCompositionTrackingDataSourceTransformer(
            communicationProvider: CommunicationProvider,
            converter: CompositionTrackingConverter
        ): CompositionTrackingNetworkDataSourceTransformer = CompositionTrackingNetworkDataSourceTransformer(
            communicationProvider.provideEncryptionFascade(),
            converter,
            communicationProvider.provideDataSignFactory(),
            communicationProvider.provideMetaDtoFactory(),
            communicationProvider.provideCertificateService()
        )

        /**
         * Calls provideMedicationUrl directly instead of injecting the named String. The value is
         * equal because both build it from the same configuration.
         */
        @Provides
        @Singleton
        fun provideMedicationUrlLHolder(
            configuration: MedicationProvider.Configuration
        ) = MedicationComponent.MedicationModuleUrlHolder(
            provideMedicationUrl(configuration),
            MEDICATION_FOR_MEDICATION_PLAN_MODULE_PATH)

        /**
         * Builds an https base by placing the environment's baseUrl() after a service-specific
         * subdomain. This URL and the Abda URL end in an api/ segment, while the tracking URL ends
         * at the root with only a trailing slash.
         */
        @Provides
        @Named("medicationUrl")
        @Singleton
        fun provideMedicationUrl(
            configuration: MedicationProvider.Configuration
        ) = "https://medication-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Provides
        @Named("compositionTrackingUrl")
        @Singleton
        fun provideCompositionTrackingUrl(
            configuration: MedicationProvider.Configuration
        ) = "https://composition-tracking-backend.${configuration.communicationConfiguration.environment.baseUrl()}/"

        @Provides
        @Named("abdaUrl")
        @Singleton
        fun provideAbdaUrl(
            configuration: MedicationProvider.Configuration
        ) = "https://abda-service.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Re-exposes converters owned by the communication layer, so medication classes can inject
         * them by their ModelConverter type.
         */
        @Provides
        @Singleton
        fun provideSecurityModelConverter(
            communicationProvider: CommunicationProvider
        ): ModelConverter<SecurityDTO, SymmetricKey> = communicationProvider.provideSecurityModelConverter()

        @Provides
        @Singleton
        fun provideMetaConverter(
            communicationProvider: CommunicationProvider
        ): ModelConverter<MetaDTO, Meta> = communicationProvider.provideMetaConverter()

        @Provides
        @Singleton
        fun provideCommunicationProvider(
            configuration: MedicationProvider.Configuration
        ): CommunicationProvider = CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * newBuilder() copies the default Gson's settings into a fresh builder. The default
         * instance stays unchanged, and only this Gson reads FhirResourceDTO through
         * FhirResourceDTOAdapter.
         */
        @Provides
        @Singleton
        fun provideGson(
            communicationProvider: CommunicationProvider
        ): Gson = communicationProvider.provideDefaultGson().newBuilder()
            .registerTypeAdapter(FhirResourceDTO::class.java, FhirResourceDTOAdapter)
            .create()

        /**
         * Its type is inferred from the communication provider. MedicationComponent exposes it as
         * EgaFeatureToggleInteractor.
         */
        @Provides
        @Singleton
        fun provideFeatureToggleInteractor(
            communicationProvider: CommunicationProvider
        ) = communicationProvider.provideFeatureToggleInteractor()

        /**
         * Reuses the communication settings of the medication configuration, so medical cases are
         * reached in the same environment.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseProvider(
            configuration: MedicationProvider.Configuration
        ): MedicalCaseProvider = MedicalCaseProvider.Factory.get(
            MedicalCaseProvider.Configuration(
                configuration.communicationConfiguration
            ))

        /**
         * Its type is inferred from provideMedicalCaseInteractor() on the medical case provider.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseInteractor(
            medicalCaseProvider: MedicalCaseProvider
        ) = medicalCaseProvider.provideMedicalCaseInteractor()

        companion object {
            // Shared by the plan data source and the URL holder so that both use one path; also
            // visible to tests.
            @VisibleForTesting
            const val MEDICATION_FOR_MEDICATION_PLAN_MODULE_PATH = "medications/plans/medications"
        }
    }
}
