/*
 * Turns the inbox configuration into a DocumentProvider.Configuration. get() resolves the
 * InboxProvider.Configuration, passes it to the ProviderModule's provideDocumentProvider() and
 * returns the null-checked result. This factory depends on InboxModule.ProviderModule rather than
 * InboxModule, and it keeps no state beyond the module and the configuration provider.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.inbox.InboxProvider;
import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProviderModule_ProvideDocumentProviderFactory implements Factory<DocumentProvider.Configuration> {
  private final InboxModule.ProviderModule module;

  private final Provider<InboxProvider.Configuration> configurationProvider;

  public InboxModule_ProviderModule_ProvideDocumentProviderFactory(
      InboxModule.ProviderModule module, Provider<InboxProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DocumentProvider.Configuration get() {
    return provideInstance(module, configurationProvider);
  }

  public static DocumentProvider.Configuration provideInstance(
      InboxModule.ProviderModule module,
      Provider<InboxProvider.Configuration> configurationProvider) {
    // The component wraps this factory in DoubleCheck, so the conversion runs once there, and its
    // result feeds the document output directory.
    return proxyProvideDocumentProvider(module, configurationProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideDocumentProviderFactory create(
      InboxModule.ProviderModule module, Provider<InboxProvider.Configuration> configurationProvider) {
    return new InboxModule_ProviderModule_ProvideDocumentProviderFactory(module, configurationProvider);
  }

  public static DocumentProvider.Configuration proxyProvideDocumentProvider(
      InboxModule.ProviderModule instance, InboxProvider.Configuration configuration) {
    // A null result from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDocumentProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
