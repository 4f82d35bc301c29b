/*
 * Supplies the converter from SecurityDTO to SymmetricKey. Each get() resolves the
 * CommunicationProvider, passes it to the module's provideSecurityModelConverter() and null-checks
 * the result. The converter can be built only once the communication provider can be created, and
 * in the component that requires the inbox configuration.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final InboxModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public InboxModule_ProvideSecurityModelConverterFactory(InboxModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(InboxModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // There is no caching at this level. The component wraps both this factory and the
    // communication provider in DoubleCheck, so one converter and one provider are shared.
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static InboxModule_ProvideSecurityModelConverterFactory create(InboxModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new InboxModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      InboxModule instance, CommunicationProvider communicationProvider) {
    // Null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
