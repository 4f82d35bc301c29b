/*
 * Wires the medical ID object graph. The Builder collects a Configuration and an optional
 * ProvideModule, and the private constructor runs initialize once to link the providers. The chain
 * runs from configuration to communication provider and URL, then to meta converter, medical ID
 * converter, network data source and cache, and up to the repository and interactor factories. Six
 * links are wrapped in DoubleCheck so each builds at most one instance per component; the
 * repository and interactor factories are not wrapped. Callers reach the interactor and converter
 * only through Lazy handles.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.medicalid.EgaMedicalIdInteractor;
import com.ibm.ega.medicalid.MedicalIdProvider;
import com.ibm.ega.medicalid.converter.MedicalIdConverter;
import com.ibm.ega.medicalid.converter.MedicalIdConverter_Factory;
import com.ibm.ega.medicalid.data.repositories.MedicalIdCache;
import com.ibm.ega.medicalid.data.repositories.MedicalIdNetworkDataSource;
import com.ibm.ega.medicalid.data.repositories.MedicalIdRepository_Factory;
import com.ibm.ega.medicalid.interactor.MedicalIdInteractor_Factory;
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO;
import com.ibm.ega.medicalid.models.item.MedicalId;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerMedicalIdComponent implements MedicalIdComponent {
  private Provider<MedicalIdConverter> medicalIdConverterProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<MedicalIdProvider.Configuration> configurationProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private Provider<String> provideMedicalIdUrlProvider;

  private Provider<MedicalIdNetworkDataSource> provideMedicalIdNetworkDataSourceProvider;

  private Provider<MedicalIdCache> provideMedicalIdCacheProvider;

  private MedicalIdRepository_Factory medicalIdRepositoryProvider;

  private MedicalIdInteractor_Factory medicalIdInteractorProvider;

  private DaggerMedicalIdComponent(Builder builder) {
    initialize(builder);
  }

  public static MedicalIdComponent.MedicalIdComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned after every provider it takes as an argument. Moving a line above
   * its dependencies would hand a null field to the factory.
   */
  private void initialize(final Builder builder) {
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    // DoubleCheck keeps the first result, so one communication provider per component is shared by
    // the meta converter and the network data source.
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory.create(
                builder.provideModule, configurationProvider));
    this.provideMedicalIdUrlProvider =
        DoubleCheck.provider(
            MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory.create(
                builder.provideModule, configurationProvider));
    this.provideMetaConverterProvider =
        DoubleCheck.provider(
            MedicalIdModule_ProvideModule_ProvideMetaConverterFactory.create(
                builder.provideModule, provideCommunicationProvider));
    this.medicalIdConverterProvider =
        DoubleCheck.provider(MedicalIdConverter_Factory.create(provideMetaConverterProvider));
    this.provideMedicalIdNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory.create(
                builder.provideModule,
                provideCommunicationProvider,
                provideMedicalIdUrlProvider,
                medicalIdConverterProvider));
    this.provideMedicalIdCacheProvider =
        DoubleCheck.provider(
            MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory.create(builder.provideModule));
    // This factory is not wrapped, so every request builds a new repository from the memoised
    // network source and cache.
    this.medicalIdRepositoryProvider =
        MedicalIdRepository_Factory.create(
            provideMedicalIdNetworkDataSourceProvider, provideMedicalIdCacheProvider);
    this.medicalIdInteractorProvider =
        MedicalIdInteractor_Factory.create(medicalIdRepositoryProvider);
  }

  @Override
  public Lazy<EgaMedicalIdInteractor> getMedicalIdInteractor() {
    // Because the interactor factory is not a DoubleCheck, each returned Lazy builds its own
    // interactor on its first get().
    return DoubleCheck.lazy((Provider) medicalIdInteractorProvider);
  }

  @Override
  public Lazy<ModelConverter<MedicalIdDTO, MedicalId>> getMedicalIdConverter() {
    // The converter provider is already a DoubleCheck, and DoubleCheck.lazy returns it as it is,
    // so every Lazy returned here yields the same converter.
    return DoubleCheck.lazy((Provider) medicalIdConverterProvider);
  }

  private static final class Builder implements MedicalIdComponent.MedicalIdComponentBuilder {
    private MedicalIdModule.ProvideModule provideModule;

    private MedicalIdProvider.Configuration configuration;

    @Override
    public MedicalIdComponent build() {
      // A missing module is replaced by a default one. The configuration has no default, so an
      // unset configuration raises IllegalStateException naming the Configuration class.
      if (provideModule == null) {
        this.provideModule = new MedicalIdModule.ProvideModule();
      }
      if (configuration == null) {
        throw new IllegalStateException(MedicalIdProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerMedicalIdComponent(this);
    }

    @Override
    public Builder configuration(MedicalIdProvider.Configuration configuration) {
      // Null is rejected here, so build() can only meet an unset configuration, never an explicit
      // null.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
