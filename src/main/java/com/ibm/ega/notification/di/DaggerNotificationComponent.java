/*
 * Wires the notification feature's object graph. A Builder takes the required
 * NotificationProvider.Configuration and falls back to a default ProviderModule, and the private
 * constructor runs initialize once to chain the factories into providers. Most bindings are
 * wrapped in DoubleCheck.provider, so each resolves to one shared instance per component. The
 * alarm manager, preferences, intent provider and notification service factories stay unscoped and
 * call their module method again on every request. The public getters hand out DoubleCheck.lazy
 * wrappers, so nothing under them is built until a caller first calls get() on the returned Lazy.
 */
package com.ibm.ega.notification.di;

import com.google.gson.Gson;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor;
import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase;
import com.ibm.ega.notification.EgaNotificationCenterInteractor;
import com.ibm.ega.notification.EgaNotificationInteractor;
import com.ibm.ega.notification.NotificationProvider;
import com.ibm.ega.notification.data.converter.ContainedConverter;
import com.ibm.ega.notification.data.converter.NotificationConverter;
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource;
import com.ibm.ega.notification.data.repository.notification.NotificationRepository;
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer;
import com.ibm.ega.notification.model.item.NotificationItem;
import com.ibm.ega.notification.service.NotificationStorage;
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase;
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase;
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase;
import com.ibm.ega.notification.usecase.EgaRescheduleNotificationUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNotificationComponent implements NotificationComponent {
  /**
   * Holds the one Configuration passed to the builder; every module factory that needs app-level
   * settings reads it through this provider.
   */
  private Provider<NotificationProvider.Configuration> configurationProvider;

  private Provider<ImmunizationProvider> provideImmunizationProvider;

  private Provider<EgaImmunizationStatusGroupUseCase>
      provideImmunizationStatusGroupUseCaseProvider;

  private Provider<ProfileProvider> provideProfileProvider;

  private Provider<EgaUserProfileInteractor> provideUserProfileInteractorProvider;

  private Provider<EgaImmunizationConsentInteractor> provideImmunizationConsentInteractorProvider;

  private Provider<EgaImmunizationNotificationUseCase>
      provideImmunizationNotificationUseCaseProvider;

  private Provider<ProcedureProvider> provideProcedureProvider;

  private Provider<EgaCheckupExaminationGroupStatusUseCase>
      provideCheckupExaminationGroupStatusUseCaseProvider;

  private Provider<EgaProcedureConsentInteractor> provideProcedureConsentInteractorProvider;

  private Provider<EgaCheckupNotificationUseCase> provideCheckupNotificationuseCaseProvider;

  private Provider<MedicationProvider> provideMedicationProvider;

  private Provider<EgaMedicationReminderNotificationUseCase>
      provideMedicationReminderNotificationUseCaseProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<String> provideNotificationUrlProvider;

  private Provider<MetaConverter> provideMetaConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<ContainedConverter> provideContainedConverterProvider;

  private Provider<NotificationConverter> provideNotificationConverterProvider;

  private Provider<NotificationDataSourceTransformer> provideNotificationDataSourceTransformerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<NotificationNetworkDataSource> provideNotificationNetworkDataSourceProvider;

  private Provider<Cache<? super String, NotificationItem>> provideCacheProvider;

  private Provider<NotificationRepository> provideNotificationRepositoryProvider;

  /**
   * Typed as the concrete module factory and not wrapped in DoubleCheck, so each get() calls the
   * module method again rather than reusing one preferences object.
   */
  private NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory
      provideNotificationPreferencesProvider;

  /**
   * Scoped, so every notification service built from the unscoped factory below reuses this one
   * NotificationStorage.
   */
  private Provider<NotificationStorage> provideNotificationStorageProvider;

  /**
   * Unscoped like the preferences factory, so each notification service that is built asks the
   * module for the AlarmManager again.
   */
  private NotificationModule_ProviderModule_ProvideAlarmManagerFactory provideAlarmManagerProvider;

  private NotificationModule_ProviderModule_ProvideIntentProviderFactory provideIntentProvider;

  /**
   * Unscoped, so the notification interactor, the medication reminder use case and the reschedule
   * use case each receive their own service instance when they are first built.
   */
  private NotificationModule_ProviderModule_ProvideNotificationServiceFactory
      provideNotificationServiceProvider;

  private Provider<EgaNotificationInteractor> provideNotificationInteractorProvider;

  private Provider<EgaRescheduleNotificationUseCase> provideRescheduleNotificationUseCaseProvider;

  private Provider<EgaNotificationCenterInteractor> provideNotificationCenterInteractorProvider;

  /**
   * Only reachable through Builder.build(), which has already rejected a missing configuration and
   * filled in the module.
   */
  private DaggerNotificationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the builder interface type, so callers can only set the configuration and build.
   */
  public static NotificationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows the dependencies. Each create() call captures the current value of
   * the provider fields passed to it, so a provider assigned later than its consumer would be
   * captured as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // InstanceFactory wraps the already-built configuration and returns that same object on every
    // get(), so it needs no scoping.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    this.provideAlarmManagerProvider =
        NotificationModule_ProviderModule_ProvideAlarmManagerFactory.create(
            builder.providerModule, configurationProvider);
    this.provideNotificationStorageProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideNotificationStorageFactory.create(
                builder.providerModule, configurationProvider));
    this.provideNotificationPreferencesProvider =
        NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory.create(
            builder.providerModule, configurationProvider);
    // Takes the preferences factory, so each intent provider is built against freshly obtained
    // preferences.
    this.provideIntentProvider =
        NotificationModule_ProviderModule_ProvideIntentProviderFactory.create(
            builder.providerModule,
            configurationProvider,
            provideNotificationPreferencesProvider);
    // Combines the alarm manager, the shared storage and the intent provider; those three must
    // already be assigned above.
    this.provideNotificationServiceProvider =
        NotificationModule_ProviderModule_ProvideNotificationServiceFactory.create(
            builder.providerModule,
            provideAlarmManagerProvider,
            provideNotificationStorageProvider,
            provideIntentProvider);
    // The cache has no inputs besides the module and is scoped, so the repository gets a single
    // cache for the component's lifetime.
    this.provideCacheProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideCacheFactory.create(builder.providerModule));
    // One CommunicationProvider is shared by the transformer, the Gson factory and the network
    // data source.
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideNotificationUrlProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideNotificationUrlFactory.create(
                builder.providerModule, configurationProvider));
    this.provideMetaConverterProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideMetaConverterFactory.create(
                builder.providerModule));
    // The coding and codeable-concept converters come from their own factories without the module;
    // the codeable one wraps the coding converter, so that one must exist first.
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider =
        DoubleCheck.provider(
            CodeableConceptConverter_Factory.create(codingConverterProvider));
    // The contained converter needs the codeable-concept converter, and in turn feeds the
    // notification converter together with the meta converter.
    this.provideContainedConverterProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideContainedConverterFactory.create(
                builder.providerModule, codeableConceptConverterProvider));
    this.provideNotificationConverterProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideNotificationConverterFactory.create(
                builder.providerModule,
                provideMetaConverterProvider,
                provideContainedConverterProvider));
    // The transformer pairs the notification converter with the communication provider and is then
    // handed to the network data source.
    this.provideNotificationDataSourceTransformerProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory
                .create(
                    builder.providerModule,
                    provideNotificationConverterProvider,
                    provideCommunicationProvider));
    this.provideGsonProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideGsonFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // The network data source gathers four scoped inputs (communication provider, notification
    // URL, transformer and Gson), so it sits after all of them.
    this.provideNotificationNetworkDataSourceProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideNotificationUrlProvider,
                provideNotificationDataSourceTransformerProvider,
                provideGsonProvider));
    // A single repository backs both the notification interactor and the notification center
    // interactor, so they see the same cache.
    this.provideNotificationRepositoryProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory.create(
                builder.providerModule,
                provideCacheProvider,
                provideNotificationNetworkDataSourceProvider));
    // Scoped and reused by the immunization and checkup use cases as well as by
    // getNotificationInteractor, so all three share one interactor.
    this.provideNotificationInteractorProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideNotificationInteractorFactory.create(
                builder.providerModule,
                provideNotificationServiceProvider,
                provideNotificationRepositoryProvider));
    // The immunization provider feeds two bindings below, the status group use case and the
    // consent interactor, and both get the same instance.
    this.provideImmunizationProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideImmunizationProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideImmunizationStatusGroupUseCaseProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory.create(
                builder.providerModule, provideImmunizationProvider));
    // The profile provider backs the user profile interactor, which the immunization and checkup
    // notification use cases share.
    this.provideProfileProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideProfileProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideUserProfileInteractorProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory.create(
                builder.providerModule, provideProfileProvider));
    this.provideImmunizationConsentInteractorProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory.create(
                builder.providerModule, provideImmunizationProvider));
    // Needs the notification interactor, status group use case, user profile interactor and
    // consent interactor, all assigned above.
    this.provideImmunizationNotificationUseCaseProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory.create(
                builder.providerModule,
                provideNotificationInteractorProvider,
                provideImmunizationStatusGroupUseCaseProvider,
                provideUserProfileInteractorProvider,
                provideImmunizationConsentInteractorProvider));
    // One procedure provider is shared by the checkup status use case and the procedure consent
    // interactor.
    this.provideProcedureProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideProcedureProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideCheckupExaminationGroupStatusUseCaseProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory
                .create(builder.providerModule, provideProcedureProvider));
    this.provideProcedureConsentInteractorProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory.create(
                builder.providerModule, provideProcedureProvider));
    // Mirrors the immunization wiring with the procedure-based status and consent bindings.
    this.provideCheckupNotificationuseCaseProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory.create(
                builder.providerModule,
                provideCheckupExaminationGroupStatusUseCaseProvider,
                provideNotificationInteractorProvider,
                provideUserProfileInteractorProvider,
                provideProcedureConsentInteractorProvider));
    this.provideMedicationProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideMedicationProviderFactory.create(
                builder.providerModule, configurationProvider));
    // Takes the notification service directly rather than the interactor, so it holds its own
    // unscoped service instance.
    this.provideMedicationReminderNotificationUseCaseProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory
                .create(
                    builder.providerModule,
                    provideMedicationProvider,
                    provideNotificationServiceProvider));
    // Also uses the notification service directly, so it holds a service instance separate from
    // the interactor's.
    this.provideRescheduleNotificationUseCaseProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideRescheduleNotificationUseCaseFactory.create(
                builder.providerModule, provideNotificationServiceProvider));
    // Reads the same scoped repository as the notification interactor, so both work on one cache.
    this.provideNotificationCenterInteractorProvider =
        DoubleCheck.provider(
            NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory.create(
                builder.providerModule, provideNotificationRepositoryProvider));
  }

  @Override
  public Lazy<EgaImmunizationNotificationUseCase> getImmunizationNotificationUseCase() {
    // The Lazy defers building the whole immunization chain until first use; because the provider
    // is scoped, every Lazy returned here yields the same use case.
    return DoubleCheck.lazy(provideImmunizationNotificationUseCaseProvider);
  }

  @Override
  public Lazy<EgaCheckupNotificationUseCase> getCheckupNotificationUseCase() {
    // Same deferral as above; the checkup chain, including procedure and profile bindings, is only
    // built on the first get().
    return DoubleCheck.lazy(provideCheckupNotificationuseCaseProvider);
  }

  @Override
  public Lazy<EgaMedicationReminderNotificationUseCase> getMedicationReminderNotificationUseCase() {
    // The first get() builds the medication provider and a notification service instance for this
    // use case.
    return DoubleCheck.lazy(provideMedicationReminderNotificationUseCaseProvider);
  }

  @Override
  public Lazy<EgaRescheduleNotificationUseCase> getRescheduleNotificationUseCase() {
    // The first get() builds the reschedule use case with its own notification service instance.
    return DoubleCheck.lazy(provideRescheduleNotificationUseCaseProvider);
  }

  @Override
  public Lazy<EgaNotificationInteractor> getNotificationInteractor() {
    // Yields the same scoped interactor that the immunization and checkup use cases receive.
    return DoubleCheck.lazy(provideNotificationInteractorProvider);
  }

  @Override
  public Lazy<EgaNotificationCenterInteractor> getNotificationCenterInteractor() {
    // Yields the scoped center interactor built on the shared repository.
    return DoubleCheck.lazy(provideNotificationCenterInteractorProvider);
  }

  /**
   * Collects the inputs for one component. This Builder has no setter for providerModule, so
   * build() always supplies a new default ProviderModule.
   */
  private static final class Builder implements NotificationComponentBuilder {
    private NotificationProvider.Configuration configuration;

    private NotificationModule.ProviderModule providerModule;

    @Override
    public NotificationComponent build() {
      // Filled before the configuration check; if that check then throws, the default module is
      // simply discarded.
      if (providerModule == null) {
        this.providerModule = new NotificationModule.ProviderModule();
      }
      // A configuration is mandatory because most module factories read it; the exception names
      // the missing type by its canonical class name.
      if (configuration == null) {
        throw new IllegalStateException(
            NotificationProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerNotificationComponent(this);
    }

    @Override
    public Builder configuration(NotificationProvider.Configuration configuration) {
      // checkNotNull rejects null here, so build() only sees a null configuration when this method
      // was never called. Calling it twice keeps the last value.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
