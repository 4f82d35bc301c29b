/*
 * Builds the condition object graph: a Builder collects a required ConditionProvider.Configuration
 * and an optional ConditionModule.ProviderModule, and build passes itself to the constructor,
 * which wires all providers in initialize. The configuration feeds the providers for the
 * CommunicationProvider, the encounter URL and the MedicalCaseProvider. These in turn feed the
 * network data source, the feature toggle interactor, the repository and finally the
 * ConditionInteractor. Most providers are wrapped in DoubleCheck, so each yields one shared
 * instance per component; the condition converter and repository factories are not, so they build
 * a new object whenever asked. The three getters hand out Lazy wrappers over these providers.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.condition.ConditionResource;
import com.ibm.ega.condition.ConditionProvider;
import com.ibm.ega.condition.EgaConditionInteractor;
import com.ibm.ega.condition.data.repositories.condition.ConditionNetworkDataSource;
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository_Factory;
import com.ibm.ega.condition.interactor.ConditionInteractor;
import com.ibm.ega.condition.interactor.ConditionInteractor_Factory;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConditionComponent implements ConditionComponent {
    private Provider<ConditionProvider.Configuration> configurationProvider;

    private Provider<CommunicationProvider> provideCommunicationProvider;

    private Provider<String> provideEncounterUrlProvider;

    /**
     * Held as the concrete factory and not wrapped in DoubleCheck, so the network data source
     * provider gets a converter built fresh on each request.
     */
    private ConditionModule_ProviderModule_ProvideConditionConverterFactory provideConditionConverterProvider;

    private Provider<ConditionNetworkDataSource> provideConditionNetworkDataSourceProvider;

    private Provider<Cache<? super String, ConditionResource>> provideConditionCacheProvider;

    private Provider<MedicalCaseProvider> provideMedicalCaseProvider;

    private Provider<EgaMedicalCaseInteractor> provideMedicalCaseInteractorProvider;

    private Provider<EgaFeatureToggleInteractor> provideFeatureToggleInteractorProvider;

    /**
     * Unscoped; its only consumer here is the DoubleCheck-wrapped conditionInteractorProvider, so
     * in practice one repository is built when the interactor is first requested.
     */
    private ConditionRepository_Factory conditionRepositoryProvider;

    private Provider<ConditionInteractor> conditionInteractorProvider;

    private DaggerConditionComponent(Builder builder) {
        initialize(builder);
    }

    public static ConditionComponent.ConditionComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Each field is assigned before any later factory that takes it as an argument, because the
     * factories capture provider references at create time; moving a line below its use would hand
     * a null provider to that factory.
     */
    private void initialize(final Builder builder) {

        // InstanceFactory just returns the Builder's configuration object, which build has already
        // checked is non-null.
        this.configurationProvider = InstanceFactory.create(builder.configuration);

        // DoubleCheck makes the first get build the CommunicationProvider and every later get
        // return that same instance.
        this.provideCommunicationProvider =
                DoubleCheck.provider(ConditionModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                        builder.providerModule, this.configurationProvider));

        this.provideEncounterUrlProvider =
                DoubleCheck.provider(ConditionModule_ProviderModule_ProvideEncounterUrlFactory.create(
                        builder.providerModule, this.configurationProvider));

        this.provideConditionConverterProvider =
                ConditionModule_ProviderModule_ProvideConditionConverterFactory.create(
                        builder.providerModule, this.provideCommunicationProvider);

        this.provideConditionNetworkDataSourceProvider =
                DoubleCheck.provider(ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory.create(
                        builder.providerModule,
                        this.provideCommunicationProvider,
                        this.provideEncounterUrlProvider,
                        this.provideConditionConverterProvider));

        // The cache depends only on the module, not on the configuration.
        this.provideConditionCacheProvider =
                DoubleCheck.provider(ConditionModule_ProviderModule_ProvideConditionCacheFactory.create(
                        builder.providerModule));

        this.provideMedicalCaseProvider =
                DoubleCheck.provider(ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(
                        builder.providerModule, this.configurationProvider));

        this.provideMedicalCaseInteractorProvider =
                DoubleCheck.provider(ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(
                        builder.providerModule, this.provideMedicalCaseProvider));

        this.provideFeatureToggleInteractorProvider =
                DoubleCheck.provider(ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(
                        builder.providerModule, this.provideCommunicationProvider));

        // The medical case and feature toggle providers are passed to both the repository and the
        // interactor, so both receive the same scoped instances.
        this.conditionRepositoryProvider =
                ConditionRepository_Factory.create(
                        this.provideConditionNetworkDataSourceProvider,
                        this.provideConditionCacheProvider,
                        this.provideMedicalCaseInteractorProvider,
                        this.provideFeatureToggleInteractorProvider);

        this.conditionInteractorProvider =
                DoubleCheck.provider(ConditionInteractor_Factory.create(
                        this.conditionRepositoryProvider,
                        this.provideMedicalCaseInteractorProvider,
                        this.provideFeatureToggleInteractorProvider));
    }

    @Override
    public Lazy<EgaConditionInteractor> getConditionInteractor() {
        // The raw Provider cast lets the Provider of ConditionInteractor stand as the Lazy's
        // source; nothing is checked at runtime here. Each call returns a new Lazy, but since the
        // provider is scoped, all of them yield the same interactor.
        return DoubleCheck.lazy((Provider) conditionInteractorProvider);
    }

    @Override
    public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
        // Same scoped instance the repository and the condition interactor receive.
        return DoubleCheck.lazy(provideMedicalCaseInteractorProvider);
    }

    @Override
    public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
        return DoubleCheck.lazy(provideFeatureToggleInteractorProvider);
    }

    private static final class Builder implements ConditionComponent.ConditionComponentBuilder {
        private ConditionModule.ProviderModule providerModule;

        private ConditionProvider.Configuration configuration;

        @Override
        public ConditionComponent build() {
            // When no module was supplied, build falls back to a default ProviderModule, and build
            // is the only place in this class that assigns one.
            if (providerModule == null) {
                this.providerModule = new ConditionModule.ProviderModule();
            }
            // The configuration is mandatory; without it build fails with IllegalStateException
            // naming the Configuration class.
            if (configuration == null) {
                throw new IllegalStateException(
                        ConditionProvider.Configuration.class.getCanonicalName() + " must be set");
            }
            return new DaggerConditionComponent(this);
        }

        @Override
        public Builder configuration(ConditionProvider.Configuration configuration) {
            // A null configuration is rejected right here with NullPointerException, before build
            // is reached.
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }
    }
}
