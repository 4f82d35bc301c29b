/*
 * Supplies the RefreshTokenUseCaseProvider that ProviderModule returns from
 * provideRefreshTokenUseCaseProvider, which takes no extra inputs. create and the constructor only
 * capture the module. get forwards to the static provideInstance, which forwards to
 * proxyProvideRefreshTokenUseCaseProvider, so instance and static callers share one null-checked
 * path. No value is stored between calls.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory
    implements Factory<RefreshTokenUseCaseProvider> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public RefreshTokenUseCaseProvider get() {
    return provideInstance(module);
  }

  public static RefreshTokenUseCaseProvider provideInstance(ProviderModule module) {
    return proxyProvideRefreshTokenUseCaseProvider(module);
  }

  public static CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory(module);
  }

  public static RefreshTokenUseCaseProvider proxyProvideRefreshTokenUseCaseProvider(
      ProviderModule instance) {
    // A null from the module throws here with this message, so it never reaches code that depends
    // on the provider.
    return Preconditions.checkNotNull(
        instance.provideRefreshTokenUseCaseProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
