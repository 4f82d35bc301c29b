/*
 * Wires the medical case object graph. The builder needs a Configuration and creates a default
 * ProviderModule when none is set; the constructor then chains providers so that each dependency
 * is built from earlier ones. Configuration feeds the communication provider and the URL. The
 * communication provider feeds the meta converter, which in turn feeds the entry converter and the
 * case converter. Those, with the URL, build the network data source. That source, with the
 * transformer and the cache, builds the repository, and the repository builds the interactor.
 * Providers wrapped in DoubleCheck.provider build their value once on first get and reuse it. The
 * converter factories and the repository factory create a new object on every request.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter_Factory;
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter_Factory;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseModelTransformer;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseNetworkDataSource;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository_Factory;
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor;
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor_Factory;
import com.ibm.ega.medicalcase.models.item.MedicalCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMedicalCaseComponent implements MedicalCaseComponent {
  private MedicalCaseConverter_Factory medicalCaseConverterProvider;

  private Provider<MedicalCaseProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<String> provideMedicalCaseUrlProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private MedicalCaseEntryConverter_Factory medicalCaseEntryConverterProvider;

  private Provider<MedicalCaseNetworkDataSource> provideMedicalCaseNetworkDataSourceProvider;

  private Provider<MedicalCaseModelTransformer> provideMedicalCaseModelTransformerProvider;

  private Provider<Cache<? super String, MedicalCase>> provideMedicalCaseCacheProvider;

  private MedicalCaseRepository_Factory medicalCaseRepositoryProvider;

  private Provider<MedicalCaseInteractor> medicalCaseInteractorProvider;

  /**
   * All provider fields are assigned in initialize, so none of them can be used before the
   * constructor returns.
   */
  private DaggerMedicalCaseComponent(Builder builder) {
    initialize(builder);
  }

  public static MedicalCaseComponent.MedicalCaseComponentBuilder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Wraps the builder's configuration as a fixed-value provider; build has already rejected a
    // missing configuration.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideMedicalCaseUrlProvider =
        DoubleCheck.provider(
            MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory.create(
                builder.providerModule, configurationProvider));
    this.provideMetaConverterProvider =
        DoubleCheck.provider(
            MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // Not wrapped in DoubleCheck, so every request builds a new entry converter, but all of them
    // share the one meta converter singleton.
    this.medicalCaseEntryConverterProvider =
        MedicalCaseEntryConverter_Factory.create(provideMetaConverterProvider);
    this.medicalCaseConverterProvider =
        MedicalCaseConverter_Factory.create(
            medicalCaseEntryConverterProvider, provideMetaConverterProvider);
    // The case converter factory passed here is unscoped; because the data source is resolved only
    // once, that converter is also built only once on this path.
    this.provideMedicalCaseNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideMedicalCaseUrlProvider,
                medicalCaseConverterProvider));
    this.provideMedicalCaseModelTransformerProvider =
        DoubleCheck.provider(
            MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory.create(
                builder.providerModule));
    // The cache has no inputs other than the module, and as a DoubleCheck singleton it is shared
    // by every repository this component builds.
    this.provideMedicalCaseCacheProvider =
        DoubleCheck.provider(
            MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory.create(
                builder.providerModule));
    // The repository factory itself is unscoped, but its only consumer here is the
    // DoubleCheck-wrapped interactor, so in practice one repository is built per component.
    this.medicalCaseRepositoryProvider =
        MedicalCaseRepository_Factory.create(
            provideMedicalCaseNetworkDataSourceProvider,
            medicalCaseEntryConverterProvider,
            provideMedicalCaseModelTransformerProvider,
            provideMedicalCaseCacheProvider);
    this.medicalCaseInteractorProvider =
        DoubleCheck.provider(MedicalCaseInteractor_Factory.create(medicalCaseRepositoryProvider));
  }

  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    // The raw Provider cast bridges the generic type from MedicalCaseInteractor to
    // EgaMedicalCaseInteractor. Each returned Lazy resolves the shared singleton on first get, so
    // repeated calls share one interactor.
    return DoubleCheck.lazy((Provider) medicalCaseInteractorProvider);
  }

  private static final class Builder implements MedicalCaseComponent.MedicalCaseComponentBuilder {
    private MedicalCaseModule.ProviderModule providerModule;

    private MedicalCaseProvider.Configuration configuration;

    @Override
    public MedicalCaseComponent build() {
      // A missing module is replaced with a default one, while a missing configuration is a hard
      // error because it has no default.
      if (providerModule == null) {
        this.providerModule = new MedicalCaseModule.ProviderModule();
      }
      if (configuration == null) {
        throw new IllegalStateException(
            MedicalCaseProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerMedicalCaseComponent(this);
    }

    @Override
    public Builder configuration(MedicalCaseProvider.Configuration configuration) {
      // Null is rejected at set time, so build's null check only catches a configuration that was
      // never set.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
