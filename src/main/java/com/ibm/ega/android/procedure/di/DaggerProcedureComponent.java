/*
 * Wires the procedure feature's object graph and hands out its interactors and use cases. A
 * Builder takes the required Configuration, the private constructor runs initialize once, and
 * initialize creates one provider per dependency, each given the providers it needs. From the
 * Configuration come the URL, communication, appointment and encounter providers. Two converter
 * chains lead from there to the activity-definition and procedure network data sources, then to
 * repositories and their caches, and finally to interactors and use cases. Providers wrapped in
 * DoubleCheck build one shared instance per component, while bare factory fields build a new
 * object on every request; the getters return Lazy wrappers, so nothing is built until first use.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaFilteringList;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter;
import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter_Factory;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ActivityStatusConverter;
import com.ibm.ega.android.communication.converter.ActivityStatusConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.RangeConverter;
import com.ibm.ega.android.communication.converter.RangeConverter_Factory;
import com.ibm.ega.android.communication.converter.RangePlainConverter;
import com.ibm.ega.android.communication.converter.RangePlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatPlainConverter;
import com.ibm.ega.android.communication.converter.RepeatPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingPlainConverter;
import com.ibm.ega.android.communication.converter.TimingPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor;
import com.ibm.ega.android.procedure.EgaProcedureInteractor;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.android.procedure.converter.CheckupExaminationConverter;
import com.ibm.ega.android.procedure.converter.CheckupExaminationConverter_Factory;
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter;
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter_Factory;
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter;
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter_Factory;
import com.ibm.ega.android.procedure.converter.ProcedureConverter;
import com.ibm.ega.android.procedure.converter.ProcedureConverter_Factory;
import com.ibm.ega.android.procedure.converter.ProcedureStatusConverter;
import com.ibm.ega.android.procedure.converter.ProcedureStatusConverter_Factory;
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureNetworkDataSource;
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository;
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository_Factory;
import com.ibm.ega.android.procedure.interactor.ActivityDefinitionInteractor_Factory;
import com.ibm.ega.android.procedure.interactor.ProcedureConsentInteractor;
import com.ibm.ega.android.procedure.interactor.ProcedureConsentInteractor_Factory;
import com.ibm.ega.android.procedure.interactor.ProcedureInteractor_Factory;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupStatusUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationsByActivityDefinitionUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationsByActivityDefinitionUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.AddProcedureToAppointmentUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.GetAppointmentsFromProceduresUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.appointment.GetProcedureOfAppointmentUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.UpdateAppointmentProcedureUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase;
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase;
import com.ibm.ega.android.procedure.usecase.encounter.GetProcedureOfEncounterUseCase;
import com.ibm.ega.appointment.AppointmentProvider;
import com.ibm.ega.appointment.EgaAppointmentInteractor;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The unchecked warnings come from the raw Provider casts in initialize and in the getters, which
 * pass a provider where the declared type parameter does not match; nothing is checked at the
 * cast, so a mismatch would only show up when the object is used.
 */
@SuppressWarnings("unchecked")
public final class DaggerProcedureComponent implements ProcedureComponent {
  /**
   * Wraps the single Configuration given to the builder; every get returns that same object, and
   * it feeds the URL, communication, appointment and encounter providers.
   */
  private Provider<ProcedureProvider.Configuration> configurationProvider;

  /**
   * Scoped, so the URL is derived from the configuration once and the same string reaches both
   * network data sources.
   */
  private Provider<String> provideProcedureUrlProvider;

  /**
   * Scoped and shared by both network data sources, the security model converter and the OkHttp
   * client, so all of them see one communication provider per component.
   */
  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  /**
   * Held as the bare factory, not wrapped in DoubleCheck, so each get builds a new consent
   * converter; its only consumer is the scoped activity-definition data source, which asks once.
   */
  private ConsentConverter_Factory consentConverterProvider;

  private Provider<PeriodPlainConverter> periodPlainConverterProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<RepeatPlainConverter> repeatPlainConverterProvider;

  private Provider<TimingPlainConverter> timingPlainConverterProvider;

  private Provider<ExtensionPlainConverter> extensionPlainConverterProvider;

  private Provider<QuantityPlainConverter> quantityPlainConverterProvider;

  private Provider<RangePlainConverter> rangePlainConverterProvider;

  private Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider;

  private Provider<ActivityDefinitionNetworkDataSource> provideActivityDefinitionNetworkDataSourceProvider;

  /**
   * One map per component, handed to the activity-definition repository, holding a cache per
   * filter value.
   */
  private Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> provideActivityDefinitionFilterHasMapsProvider;

  private Provider<ActivityDefinitionRepository> provideActivityDefinitionRepositoryProvider;

  /**
   * Unscoped: every request builds a fresh activity-definition interactor, but all of them wrap
   * the same scoped repository, so they share its data source and filter caches.
   */
  private ActivityDefinitionInteractor_Factory activityDefinitionInteractorProvider;

  private Provider<ProcedureStatusConverter> procedureStatusConverterProvider;

  private Provider<ActivityStatusConverter> activityStatusConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  private Provider<QuantityConverter> quantityConverterProvider;

  private Provider<RangeConverter> rangeConverterProvider;

  private Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<ProcedureConverter> procedureConverterProvider;

  private Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider;

  private Provider<CheckupExaminationConverter> checkupExaminationConverterProvider;

  private Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ProcedureNetworkDataSource> provideProcedureNetworkDataSourceProvider;

  /**
   * One procedure cache per component, shared by every procedure interactor through the scoped
   * repository.
   */
  private Provider<Cache<? super String, Procedure>> provideProcedureCacheProvider;

  private Provider<Cache<? super String, ProceduresByEncounter>> provideProceduresByEncounterCacheProvider;

  private Provider<ProcedureRepository> procedureRepositoryProvider;

  /**
   * Unscoped like the other bare factory fields: each get builds a new procedure interactor over
   * the single scoped procedure repository, and this provider is passed to every appointment,
   * encounter and checkup use case.
   */
  private ProcedureInteractor_Factory procedureInteractorProvider;

  /**
   * Scoped, so every consent-interactor Lazy from this component yields the same instance.
   */
  private Provider<ProcedureConsentInteractor> procedureConsentInteractorProvider;

  private Provider<AppointmentProvider> provideAppointmentProvider;

  private Provider<EgaAppointmentInteractor> provideAppointmentInteractorProvider;

  /**
   * These three appointment use case factories are unscoped, so each Lazy resolved from them
   * yields its own use case instance.
   */
  private AddProcedureToAppointmentUseCase_Factory addProcedureToAppointmentUseCaseProvider;

  private GetAppointmentsFromProceduresUseCase_Factory getAppointmentsFromProceduresUseCaseProvider;

  private Provider<GetProcedureOfAppointmentUseCase> provideGetProcedureOfAppointmentUseCaseProvider;

  private UpdateAppointmentProcedureUseCase_Factory updateAppointmentProcedureUseCaseProvider;

  private Provider<EncounterProvider> provideEncounterProvider;

  /**
   * Declared with the public interface type, which is why its getter needs no cast.
   */
  private Provider<EgaGetEncountersFromProceduresUseCase>
      provideGetEncountersFromProceduresUseCaseProvider;

  private Provider<GetProcedureOfEncounterUseCase> provideGetProcedureOfEncounterUseCaseProvider;

  /**
   * The group use case is unscoped, so the group-status factory below builds a new group use case
   * for each status use case it creates.
   */
  private CheckupExaminationGroupUseCase_Factory checkupExaminationGroupUseCaseProvider;

  private CheckupExaminationGroupStatusUseCase_Factory checkupExaminationGroupStatusUseCaseProvider;

  private CheckupExaminationsByActivityDefinitionUseCase_Factory
      checkupExaminationsByActivityDefinitionUseCaseProvider;

  /**
   * Reached only through Builder.build, which has already ensured a non-null configuration; all
   * providers are assigned before the instance is returned.
   */
  private DaggerProcedureComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call gives an independent builder, and components built from different builders share no
   * scoped instances or caches.
   */
  public static ProcedureComponent.ProcedureComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call captures the current value of a field, so a provider must
   * be assigned before any later factory that depends on it; moving a line above its dependencies
   * would hand that factory a null provider and fail on first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The builder rejects a null configuration, so this wrapper always holds a real instance.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    this.provideProcedureUrlProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideProcedureUrlFactory.create(
                builder.providerModule, configurationProvider));
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                builder.providerModule, configurationProvider));
    // Leaf converters with no dependencies are created first so the composite converters below can
    // capture them.
    this.consentLogEntryConverterProvider =
        DoubleCheck.provider(ConsentLogEntryConverter_Factory.create());
    this.codingPlainConverterProvider =
        DoubleCheck.provider(CodingPlainConverter_Factory.create());
    // Needs codingPlainConverterProvider, so it must follow that assignment; this same plain
    // codeable-concept converter is reused by the consent, timing, activity-definition and checkup
    // converters.
    this.codeableConceptPlainConverterProvider =
        DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));
    // Left unscoped on purpose of the field type; the activity-definition data source that
    // consumes it is scoped, so in practice one consent converter exists per data source instance.
    this.consentConverterProvider =
        ConsentConverter_Factory.create(
            consentLogEntryConverterProvider, codeableConceptPlainConverterProvider);
    this.periodPlainConverterProvider =
        DoubleCheck.provider(PeriodPlainConverter_Factory.create());
    this.periodUnitPlainConverterProvider =
        DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    this.dayOfWeekConverterProvider =
        DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    // The day-of-week converter created here is also reused by RepeatConverter in the non-plain
    // chain, so both chains share one instance.
    this.repeatPlainConverterProvider =
        DoubleCheck.provider(
            RepeatPlainConverter_Factory.create(
                periodUnitPlainConverterProvider, dayOfWeekConverterProvider));
    // The plain chain nests: timing depends on repeat, which depends on period unit and day of
    // week, so these four lines must keep this order.
    this.timingPlainConverterProvider =
        DoubleCheck.provider(
            TimingPlainConverter_Factory.create(
                repeatPlainConverterProvider, codeableConceptPlainConverterProvider));
    this.extensionPlainConverterProvider =
        DoubleCheck.provider(
            ExtensionPlainConverter_Factory.create(
                codingPlainConverterProvider, periodPlainConverterProvider, timingPlainConverterProvider));
    this.quantityPlainConverterProvider =
        DoubleCheck.provider(QuantityPlainConverter_Factory.create());
    this.rangePlainConverterProvider =
        DoubleCheck.provider(RangePlainConverter_Factory.create(quantityPlainConverterProvider));
    // Top of the plain chain: it combines extension, codeable concept, coding, quantity, range and
    // repeat plain converters, and only the activity-definition data source consumes it.
    this.activityDefinitionPlainConverterProvider =
        DoubleCheck.provider(
            ActivityDefinitionPlainConverter_Factory.create(
                extensionPlainConverterProvider,
                codeableConceptPlainConverterProvider,
                codingPlainConverterProvider,
                quantityPlainConverterProvider,
                rangePlainConverterProvider,
                repeatPlainConverterProvider));
    // Combines the shared URL and communication provider with the consent converter and the plain
    // activity-definition converter; scoped, so one data source serves the whole component.
    this.provideActivityDefinitionNetworkDataSourceProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory.create(
                builder.providerModule,
                provideProcedureUrlProvider,
                provideCommunicationProvider,
                consentConverterProvider,
                activityDefinitionPlainConverterProvider));
    this.provideActivityDefinitionFilterHasMapsProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory.create(builder.providerModule));
    // The repository pairs the network data source with the per-filter cache map, and both the
    // activity-definition interactor and the consent interactor read from this one instance.
    this.provideActivityDefinitionRepositoryProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory.create(
                builder.providerModule,
                provideActivityDefinitionNetworkDataSourceProvider,
                provideActivityDefinitionFilterHasMapsProvider));
    this.activityDefinitionInteractorProvider =
        ActivityDefinitionInteractor_Factory.create(provideActivityDefinitionRepositoryProvider);
    // Start of the second, non-plain converter chain, which leads to ProcedureConverter and the
    // procedure data source rather than to the activity-definition data source.
    this.procedureStatusConverterProvider =
        DoubleCheck.provider(ProcedureStatusConverter_Factory.create());
    this.activityStatusConverterProvider =
        DoubleCheck.provider(ActivityStatusConverter_Factory.create());
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider =
        DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider =
        DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.periodUnitConverterProvider =
        DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    // Mixes both chains: it takes the non-plain period-unit converter and the plain one, plus the
    // shared day-of-week converter.
    this.repeatConverterProvider =
        DoubleCheck.provider(
            RepeatConverter_Factory.create(
                dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider));
    this.timingConverterProvider =
        DoubleCheck.provider(
            TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));
    this.extensionConverterProvider =
        DoubleCheck.provider(
            ExtensionConverter_Factory.create(
                codingConverterProvider,
                periodConverterProvider,
                referenceConverterProvider,
                timingConverterProvider));
    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());
    this.rangeConverterProvider =
        DoubleCheck.provider(RangeConverter_Factory.create(quantityConverterProvider));
    // Built from the non-plain leaves and composites above; consumed only by ProcedureConverter.
    this.activityDefinitionConverterProvider =
        DoubleCheck.provider(
            ActivityDefinitionConverter_Factory.create(
                activityStatusConverterProvider,
                codeableConceptConverterProvider,
                codingConverterProvider,
                extensionConverterProvider,
                quantityConverterProvider,
                rangeConverterProvider,
                timingConverterProvider));
    this.contentProviderDetailsConverterProvider =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // Derived from the shared communication provider, so it must come after
    // provideCommunicationProvider is assigned.
    this.provideSecurityModelConverterProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // Combines content-provider details with the security model converter; passed to
    // ProcedureConverter below through a raw cast.
    this.metaConverterProvider =
        DoubleCheck.provider(
            MetaConverter_Factory.create(
                contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    // The raw cast on metaConverterProvider bridges a type-parameter mismatch between this
    // provider and the factory parameter; it compiles without any runtime check.
    this.procedureConverterProvider =
        DoubleCheck.provider(
            ProcedureConverter_Factory.create(
                procedureStatusConverterProvider,
                activityDefinitionConverterProvider,
                codeableConceptConverterProvider,
                (Provider) metaConverterProvider,
                referenceConverterProvider));
    // The checkup converters use the plain codeable-concept converter, not the non-plain one used
    // by ProcedureConverter.
    this.checkupStatusResponseConverterProvider =
        DoubleCheck.provider(
            CheckupStatusResponseConverter_Factory.create(codeableConceptPlainConverterProvider));
    this.checkupExaminationConverterProvider =
        DoubleCheck.provider(
            CheckupExaminationConverter_Factory.create(codeableConceptPlainConverterProvider));
    // Nests the examination converter, so it must be assigned after
    // checkupExaminationConverterProvider.
    this.checkupStatusRequestConverterProvider =
        DoubleCheck.provider(
            CheckupStatusRequestConverter_Factory.create(checkupExaminationConverterProvider));
    // Built from the OkHttp module and the shared communication provider; its only consumer is the
    // procedure network data source.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory.create(
                builder.okHttpClientModule, provideCommunicationProvider));
    // Takes the URL, the communication provider, the procedure converter, both checkup status
    // converters and the OkHttp client; every one of them must already be assigned.
    this.provideProcedureNetworkDataSourceProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory.create(
                builder.providerModule,
                provideProcedureUrlProvider,
                provideCommunicationProvider,
                procedureConverterProvider,
                checkupStatusResponseConverterProvider,
                checkupStatusRequestConverterProvider,
                provideOkHttpClientProvider));
    // The two caches are separate scoped instances, one keyed to procedures and one to procedures
    // grouped by encounter.
    this.provideProcedureCacheProvider =
        DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideProcedureCacheFactory.create(builder.providerModule));
    this.provideProceduresByEncounterCacheProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory.create(builder.providerModule));
    // Scoped, so every procedure interactor and every use case built on them shares one data
    // source and the same two caches.
    this.procedureRepositoryProvider =
        DoubleCheck.provider(
            ProcedureRepository_Factory.create(
                provideProcedureNetworkDataSourceProvider,
                provideProcedureCacheProvider,
                provideProceduresByEncounterCacheProvider));
    this.procedureInteractorProvider = ProcedureInteractor_Factory.create(procedureRepositoryProvider);
    // Reads from the activity-definition repository rather than the procedure repository, so it
    // shares that repository's filter caches with the activity-definition interactor.
    this.procedureConsentInteractorProvider =
        DoubleCheck.provider(
            ProcedureConsentInteractor_Factory.create(provideActivityDefinitionRepositoryProvider));
    // Appointment and encounter providers are both derived from the same Configuration as the
    // procedure URL.
    this.provideAppointmentProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideAppointmentInteractorProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory.create(
                builder.providerModule, provideAppointmentProvider));
    // The raw cast on procedureInteractorProvider passes it where the factory expects a
    // differently typed provider; no check happens here.
    this.addProcedureToAppointmentUseCaseProvider =
        AddProcedureToAppointmentUseCase_Factory.create(
            (Provider) procedureInteractorProvider, provideAppointmentInteractorProvider);
    this.getAppointmentsFromProceduresUseCaseProvider =
        GetAppointmentsFromProceduresUseCase_Factory.create(provideAppointmentInteractorProvider);
    // Scoped, unlike the other appointment use cases, so every Lazy from its getter yields the
    // same instance; it receives the unscoped procedure interactor provider and the shared
    // appointment interactor.
    this.provideGetProcedureOfAppointmentUseCaseProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory.create(
                builder.providerModule,
                procedureInteractorProvider,
                provideAppointmentInteractorProvider));
    this.updateAppointmentProcedureUseCaseProvider =
        UpdateAppointmentProcedureUseCase_Factory.create(
            (Provider) procedureInteractorProvider, (Provider) provideAppointmentInteractorProvider);
    this.provideEncounterProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideEncounterProviderFactory.create(
                builder.providerModule, configurationProvider));
    // Both encounter use cases are scoped and take the same two providers, but in opposite
    // argument order, which must match each module method's parameters.
    this.provideGetEncountersFromProceduresUseCaseProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory.create(
                builder.providerModule, provideEncounterProvider, procedureInteractorProvider));
    this.provideGetProcedureOfEncounterUseCaseProvider =
        DoubleCheck.provider(
            ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory.create(
                builder.providerModule, procedureInteractorProvider, provideEncounterProvider));
    // Combines the procedure interactor with the activity-definition interactor, each a fresh
    // instance per get over the shared repositories.
    this.checkupExaminationGroupUseCaseProvider =
        CheckupExaminationGroupUseCase_Factory.create(
            (Provider) procedureInteractorProvider, (Provider) activityDefinitionInteractorProvider);
    // Receives the unscoped group factory, so each new status use case gets its own group use case
    // instance.
    this.checkupExaminationGroupStatusUseCaseProvider =
        CheckupExaminationGroupStatusUseCase_Factory.create(
            (Provider) procedureInteractorProvider, checkupExaminationGroupUseCaseProvider);
    // Needs only the procedure interactor; unscoped, so each resolved Lazy builds its own
    // instance.
    this.checkupExaminationsByActivityDefinitionUseCaseProvider =
        CheckupExaminationsByActivityDefinitionUseCase_Factory.create(
            (Provider) procedureInteractorProvider);
  }

  /**
   * Each call returns a new Lazy that builds its value on first get and then keeps it. For this
   * unscoped factory, two calls give two Lazies that build two separate interactors, both reading
   * the one shared repository.
   */
  @Override
  public Lazy<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>>
      getActivityDefinitionInteractor() {
    return DoubleCheck.lazy((Provider) activityDefinitionInteractorProvider);
  }

  /**
   * Same pattern for procedures: separate Lazies give separate interactors, but they share the
   * scoped procedure repository and its caches.
   */
  @Override
  public Lazy<EgaProcedureInteractor> getProcedureInteractor() {
    return DoubleCheck.lazy((Provider) procedureInteractorProvider);
  }

  /**
   * This provider is scoped, so every Lazy from this getter resolves to the same consent
   * interactor.
   */
  @Override
  public Lazy<EgaProcedureConsentInteractor> getConsentInteractor() {
    return DoubleCheck.lazy((Provider) procedureConsentInteractorProvider);
  }

  @Override
  public Lazy<EgaAddProcedureToAppointmentUseCase> getAddProcedureToAppointmentUseCase() {
    return DoubleCheck.lazy((Provider) addProcedureToAppointmentUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetAppointmentsFromProceduresUseCase> getGetAppointmentsFromProceduresUseCase() {
    return DoubleCheck.lazy((Provider) getAppointmentsFromProceduresUseCaseProvider);
  }

  /**
   * Backed by a scoped provider, so all Lazies from this getter resolve to one shared use case.
   */
  @Override
  public Lazy<EgaGetProcedureOfAppointmentUseCase> getGetProcedureOfAppointmentUseCase() {
    return DoubleCheck.lazy((Provider) provideGetProcedureOfAppointmentUseCaseProvider);
  }

  @Override
  public Lazy<EgaUpdateAppointmentProcedureUseCase> getUpdateAppointmentProcedureUseCase() {
    return DoubleCheck.lazy((Provider) updateAppointmentProcedureUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetEncountersFromProceduresUseCase> getGetEncountersFromProceduresUseCase() {
    // No cast is needed because the field already carries the interface type.
    return DoubleCheck.lazy(provideGetEncountersFromProceduresUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetProcedureOfEncounterUseCase> getGetProcedureOfEncounterUseCase() {
    // Scoped like its appointment counterpart, so repeated calls resolve to the same instance.
    return DoubleCheck.lazy((Provider) provideGetProcedureOfEncounterUseCaseProvider);
  }

  @Override
  public Lazy<EgaCheckupExaminationGroupUseCase> getCheckupExaminationGroupUseCase() {
    return DoubleCheck.lazy((Provider) checkupExaminationGroupUseCaseProvider);
  }

  @Override
  public Lazy<EgaCheckupExaminationGroupStatusUseCase> getCheckupExaminationGroupStatusUseCase() {
    // Each Lazy resolved here gets a new status use case with its own nested group use case.
    return DoubleCheck.lazy((Provider) checkupExaminationGroupStatusUseCaseProvider);
  }

  @Override
  public Lazy<EgaCheckupExaminationsByActivityDefinitionUseCase>
      getCheckupExaminationsByActivityDefinitionUseCase() {
    return DoubleCheck.lazy((Provider) checkupExaminationsByActivityDefinitionUseCaseProvider);
  }

  /**
   * Private; reached only through builder(). The two module fields have no setters, so build
   * always fills them with new default modules.
   */
  private static final class Builder implements ProcedureComponent.ProcedureComponentBuilder {
    private ProcedureModule.ProviderModule providerModule;

    private ProcedureModule.OkHttpClientModule okHttpClientModule;

    private ProcedureProvider.Configuration configuration;

    @Override
    public Builder configuration(ProcedureProvider.Configuration configuration) {
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public ProcedureComponent build() {
      if (providerModule == null) {
        this.providerModule = new ProcedureModule.ProviderModule();
      }
      if (okHttpClientModule == null) {
        this.okHttpClientModule = new ProcedureModule.OkHttpClientModule();
      }
      // The configuration is mandatory because the URL, communication, appointment and encounter
      // providers all derive from it; without it, build throws IllegalStateException naming the
      // Configuration class.
      if (configuration == null) {
        throw new IllegalStateException(ProcedureProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      // All checks have passed, so the constructor can wire every provider from this builder's
      // fields.
      return new DaggerProcedureComponent(this);
    }
  }
}
