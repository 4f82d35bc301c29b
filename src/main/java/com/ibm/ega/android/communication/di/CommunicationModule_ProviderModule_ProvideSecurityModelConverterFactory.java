/*
 * Supplies the converter between SecurityDTO and SymmetricKey that ProviderModule builds in
 * provideSecurityModelConverter. The factory keeps only the module reference. get delegates to
 * provideInstance and then to proxyProvideSecurityModelConverter, where the result is checked for
 * null before being returned. Nothing is memoized, so each get call yields whatever the module
 * returns on that call.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory
    implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(ProviderModule module) {
    return proxyProvideSecurityModelConverter(module);
  }

  public static CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory(module);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      ProviderModule instance) {
    // This check ensures callers of get never receive a null converter; a null from the module
    // throws with this message instead.
    return Preconditions.checkNotNull(
        instance.provideSecurityModelConverter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
