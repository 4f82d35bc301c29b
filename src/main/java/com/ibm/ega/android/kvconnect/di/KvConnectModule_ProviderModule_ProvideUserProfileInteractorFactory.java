/*
 * Provides an EgaUserProfileInteractor that KvConnectModule.ProviderModule builds from a
 * ProfileProvider taken from another Provider in the graph. get() runs provideInstance, which
 * resolves the ProfileProvider, then proxyProvideUserProfileInteractor, which calls the module and
 * rejects a null result.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory implements Factory<EgaUserProfileInteractor> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Resolved on each get(); whatever ProfileProvider it yields is passed straight to the module.
   */
  private final Provider<ProfileProvider> profileProvider;

  public KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory(KvConnectModule.ProviderModule module, Provider<ProfileProvider> profileProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
  }

  @Override
  public EgaUserProfileInteractor get() {
    return provideInstance(module, profileProvider);
  }

  public static EgaUserProfileInteractor provideInstance(KvConnectModule.ProviderModule module, Provider<ProfileProvider> profileProvider) {
    // Every call resolves the ProfileProvider and calls the module again, with nothing held from
    // earlier calls.
    return proxyProvideUserProfileInteractor(module, profileProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory create(KvConnectModule.ProviderModule module, Provider<ProfileProvider> profileProvider) {
    return new KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory(module, profileProvider);
  }

  public static EgaUserProfileInteractor proxyProvideUserProfileInteractor(KvConnectModule.ProviderModule instance, ProfileProvider profileProvider) {
    // A null interactor from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserProfileInteractor(profileProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
