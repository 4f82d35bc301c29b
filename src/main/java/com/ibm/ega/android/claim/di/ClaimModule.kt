/*
 * Dagger wiring for the claim feature, split into a module of provider methods and a module of
 * interface bindings, both pulled in by the outer module. Everything derives from
 * ClaimProvider.Configuration. Its communication settings build the encounter, communication and
 * procedure providers. The communication provider in turn supplies the HTTP client, session,
 * encryption, signing, JSON and certificate objects handed to each network data source. In-memory
 * caches are created per claim type, and one qualified base URL is shared by all five network data
 * sources. Every provider method here is singleton-scoped, so each object is built at most once
 * per component.
 */
package com.ibm.ega.android.claim.di

import arrow.core.Either
import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.EgaMedicationClaimInteractor
import com.ibm.ega.android.claim.converter.AmbulantClaimConverter
import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter
import com.ibm.ega.android.claim.converter.DentalClaimConverter
import com.ibm.ega.android.claim.converter.HospitalClaimConverter
import com.ibm.ega.android.claim.data.cacheprovider.AmbulantQuarterCacheProvider
import com.ibm.ega.android.claim.data.cacheprovider.DentalClaimQuarterCacheProvider
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimNetworkDatasourceTransformer
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimNetworkDataSource
import com.ibm.ega.android.claim.interactor.AmbulantClaimInteractor
import com.ibm.ega.android.claim.interactor.AmbulantDiagnosesInteractor
import com.ibm.ega.android.claim.interactor.DentalClaimInteractor
import com.ibm.ega.android.claim.interactor.HospitalClaimInteractor
import com.ibm.ega.android.claim.interactor.MedicationClaimInteractor
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase
import com.ibm.ega.android.claim.usecase.GetHospitalDetailUseCase
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.MedicationClaimConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.encounter.EncounterProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

private const val CLAIM_URL_QUALIFIER = "claimUrl"

/**
 * The outer class declares nothing itself; including both nested modules lets the component list
 * only ClaimModule.
 */
@Module(includes = [ClaimModule.ProviderModule::class, ClaimModule.BinderModule::class])
class ClaimModule {

    @Module
    class ProviderModule {

        /**
         * Built from the communication part of the configuration; in this module it is used to
         * supply the encounter interactor to the hospital detail use case.
         */
        @Provides
        @Singleton
        fun provideEncounterProvider(configuration: ClaimProvider.Configuration): EncounterProvider {
            return EncounterProvider.Factory.get(
                EncounterProvider.Configuration(
                    configuration.communicationConfiguration
                )
            )
        }

        /**
         * Because this is a singleton, every data source below asks the same provider instance for
         * its HTTP client, session, encryption, signing, JSON and certificate objects.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: ClaimProvider.Configuration): CommunicationProvider {
            return CommunicationProvider.Factory.get(
                configuration.communicationConfiguration
            )
        }

        /**
         * In this module it is used only to supply the procedure interactor to the hospital detail
         * use case.
         */
        @Provides
        @Singleton
        fun provideProcedureProvider(configuration: ClaimProvider.Configuration): ProcedureProvider {
            return ProcedureProvider.Factory.get(
                ProcedureProvider.Configuration(
                    configuration.communicationConfiguration
                )
            )
        }

        /**
         * Re-exposes the communication provider's security converter, so classes that inject
         * ModelConverter<SecurityDTO, SymmetricKey> can receive it.
         */
        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        /**
         * The claim caches below take a lambda that tells the cache which key each stored item
         * goes under. For dental, medication, ambulant and hospital claims, that key is the claim
         * identifier.
         */
        @Provides
        @Singleton
        fun provideDentalClaimCache(): Cache<in String, DentalClaim> =
            Cache.createStandardCache(provider = { it.identifier })

        /**
         * Values here are whole lists of per-claim results rather than single claims, so the key
         * comes from DentalClaimQuarterCacheProvider instead of from an item field.
         */
        @Provides
        @Singleton
        fun provideDentalClaimQuarterCache(): Cache<in Quarter, List<Either<EgaError, DentalClaim>>> =
            Cache.createStandardCache(DentalClaimQuarterCacheProvider())

        @Provides
        @Singleton
        fun provideMedicationClaimCache(): Cache<in String, MedicationClaim> =
            Cache.createStandardCache(provider = { it.identifier })

        @Provides
        @Singleton
        fun provideAmbulantClaimCache(): Cache<in String, AmbulantClaim> =
            Cache.createStandardCache(provider = { it.identifier })

        /**
         * Same pattern as the dental quarter cache: lists of per-claim results keyed through
         * AmbulantQuarterCacheProvider.
         */
        @Provides
        @Singleton
        fun provideAmbulantQuarterCache(): Cache<in Quarter, List<Either<EgaError, AmbulantClaim>>> =
            Cache.createStandardCache(AmbulantQuarterCacheProvider())

        @Provides
        @Singleton
        fun provideHospitalClaimCache(): Cache<in String, HospitalClaim> =
            Cache.createStandardCache(provider = { it.identifier })


        /**
         * Unlike the hospital claim cache above, entries are keyed by encounterId. A lookup by
         * encounter can therefore hit the grouped claims without knowing any claim identifier.
         */
        @Provides
        @Singleton
        fun provideHospitalClaimByEncounterCache(): Cache<in String, HospitalClaimsByEncounter> =
            Cache.createStandardCache(provider = { it.encounterId })

        /**
         * Combines three interactors into the hospital detail use case. The encounter and
         * procedure interactors come from providers built from the same configuration. The
         * hospital claim interactor comes from the binding in BinderModule.
         */
        @Provides
        @Singleton
        fun provideGetHospitalDetailUseCase(
            provider: EncounterProvider,
            hospitalClaimInteractor: EgaHospitalClaimInteractor,
            procedureProvider: ProcedureProvider
        ): EgaGetHospitalDetailUseCase =
            GetHospitalDetailUseCase(
                provider.provideEncounterInteractor(),
                hospitalClaimInteractor,
                procedureProvider.provideProcedureInteractor()
            )

        /**
         * Ambulant diagnoses per quarter are cached under their own identifier field, not under a
         * Quarter as the ambulant claim lists are.
         */
        @Singleton
        @Provides
        fun provideAmbulantDiagnosesCache(): Cache<in String, AmbulantDiagnosesPerQuarter> =
            Cache.createStandardCache(provider = { it.identifier })

        /**
         * Like the security converter, this only re-exposes a converter the communication provider
         * already builds.
         */
        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        @Provides
        @Named("claimUrl")
        @Singleton
        fun provideClaimUrl(configuration: ClaimProvider.Configuration): String =
            configuration.communicationConfiguration.environment.baseUrl().let {
                "https://claim-backend.$it/api/"
            }

        /**
         * connect() on the session interactor is evaluated here, once, when this singleton is
         * first built. The data source receives its result, not the interactor.
         */
        @Provides
        @Singleton
        fun provideDentalClaimNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            dentalClaimConverter: DentalClaimConverter
        ): DentalClaimNetworkDataSource =
            DentalClaimNetworkDataSource(
                claimUrl,
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideDataSignFactory(),
                dentalClaimConverter,
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideCertificateService()
            )

        /**
         * Argument order differs from the dental source, with the session before the HTTP client.
         * No data-sign factory is passed.
         */
        @Provides
        @Singleton
        fun provideAmbulantClaimNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            ambulantClaimConverter: AmbulantClaimConverter
        ): AmbulantClaimNetworkDataSource =
            AmbulantClaimNetworkDataSource(
                claimUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideEncryptionFascade(),
                ambulantClaimConverter,
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideCertificateService()
            )

        /**
         * Encryption, signing, conversion and certificate handling are grouped into a
         * HospitalClaimNetworkDatasourceTransformer instead of being passed one by one.
         */
        @Provides
        @Singleton
        fun provideHospitalClaimNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            converter: HospitalClaimConverter
        ): HospitalClaimNetworkDataSource =
            HospitalClaimNetworkDataSource(
                claimUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideOkHttpClient(),
                HospitalClaimNetworkDatasourceTransformer(
                    communicationProvider.provideEncryptionFascade(),
                    communicationProvider.provideDataSignFactory(),
                    converter,
                    communicationProvider.provideCertificateService()
                ),
                communicationProvider.provideDefaultGson()
            )

        /**
         * Takes the same set of objects as the dental source, but with the session placed before
         * the HTTP client.
         */
        @Provides
        @Singleton
        fun provideMedicationClaimNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            converter: MedicationClaimConverter
        ): MedicationClaimNetworkDataSource =
            MedicationClaimNetworkDataSource(
                claimUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideDataSignFactory(),
                converter,
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideCertificateService()
            )

        /**
         * Receives no encryption, signing or certificate objects, only the URL, HTTP client,
         * converter, session and JSON instance.
         */
        @Provides
        @Singleton
        fun provideAmbulantDiagnosesNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            converter: AmbulantDiagnosesConverter
        ): AmbulantDiagnosesNetworkDataSource =
            AmbulantDiagnosesNetworkDataSource(
                claimUrl,
                communicationProvider.provideOkHttpClient(),
                converter,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideDefaultGson()
            )
    }

    @Module
    interface BinderModule {


        @Binds
        fun bindCodeableConceptConverter(
            codeableConceptConverter: CodeableConceptConverter
        ): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindDentalClaimInteractor(dentalClaimInteractor: DentalClaimInteractor): EgaDentalClaimInteractor

        @Binds
        fun bindMedicationClaimInteractor(medicationClaimInteractor: MedicationClaimInteractor): EgaMedicationClaimInteractor

        @Binds
        fun bindAmbulantClaimInteractor(ambulantClaimInteractor: AmbulantClaimInteractor): EgaAmbulantClaimInteractor

        /**
         * Besides the component accessor, this binding also satisfies the
         * EgaHospitalClaimInteractor parameter of provideGetHospitalDetailUseCase.
         */
        @Binds
        fun bindHospitalClaimInteractor(hospitalClaimInteractor: HospitalClaimInteractor): EgaHospitalClaimInteractor

        /**
         * The ambulant diagnoses interactor is exposed only as Listable, so its export function is
         * not reachable through the component.
         */
        @Binds
        fun bindAmbulantDiagnosesInteractor(ambulantDiagnosesInteractor: AmbulantDiagnosesInteractor): Listable<AmbulantDiagnosesPerQuarter, EgaError>

    }
}
