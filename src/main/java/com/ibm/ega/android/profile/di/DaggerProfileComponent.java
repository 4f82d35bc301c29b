/*
 * Wires together the profile feature's object graph: authentication, account cancellation,
 * encryption keys, key recovery and reset, user profile, and terms and consent. It uses Dagger's
 * runtime helpers. The builder takes a required configuration, supplies default module instances,
 * and hands itself to the component. The component's initialize step then chains providers so that
 * each one receives the providers of its dependencies. Almost every provider is wrapped in
 * DoubleCheck, so shared pieces such as the communication provider, session interactor,
 * preferences data source and encryption keys repository exist once per component. The public
 * getters hand out Lazy wrappers, so nothing is constructed until a caller first calls get().
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.EgaAuthenticationInteractor;
import com.ibm.ega.android.profile.EgaCancelAccountUseCase;
import com.ibm.ega.android.profile.EgaClearProfileUseCase;
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase;
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor;
import com.ibm.ega.android.profile.EgaKeyResetUseCase;
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase;
import com.ibm.ega.android.profile.EgaTermsConsentInteractor;
import com.ibm.ega.android.profile.EgaTermsInteractor;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository_Factory;
import com.ibm.ega.android.profile.data.repositories.authentication.KeycloakNetworkDatasource;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository_Factory;
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetRepository;
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetRepository_Factory;
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource_Factory;
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository_Factory;
import com.ibm.ega.android.profile.interactor.AuthenticationInteractor;
import com.ibm.ega.android.profile.interactor.AuthenticationInteractor_Factory;
import com.ibm.ega.android.profile.interactor.CancelAccountUseCase;
import com.ibm.ega.android.profile.interactor.CancelAccountUseCase_Factory;
import com.ibm.ega.android.profile.interactor.GetOrGenerateKeyUseCase;
import com.ibm.ega.android.profile.interactor.GetOrGenerateKeyUseCase_Factory;
import com.ibm.ega.android.profile.interactor.KeyRecoveryInteractorImpl;
import com.ibm.ega.android.profile.interactor.KeyResetInteractor;
import com.ibm.ega.android.profile.interactor.KeyResetInteractor_Factory;
import com.ibm.ega.android.profile.interactor.TermsConsentInteractor;
import com.ibm.ega.android.profile.interactor.TermsConsentInteractor_Factory;
import com.ibm.ega.android.profile.interactor.UserProfileInteractor;
import com.ibm.ega.android.profile.interactor.UserProfileInteractor_Factory;
import com.ibm.ega.android.profile.model.converter.CoreDataConverter;
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter;
import com.ibm.ega.android.profile.model.converter.TermConverter;
import com.ibm.ega.android.profile.model.converter.UserProfileConverter;
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile;
import com.ibm.ega.android.profile.usecase.ClearProfileUseCase;
import com.ibm.ega.android.profile.usecase.ClearProfileUseCase_Factory;
import com.ibm.ega.android.profile.usecase.KeyResetUseCase;
import com.ibm.ega.android.profile.usecase.KeyResetUseCase_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.inject.Provider;

/**
 * One instance of this class is one graph. Objects created through its providers are shared by
 * every consumer of that same instance, but are not shared with a component built separately.
 */
public final class DaggerProfileComponent implements ProfileComponent {
  /**
   * Wraps the caller's configuration as a provider so that module factories can depend on it like
   * any other binding. Most network-facing providers below read URLs or the context from it.
   */
  private Provider<ProfileProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<SessionInteractor> provideSessionInteractorProvider;

  private Provider<String> provideKeycloakUrlProvider;

  private Provider<KeycloakNetworkDatasource> provideKeycloakNetworkDataSourceProvider;

  private Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private Provider<KeyStore> provideKeystoreProvider;

  private Provider<KeystoreDataSource> provideKeystoreDataSourceProvider;

  /**
   * Held as the concrete factory rather than a memoized provider, so each get() calls the module
   * again. Within this class its only consumer is the preferences data source, which is memoized,
   * so in practice it is read once, when that data source is first built.
   */
  private CommonModule_ProvideContextFactory provideContextProvider;

  /**
   * Unscoped like the context provider above. It feeds only the preferences data source, so the
   * local user is resolved when that data source is first created, not on each later preference
   * access.
   */
  private UserProfileModule_ProviderModule_ProvideLocalUserFactory provideLocalUserProvider;

  private Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider;

  private Provider<EncryptionKeysRepository> provideEncryptedKeysRepositoryProvider;

  private Provider<AuthenticationInteractor> authenticationInteractorProvider;

  private Provider<String> provideProfileUrlProvider;

  private Provider<CancellationNetworkDataSource> provideCancellationNetworkProvider;

  private Provider<CancellationRepository> cancellationRepositoryProvider;

  private Provider<CancelAccountUseCase> cancelAccountUseCaseProvider;

  private Provider<CoreDataConverter> provideCoreDataConverterProvider;

  private Provider<ExtendedCoreDataConverter> provideExtendedCoreDataConverterProvider;

  private Provider<UserProfileConverter> provideUserProfileConverterProvider;

  private Provider<ConsentLogEntryConverter> provideConsentLogEntryConverterProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private Provider<ConsentConverter> provideConsentHistoryConverterProvider;

  private Provider<UserProfileNetworkDataSource> provideUserProfileNetworkProvider;

  /**
   * The wildcard key type lets the module return a cache keyed by String or any supertype. The
   * user profile repository receives it together with the network data source, so both share one
   * cache per component.
   */
  private Provider<Cache<? super String, UserProfile>> provideUserProfileCacheProvider;

  private Provider<UserProfileRepository> userProfileRepositoryProvider;

  /**
   * Typed by the implementation class; the key recovery getter and the key reset use case cast it
   * to a raw Provider so it can be supplied where the interface type is expected.
   */
  private Provider<KeyRecoveryInteractorImpl> provideKeyRecoveryInteractorImplProvider;

  private Provider<KeyResetNetworkDataSource> provideKeyResetNetworkDataSourceProvider;

  private Provider<KeyResetRepository> keyResetRepositoryProvider;

  private Provider<KeyResetInteractor> keyResetInteractorProvider;

  private Provider<KeyResetUseCase> keyResetUseCaseProvider;

  private Provider<UserProfileInteractor> userProfileInteractorProvider;

  private Provider<GetOrGenerateKeyUseCase> getOrGenerateKeyUseCaseProvider;

  private Provider<ClearProfileUseCase> clearProfileUseCaseProvider;

  private Provider<EgaRefreshTokenUseCase> provideRefreshTokenUseCaseProvider;

  /**
   * A second profile URL binding, taken from the user profile module rather than the common
   * module. Only the terms network data source uses it; cancellation, key reset and user profile
   * networking use the first one.
   */
  private Provider<String> provideProfileUrlProvider2;

  private Provider<String> provideStaticWebContentUrlProvider;

  private Provider<TermConverter> provideTermConverterProvider;

  private Provider<TermsNetworkDataSource> provideTermsNetworkDataSourceProvider;

  private Provider<TermsRepository> provideTermsRepositoryProvider;

  private Provider<EgaTermsInteractor> provideTermsInteractorProvider;

  private Provider<EgaLoadOrStoreTermsUseCase> provideLoadTermsUseCaseProvider;

  private Provider<TermsConsentInteractor> termsConsentInteractorProvider;

  /**
   * Only reachable through Builder.build(), which has already ensured that the configuration and
   * every module field are non-null before this runs.
   */
  private DaggerProfileComponent(Builder builder) {  
    initialize(builder);
  }

  /**
   * Returns a fresh builder typed as the public builder interface. Callers must set a
   * configuration before calling build().
   */
  public static ProfileComponentBuilder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. Each factory captures the provider fields passed to it at the moment it is
   * created, so a dependency must be assigned before any line that uses it. Moving a line above
   * its dependency would hand a null provider to that factory. No object is constructed here;
   * these lines only link factories, and construction happens on the first get().
   */
  private void initialize(final Builder builder) {  
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    // The communication provider is the most widely shared singleton. The session interactor,
    // keystore data source, local user, converters and every network data source below are built
    // from this one instance.
    this.provideCommunicationProvider = DoubleCheck.provider(CommonModule_ProvideCommunicationProviderFactory.create(builder.commonModule, configurationProvider));
    this.provideSessionInteractorProvider = DoubleCheck.provider(CommonModule_ProvideSessionInteractorFactory.create(builder.commonModule, provideCommunicationProvider));
    this.provideKeycloakUrlProvider = DoubleCheck.provider(AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory.create(builder.providerModule, configurationProvider));
    this.provideKeycloakNetworkDataSourceProvider = DoubleCheck.provider(AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory.create(builder.providerModule, configurationProvider, provideKeycloakUrlProvider));
    this.authenticationRepositoryProvider = DoubleCheck.provider(AuthenticationRepository_Factory.create(provideKeycloakNetworkDataSourceProvider));
    // The KeyStore, its data source and the encrypted keys repository are all memoized.
    // Authentication, key recovery, key generation and profile clearing therefore operate on the
    // same key storage objects.
    this.provideKeystoreProvider = DoubleCheck.provider(KeystoreModule_ProviderModule_ProvideKeystoreFactory.create(builder.providerModule2));
    this.provideKeystoreDataSourceProvider = DoubleCheck.provider(KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory.create(builder.providerModule2, provideKeystoreProvider, provideCommunicationProvider));
    this.provideContextProvider = CommonModule_ProvideContextFactory.create(builder.commonModule, configurationProvider);
    this.provideLocalUserProvider = UserProfileModule_ProviderModule_ProvideLocalUserFactory.create(builder.providerModule3, provideCommunicationProvider);
    // Memoized, so context and local user are fetched once. The same preferences instance is
    // shared by the keys repository, key recovery, profile clearing and the terms repository.
    this.profilePreferencesDataSourceProvider = DoubleCheck.provider(ProfilePreferencesDataSource_Factory.create(provideContextProvider, provideLocalUserProvider));
    this.provideEncryptedKeysRepositoryProvider = DoubleCheck.provider(KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory.create(builder.providerModule2, provideCommunicationProvider, provideKeystoreDataSourceProvider, profilePreferencesDataSourceProvider));
    // Combines the shared session interactor with the authentication repository and the keys
    // repository. Authentication state and encryption keys are therefore seen through the same
    // instances that key reset and token refresh use.
    this.authenticationInteractorProvider = DoubleCheck.provider(AuthenticationInteractor_Factory.create(provideSessionInteractorProvider, authenticationRepositoryProvider, provideEncryptedKeysRepositoryProvider));
    this.provideProfileUrlProvider = DoubleCheck.provider(CommonModule_ProvideProfileUrlFactory.create(builder.commonModule, configurationProvider));
    // The cancellation chain runs network source, then repository, then use case, each memoized. A
    // use case obtained twice from this component wraps the same repository.
    this.provideCancellationNetworkProvider = DoubleCheck.provider(CancellationModule_ProviderModule_ProvideCancellationNetworkFactory.create(builder.providerModule4, provideCommunicationProvider, provideProfileUrlProvider));
    this.cancellationRepositoryProvider = DoubleCheck.provider(CancellationRepository_Factory.create(provideCancellationNetworkProvider));
    this.cancelAccountUseCaseProvider = DoubleCheck.provider(CancelAccountUseCase_Factory.create(cancellationRepositoryProvider));
    this.provideCoreDataConverterProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory.create(builder.providerModule3, provideCommunicationProvider));
    this.provideExtendedCoreDataConverterProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory.create(builder.providerModule3, provideCommunicationProvider));
    // The user profile converter is composed from the core and extended core converters. The
    // extended converter is also passed directly to the network data source below, so both uses
    // share one instance.
    this.provideUserProfileConverterProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory.create(builder.providerModule3, provideCoreDataConverterProvider, provideExtendedCoreDataConverterProvider));
    this.provideConsentLogEntryConverterProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory.create(builder.providerModule3));
    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());
    this.codeableConceptPlainConverterProvider = DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));
    // Consent history conversion depends on the log entry converter and on the codeable concept
    // converter, which in turn wraps the coding converter created just above it.
    this.provideConsentHistoryConverterProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory.create(builder.providerModule3, provideConsentLogEntryConverterProvider, codeableConceptPlainConverterProvider));
    // The user profile network source takes the shared communication provider, the common profile
    // URL and three converters. All of them must be assigned on the lines above before this call.
    this.provideUserProfileNetworkProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory.create(builder.providerModule3, provideCommunicationProvider, provideProfileUrlProvider, provideUserProfileConverterProvider, provideConsentHistoryConverterProvider, provideExtendedCoreDataConverterProvider));
    this.provideUserProfileCacheProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory.create(builder.providerModule3));
    // The repository pairs network access with the memoized cache. The user profile interactor,
    // terms consent interactor and key recovery interactor all receive this same repository, so
    // they observe the same cached profile.
    this.userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepository_Factory.create(provideUserProfileNetworkProvider, provideUserProfileCacheProvider));
    // Key recovery pulls in the most shared state of any binding: communication, user profile
    // repository, encrypted keys repository, keystore data source and preferences. It must be
    // created after all of them.
    this.provideKeyRecoveryInteractorImplProvider = DoubleCheck.provider(KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory.create(builder.providerModule5, provideCommunicationProvider, userProfileRepositoryProvider, provideEncryptedKeysRepositoryProvider, provideKeystoreDataSourceProvider, profilePreferencesDataSourceProvider));
    this.provideKeyResetNetworkDataSourceProvider = DoubleCheck.provider(KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory.create(builder.providerModule6, provideCommunicationProvider, provideProfileUrlProvider));
    this.keyResetRepositoryProvider = DoubleCheck.provider(KeyResetRepository_Factory.create(provideKeyResetNetworkDataSourceProvider));
    this.keyResetInteractorProvider = DoubleCheck.provider(KeyResetInteractor_Factory.create(keyResetRepositoryProvider));
    // Key reset needs both the reset interactor and the recovery interactor, plus the session
    // interactor. The raw cast adapts the recovery provider's implementation type to what the
    // factory expects, and it is unchecked at compile time.
    this.keyResetUseCaseProvider = DoubleCheck.provider(KeyResetUseCase_Factory.create(keyResetInteractorProvider, ((Provider) provideKeyRecoveryInteractorImplProvider), provideSessionInteractorProvider));
    this.userProfileInteractorProvider = DoubleCheck.provider(UserProfileInteractor_Factory.create(userProfileRepositoryProvider));
    this.getOrGenerateKeyUseCaseProvider = DoubleCheck.provider(GetOrGenerateKeyUseCase_Factory.create(provideEncryptedKeysRepositoryProvider));
    // Profile clearing receives the same keystore data source, preferences and keys repository
    // instances as the rest of the graph. Clearing through it affects the state that the other
    // consumers see.
    this.clearProfileUseCaseProvider = DoubleCheck.provider(ClearProfileUseCase_Factory.create(provideKeystoreDataSourceProvider, profilePreferencesDataSourceProvider, provideEncryptedKeysRepositoryProvider));
    // Token refresh shares the authentication repository and session interactor with the
    // authentication interactor instead of creating its own copies.
    this.provideRefreshTokenUseCaseProvider = DoubleCheck.provider(AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory.create(builder.providerModule, authenticationRepositoryProvider, provideSessionInteractorProvider));
    this.provideProfileUrlProvider2 = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideProfileUrlFactory.create(builder.providerModule3, configurationProvider));
    this.provideStaticWebContentUrlProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory.create(builder.providerModule3));
    this.provideTermConverterProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideTermConverterFactory.create(builder.providerModule3));
    // The terms network source is the only consumer of the second profile URL and the static web
    // content URL. It also reads the raw configuration directly.
    this.provideTermsNetworkDataSourceProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory.create(builder.providerModule3, provideCommunicationProvider, provideProfileUrlProvider2, provideStaticWebContentUrlProvider, configurationProvider, provideTermConverterProvider));
    // The terms repository combines network access with the shared preferences data source. The
    // terms interactor and load-or-store use case are layered on top of it in that order.
    this.provideTermsRepositoryProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory.create(builder.providerModule3, provideTermsNetworkDataSourceProvider, profilePreferencesDataSourceProvider));
    this.provideTermsInteractorProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideTermsInteractorFactory.create(builder.providerModule3, provideTermsRepositoryProvider));
    this.provideLoadTermsUseCaseProvider = DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory.create(builder.providerModule3, provideTermsInteractorProvider));
    // Terms consent reads through the same user profile repository, and therefore the same cache,
    // as the user profile interactor.
    this.termsConsentInteractorProvider = DoubleCheck.provider(TermsConsentInteractor_Factory.create(userProfileRepositoryProvider));
  }

  @Override
  public Lazy<EgaAuthenticationInteractor> getAuthenticationInteractor() {  
    // DoubleCheck.lazy returns the given provider as-is when it is already a DoubleCheck, so every
    // Lazy from this getter resolves to the component's single instance. The raw cast bridges the
    // implementation type to the public interface type.
    return DoubleCheck.lazy((Provider) authenticationInteractorProvider);
  }

  @Override
  public Lazy<EgaCancelAccountUseCase> getCancelAccountUseCase() {  
    return DoubleCheck.lazy((Provider) cancelAccountUseCaseProvider);
  }

  @Override
  public Lazy<EgaKeyRecoveryInteractor> getKeyRecoveryInteractor() {  
    return DoubleCheck.lazy((Provider) provideKeyRecoveryInteractorImplProvider);
  }

  @Override
  public Lazy<EgaKeyResetUseCase> getKeyResetUseCase() {  
    return DoubleCheck.lazy((Provider) keyResetUseCaseProvider);
  }

  @Override
  public Lazy<EgaUserProfileInteractor> getUserProfileInteractor() {  
    return DoubleCheck.lazy((Provider) userProfileInteractorProvider);
  }

  @Override
  public Lazy<EgaGetOrGenerateKeyUseCase> getGetOrGenerateKeyUseCase() {  
    return DoubleCheck.lazy((Provider) getOrGenerateKeyUseCaseProvider);
  }

  @Override
  public Lazy<EgaClearProfileUseCase> getClearProfileUseCase() {  
    return DoubleCheck.lazy((Provider) clearProfileUseCaseProvider);
  }

  @Override
  public Lazy<EgaRefreshTokenUseCase> getRefreshTokenUseCase() {  
    // No cast here, because the provider's declared type already matches the returned Lazy type.
    return DoubleCheck.lazy(provideRefreshTokenUseCaseProvider);
  }

  @Override
  public Lazy<SessionInteractor> getSessionInteractor() {  
    // Exposes the same session interactor that authentication, key reset and token refresh use
    // internally. State changed through any of them is visible here.
    return DoubleCheck.lazy(provideSessionInteractorProvider);
  }

  @Override
  public Lazy<EgaTermsInteractor> getTermsInteractor() {  
    return DoubleCheck.lazy(provideTermsInteractorProvider);
  }

  @Override
  public Lazy<EgaLoadOrStoreTermsUseCase> getLoadTermsUseCase() {  
    return DoubleCheck.lazy(provideLoadTermsUseCaseProvider);
  }

  @Override
  public Lazy<EgaTermsConsentInteractor> getTermsConsentInteractor() {  
    return DoubleCheck.lazy((Provider) termsConsentInteractorProvider);
  }

  /**
   * Collects the inputs for one component. Only the configuration can be set from outside; the
   * module fields have no setters here, so build() fills them with defaults.
   */
  private static final class Builder implements ProfileComponentBuilder {
    private CommonModule commonModule;

    private AuthenticationModule.ProviderModule providerModule;

    private KeystoreModule.ProviderModule providerModule2;

    private UserProfileModule.ProviderModule providerModule3;

    private CancellationModule.ProviderModule providerModule4;

    private KeyRecoveryModule.ProviderModule providerModule5;

    private KeyResetModule.ProviderModule providerModule6;

    private ProfileProvider.Configuration configuration;

    @Override
    public ProfileComponent build() {  
      // Each module is default-constructed on first build. A second build() on the same builder
      // reuses those module objects but still creates a new component with its own singletons.
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (providerModule == null) {
        this.providerModule = new AuthenticationModule.ProviderModule();
      }
      if (providerModule2 == null) {
        this.providerModule2 = new KeystoreModule.ProviderModule();
      }
      if (providerModule3 == null) {
        this.providerModule3 = new UserProfileModule.ProviderModule();
      }
      if (providerModule4 == null) {
        this.providerModule4 = new CancellationModule.ProviderModule();
      }
      if (providerModule5 == null) {
        this.providerModule5 = new KeyRecoveryModule.ProviderModule();
      }
      if (providerModule6 == null) {
        this.providerModule6 = new KeyResetModule.ProviderModule();
      }
      // Checked after the modules are defaulted. A missing configuration fails with
      // IllegalStateException naming the configuration class, and no component is created.
      if (configuration == null) {
        throw new IllegalStateException(ProfileProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      // The builder passes itself to the constructor, which reads its fields directly during
      // initialize.
      return new DaggerProfileComponent(this);
    }

    @Override
    public Builder configuration(ProfileProvider.Configuration configuration) {  
      // Rejects null immediately with a NullPointerException, so the later check in build() only
      // catches the case where this method was never called.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
