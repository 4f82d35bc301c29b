/*
 * Wires the appointment feature's object graph. A Builder takes the required
 * AppointmentProvider.Configuration, and build creates the component, whose initialize links the
 * factories into chains of providers. The configuration feeds the CommunicationProvider, the URL
 * and the medical-case provider, and through them the converters, network data sources, caches,
 * repositories and interactors. Most providers are wrapped in DoubleCheck, which yields one shared
 * instance per component; the appointment converter, appointment repository and checkup use case
 * are left unwrapped. The getters expose selected objects as dagger Lazy values, so objects are
 * built only when a caller first calls get.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ParticipantConverter;
import com.ibm.ega.android.communication.converter.ParticipantConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter_Factory;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter_Factory;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.appointment.AppointmentProvider;
import com.ibm.ega.appointment.EgaAppointmentInteractor;
import com.ibm.ega.appointment.converter.AppointmentConverter_Factory;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentNetworkDataSource;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository_Factory;
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyNetworkDataSource;
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyRepository;
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyRepository_Factory;
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeNetworkDataSource;
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeRepository;
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeRepository_Factory;
import com.ibm.ega.appointment.interactor.AppointmentInteractor;
import com.ibm.ega.appointment.interactor.AppointmentInteractor_Factory;
import com.ibm.ega.appointment.interactor.AppointmentTypeInteractor;
import com.ibm.ega.appointment.interactor.AppointmentTypeInteractor_Factory;
import com.ibm.ega.appointment.interactor.SpecialtyInteractor;
import com.ibm.ega.appointment.interactor.SpecialtyInteractor_Factory;
import com.ibm.ega.appointment.models.dto.AppointmentDTO;
import com.ibm.ega.appointment.models.item.Appointment;
import com.ibm.ega.appointment.models.item.AppointmentByProcedure;
import com.ibm.ega.appointment.models.item.AppointmentType;
import com.ibm.ega.appointment.models.item.Specialty;
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppointmentComponent implements AppointmentComponent {
    /**
     * Hands out the configuration object given to the builder; every module factory here that
     * needs configuration reads it from this provider.
     */
    private Provider<AppointmentProvider.Configuration> configurationProvider;

    /**
     * One CommunicationProvider per component, built on first use from the configuration. The meta
     * converter, the feature toggle interactor and all three network data sources share it.
     */
    private Provider<CommunicationProvider>
            provideCommunicationProvider;

    /**
     * URL string derived once from the configuration and reused by the appointment,
     * appointment-type and specialty network data sources.
     */
    private Provider<String> provideAppointmentUrlProvider;

    /**
     * Leaf converter taken by both the codeable concept and extension converters.
     */
    private Provider<CodingConverter> codingConverterProvider;

    /**
     * Reused by the identifier, qualification code, timing and appointment converters, so all of
     * them share one instance.
     */
    private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

    private Provider<AddressConverter> addressConverterProvider;

    private Provider<ContactPointConverter> contactPointConverterProvider;

    private Provider<HumanNameConverter> humanNameConverterProvider;

    private Provider<IdentifierConverter> identifierConverterProvider;

    /**
     * Built by the module with the communication provider rather than by its own factory class;
     * both the practitioner and appointment converters consume it.
     */
    private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

    private Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

    private Provider<PeriodConverter> periodConverterProvider;

    private Provider<ReferenceConverter> referenceConverterProvider;

    private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

    private Provider<PeriodUnitConverter> periodUnitConverterProvider;

    private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

    /**
     * Depends on the day-of-week, period unit and plain period unit converters.
     */
    private Provider<RepeatConverter> repeatConverterProvider;

    private Provider<TimingConverter> timingConverterProvider;

    private Provider<ExtensionConverter> extensionConverterProvider;

    /**
     * The widest node in the converter graph: it combines seven converters, including the
     * module-built meta converter.
     */
    private Provider<PractitionerConverter> practitionerConverterProvider;

    private Provider<ParticipantConverter> participantConverterProvider;

    /**
     * Typed as the concrete factory and not wrapped in DoubleCheck, so this component keeps no
     * single appointment converter of its own.
     */
    private AppointmentConverter_Factory appointmentConverterProvider;

    private Provider<AppointmentNetworkDataSource>
            provideAppointmentNetworkDataSourceProvider;

    /**
     * Separate caches per model type: one for Appointment, one for AppointmentByProcedure, each
     * built once by the module.
     */
    private Provider<Cache<? super String, Appointment>>
            provideAppointmentCacheProvider;

    private Provider<Cache<? super String, AppointmentByProcedure>>
            provideAppointmentByProcedureCacheProvider;

    private Provider<MedicalCaseProvider> provideMedicalCaseProvider;

    private Provider<EgaMedicalCaseInteractor>
            provideMedicalCaseInteractorProvider;

    private Provider<EgaFeatureToggleInteractor>
            provideFeatureToggleInteractorProvider;

    /**
     * Not wrapped in DoubleCheck; its only consumer here is the appointment interactor factory,
     * which is cached.
     */
    private AppointmentRepository_Factory appointmentRepositoryProvider;

    private Provider<AppointmentInteractor> appointmentInteractorProvider;

    private Provider<Cache<? super String, AppointmentType>>
            provideAppointmentTypeCacheProvider;

    private Provider<AppointmentTypeNetworkDataSource>
            provideAppointmentTypeNetworkDataSourceProvider;

    private Provider<AppointmentTypeRepository> appointmentTypeRepositoryProvider;

    private Provider<AppointmentTypeInteractor> appointmentTypeInteractorProvider;

    private Provider<Cache<? super String, Specialty>> provideSpecialtyCacheProvider;

    private Provider<SpecialtyNetworkDataSource>
            provideSpecialtyNetworkDataSourceProvider;

    private Provider<SpecialtyRepository> specialtyRepositoryProvider;

    private Provider<SpecialtyInteractor> specialtyInteractorProvider;

    /**
     * Also unwrapped; its one input, the appointment interactor, is cached.
     */
    private AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory
            provideAppointmentCheckupUsecaseProvider;

    /**
     * All wiring happens here, so every provider field is set by the time build returns. The
     * Builder has already checked the configuration and filled in a default module.
     */
    private DaggerAppointmentComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh Builder. configuration must be set before build, or build throws.
     */
    public static AppointmentComponent.AppointmentComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Assigns providers in dependency order. Each create call receives the provider fields as they
     * are at that moment, so moving a line above one of its inputs would hand that factory a null
     * provider. DoubleCheck.provider does not call the wrapped factory until get, so nothing is
     * built here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Wraps the builder's configuration so it can go wherever a Provider is expected; build
        // has already ensured it is non-null.
        this.configurationProvider = InstanceFactory.create(builder.configuration);

        // DoubleCheck caches the first result, so the module builds the communication provider
        // once per component, on first use.
        this.provideCommunicationProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                                builder.providerModule, configurationProvider));

        this.provideAppointmentUrlProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory.create(
                                builder.providerModule, configurationProvider));

        // Converters with no inputs are created before the converters that take them.
        this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());

        this.codeableConceptConverterProvider =
                DoubleCheck.provider(
                        CodeableConceptConverter_Factory.create(codingConverterProvider));

        this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());

        this.contactPointConverterProvider =
                DoubleCheck.provider(ContactPointConverter_Factory.create());

        this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());

        // Passes the codeable concept provider as a raw Provider; the unchecked conversion is what
        // the method's SuppressWarnings covers.
        this.identifierConverterProvider =
                DoubleCheck.provider(
                        IdentifierConverter_Factory.create(
                                (Provider) codeableConceptConverterProvider));

        // Receives builder.providerModule, the same module instance used by every module factory
        // in this method.
        this.provideMetaConverterProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideMetaConverterFactory.create(
                                builder.providerModule, provideCommunicationProvider));

        // Same raw Provider cast as for the identifier converter.
        this.qualificationCodeConverterProvider =
                DoubleCheck.provider(
                        QualificationCodeConverter_Factory.create(
                                (Provider) codeableConceptConverterProvider));

        this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());

        this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());

        this.dayOfWeekConverterProvider =
                DoubleCheck.provider(DayOfWeekConverter_Factory.create());

        this.periodUnitConverterProvider =
                DoubleCheck.provider(PeriodUnitConverter_Factory.create());

        this.periodUnitPlainConverterProvider =
                DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());

        // The repeat converter's three inputs must already be assigned above.
        this.repeatConverterProvider =
                DoubleCheck.provider(
                        RepeatConverter_Factory.create(
                                dayOfWeekConverterProvider,
                                periodUnitConverterProvider,
                                periodUnitPlainConverterProvider));

        // Timing builds on repeat and codeable concept, and the extension converter below needs
        // timing, so the order repeat, timing, extension must hold.
        this.timingConverterProvider =
                DoubleCheck.provider(
                        TimingConverter_Factory.create(
                                codeableConceptConverterProvider, repeatConverterProvider));

        this.extensionConverterProvider =
                DoubleCheck.provider(
                        ExtensionConverter_Factory.create(
                                codingConverterProvider,
                                periodConverterProvider,
                                referenceConverterProvider,
                                timingConverterProvider));

        // Every one of these seven inputs must be assigned before this line; the meta converter is
        // the one that comes from the module.
        this.practitionerConverterProvider =
                DoubleCheck.provider(
                        PractitionerConverter_Factory.create(
                                addressConverterProvider,
                                contactPointConverterProvider,
                                humanNameConverterProvider,
                                identifierConverterProvider,
                                provideMetaConverterProvider,
                                qualificationCodeConverterProvider,
                                extensionConverterProvider));

        // The participant converter wraps the practitioner converter.
        this.participantConverterProvider =
                DoubleCheck.provider(
                        ParticipantConverter_Factory.create(practitionerConverterProvider));

        // Left unwrapped, unlike the converters passed in. Those converters are
        // DoubleCheck-wrapped and shared, but this component does not cache the appointment
        // converter itself.
        this.appointmentConverterProvider =
                AppointmentConverter_Factory.create(
                        codeableConceptConverterProvider,
                        participantConverterProvider,
                        provideMetaConverterProvider,
                        referenceConverterProvider);

        // Combines the shared communication provider and URL with the unwrapped appointment
        // converter factory; the data source itself is cached.
        this.provideAppointmentNetworkDataSourceProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory.create(
                                builder.providerModule,
                                provideCommunicationProvider,
                                provideAppointmentUrlProvider,
                                appointmentConverterProvider));

        // The module builds each cache with no inputs; DoubleCheck makes each one a single
        // instance per component.
        this.provideAppointmentCacheProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory.create(
                                builder.providerModule));

        this.provideAppointmentByProcedureCacheProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory.create(
                                builder.providerModule));

        // The medical-case provider comes from the same configuration. The interactor below is
        // derived from it and shared by the appointment repository and interactor.
        this.provideMedicalCaseProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(
                                builder.providerModule, configurationProvider));

        this.provideMedicalCaseInteractorProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(
                                builder.providerModule, provideMedicalCaseProvider));

        // Shares the communication provider. The repository and the appointment interactor both
        // take this cached toggle interactor.
        this.provideFeatureToggleInteractorProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(
                                builder.providerModule, provideCommunicationProvider));

        this.appointmentRepositoryProvider =
                AppointmentRepository_Factory.create(
                        provideAppointmentNetworkDataSourceProvider,
                        provideAppointmentCacheProvider,
                        provideAppointmentByProcedureCacheProvider,
                        provideMedicalCaseInteractorProvider,
                        provideFeatureToggleInteractorProvider);

        // Takes the medical-case and feature-toggle interactors directly and through the
        // repository; both paths resolve to the same cached instances.
        this.appointmentInteractorProvider =
                DoubleCheck.provider(
                        AppointmentInteractor_Factory.create(
                                appointmentRepositoryProvider,
                                provideMedicalCaseInteractorProvider,
                                provideFeatureToggleInteractorProvider));

        // The appointment type chain: the cache and the network data source feed the repository,
        // which feeds the interactor, and each step is cached.
        this.provideAppointmentTypeCacheProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory.create(
                                builder.providerModule));

        this.provideAppointmentTypeNetworkDataSourceProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory.create(
                                builder.providerModule,
                                provideCommunicationProvider,
                                provideAppointmentUrlProvider));

        this.appointmentTypeRepositoryProvider =
                DoubleCheck.provider(
                        AppointmentTypeRepository_Factory.create(
                                provideAppointmentTypeCacheProvider,
                                provideAppointmentTypeNetworkDataSourceProvider));

        this.appointmentTypeInteractorProvider =
                DoubleCheck.provider(
                        AppointmentTypeInteractor_Factory.create(appointmentTypeRepositoryProvider));

        // The specialty chain follows the same cache, network data source, repository, interactor
        // pattern as the appointment types.
        this.provideSpecialtyCacheProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory.create(
                                builder.providerModule));

        this.provideSpecialtyNetworkDataSourceProvider =
                DoubleCheck.provider(
                        AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory.create(
                                builder.providerModule,
                                provideCommunicationProvider,
                                provideAppointmentUrlProvider));

        this.specialtyRepositoryProvider =
                DoubleCheck.provider(
                        SpecialtyRepository_Factory.create(
                                provideSpecialtyCacheProvider, provideSpecialtyNetworkDataSourceProvider));

        this.specialtyInteractorProvider =
                DoubleCheck.provider(SpecialtyInteractor_Factory.create(specialtyRepositoryProvider));

        // Not wrapped in DoubleCheck, so this component keeps no single checkup use case.
        this.provideAppointmentCheckupUsecaseProvider =
                AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory.create(
                        builder.providerModule, appointmentInteractorProvider);
    }

    @Override
    public Lazy<EgaAppointmentInteractor> getAppointmentInteractor() {
        // The raw cast lets the AppointmentInteractor provider serve as a Lazy of
        // EgaAppointmentInteractor. Because the provider is DoubleCheck-wrapped, every Lazy from
        // this getter yields the same interactor.
        return DoubleCheck.lazy((Provider) appointmentInteractorProvider);
    }

    @Override
    public Lazy<ModelConverter<AppointmentDTO, Appointment>> getAppointmentConverter() {
        // The converter provider is not cached, so each Lazy memoizes its own first result.
        // Whether two calls to this getter see one converter depends on the factory, not on this
        // component.
        return DoubleCheck.lazy((Provider) appointmentConverterProvider);
    }

    @Override
    public Lazy<Listable<AppointmentType, EgaError>> getAppointmentTypeInteractor() {
        // The raw cast exposes the cached type interactor through the Listable interface; every
        // returned Lazy yields the same instance.
        return DoubleCheck.lazy((Provider) appointmentTypeInteractorProvider);
    }

    @Override
    public Lazy<Listable<Specialty, EgaError>> getSpecialtyInteractor() {
        // The same raw cast to Listable, here for the cached specialty interactor.
        return DoubleCheck.lazy((Provider) specialtyInteractorProvider);
    }

    @Override
    public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
        // No cast is needed because the field already has the exposed type. The same cached
        // interactor also feeds the appointment repository and interactor.
        return DoubleCheck.lazy(provideMedicalCaseInteractorProvider);
    }

    @Override
    public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
        // Returns the cached toggle interactor, the same one the appointment repository and
        // interactor receive.
        return DoubleCheck.lazy(provideFeatureToggleInteractorProvider);
    }

    @Override
    public Lazy<EgaAppointmentCheckupExaminationUseCase>
    getAppointmentCheckupExaminationUsecase() {
        // Unlike most getters, this wraps an uncached provider, so only the Lazy itself holds on
        // to the use case it builds.
        return DoubleCheck.lazy(provideAppointmentCheckupUsecaseProvider);
    }

    /**
     * Collects build inputs. The configuration is required and set through the builder interface;
     * the module falls back to a default instance.
     */
    private static final class Builder implements AppointmentComponent.AppointmentComponentBuilder {
        private AppointmentModule.ProviderModule providerModule;

        private AppointmentProvider.Configuration configuration;

        @Override
        public AppointmentComponent build() {
            // A missing module is replaced with a fresh AppointmentModule.ProviderModule, so every
            // factory in initialize receives a non-null module.
            if (providerModule == null) {
                this.providerModule = new AppointmentModule.ProviderModule();
            }
            // The configuration has no default. Leaving it unset fails here with an
            // IllegalStateException whose message is the Configuration class's canonical name,
            // com.ibm.ega.appointment.AppointmentProvider.Configuration, followed by must be set.
            if (configuration == null) {
                throw new IllegalStateException(
                        AppointmentProvider.Configuration.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppointmentComponent(this);
        }

        @Override
        public Builder configuration(AppointmentProvider.Configuration configuration) {
            // A null argument throws a NullPointerException right away rather than at build time;
            // returning this lets a caller chain build.
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }
    }
}
