/*
 * Provides an EgaUserProfileInteractor, which the module builds from a ProfileProvider. Each get()
 * takes a ProfileProvider from its provider and calls the module's provideUserProfileInteractor
 * through proxyProvideUserProfileInteractor, which throws if the result is null. ProfileProvider
 * is also the type returned by this package's ProvideProfileProviderFactory.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideUserProfileInteractorFactory implements Factory<EgaUserProfileInteractor> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Queried on each get(), so the interactor is built from whatever ProfileProvider that binding
   * yields at call time.
   */
  private final Provider<ProfileProvider> profileProvider;

  public DataTransferModule_ProviderModule_ProvideUserProfileInteractorFactory(
      DataTransferModule.ProviderModule module,
      Provider<ProfileProvider> profileProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
  }

  @Override
  public EgaUserProfileInteractor get() {
    return provideInstance(module, profileProvider);
  }

  public static EgaUserProfileInteractor provideInstance(DataTransferModule.ProviderModule module,
      Provider<ProfileProvider> profileProvider) {
    // The ProfileProvider is resolved here. If its own provider throws, the module method is not
    // called.
    return proxyProvideUserProfileInteractor(module, profileProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideUserProfileInteractorFactory create(
      DataTransferModule.ProviderModule module,
      Provider<ProfileProvider> profileProvider) {
    return new DataTransferModule_ProviderModule_ProvideUserProfileInteractorFactory(module, profileProvider);
  }

  public static EgaUserProfileInteractor proxyProvideUserProfileInteractor(
      DataTransferModule.ProviderModule instance, ProfileProvider profileProvider) {
    // A null interactor from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideUserProfileInteractor(profileProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
