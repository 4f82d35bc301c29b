/*
 * Supplies a ConditionConverter to Dagger by resolving a CommunicationProvider and handing it to
 * the module's provideConditionConverter. get forwards to provideInstance, which forwards to
 * proxyProvideConditionConverter, and that last step refuses a null converter.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConditionConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideConditionConverterFactory implements Factory<ConditionConverter> {
  private final ConditionModule.ProviderModule module;

  /**
   * Holds a Provider wrapping the CommunicationProvider; it is resolved on every get, not when the
   * factory is constructed.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ConditionModule_ProviderModule_ProvideConditionConverterFactory(
      ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ConditionConverter get() {
    return provideInstance(module, communicationProvider);
  }

  public static ConditionConverter provideInstance(ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The communication provider is fetched before the module is called, so a failure there stops
    // the converter from being built.
    return proxyProvideConditionConverter(module, communicationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideConditionConverterFactory create(
      ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new ConditionModule_ProviderModule_ProvideConditionConverterFactory(module, communicationProvider);
  }

  public static ConditionConverter proxyProvideConditionConverter(
      ConditionModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter from the module raises a NullPointerException with this message; any other
    // value is returned as is.
    return Preconditions.checkNotNull(instance.provideConditionConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
