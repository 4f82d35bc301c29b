/*
 * Builds the model converter from EvidenceDTO to Evidence, feeding it a ReferenceConverter
 * obtained from its provider. get delegates to provideInstance, which resolves the reference
 * converter and calls the module's provideEvidenceConverter through proxyProvideEvidenceConverter.
 * The factory keeps only the module and that one provider.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.models.dto.EvidenceDTO;
import com.ibm.ega.android.communication.models.items.Evidence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideEvidenceConverterFactory implements Factory<ModelConverter<EvidenceDTO, Evidence>> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Resolved on each get call, so the evidence converter shares a ReferenceConverter with other
   * objects only if this provider returns the same instance each time.
   */
  private final Provider<ReferenceConverter> referenceConverterProvider;

  public CommunicationModule_ProviderModule_ProvideEvidenceConverterFactory(
      CommunicationModule.ProviderModule module,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.module = module;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public ModelConverter<EvidenceDTO, Evidence> get() {
    return provideInstance(module, referenceConverterProvider);
  }

  public static ModelConverter<EvidenceDTO, Evidence> provideInstance(
      CommunicationModule.ProviderModule module,
      Provider<ReferenceConverter> referenceConverterProvider) {
    // The reference converter is obtained before the module is called, so the module receives a
    // concrete value rather than the provider.
    return proxyProvideEvidenceConverter(module, referenceConverterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideEvidenceConverterFactory create(
      CommunicationModule.ProviderModule module,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new CommunicationModule_ProviderModule_ProvideEvidenceConverterFactory(module, referenceConverterProvider);
  }

  public static ModelConverter<EvidenceDTO, Evidence> proxyProvideEvidenceConverter(
      CommunicationModule.ProviderModule instance, ReferenceConverter referenceConverter) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideEvidenceConverter(referenceConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
