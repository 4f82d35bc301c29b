/*
 * Turns a ProfileProvider into an EgaUserProfileInteractor via
 * NotificationModule.ProviderModule.provideUserProfileInteractor. The ProfileProvider comes from
 * an injected Provider. get() goes through provideInstance() and
 * proxyProvideUserProfileInteractor(), and nothing is cached, so each call asks the Provider and
 * the module again.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory
    implements Factory<EgaUserProfileInteractor> {
  private final NotificationModule.ProviderModule module;

  /**
   * This field holds a Provider of ProfileProvider, not a ProfileProvider itself;
   * provideInstance() calls get() on it to obtain one.
   */
  private final Provider<ProfileProvider> profileProvider;

  public NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory(
      NotificationModule.ProviderModule module, Provider<ProfileProvider> profileProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
  }

  @Override
  public EgaUserProfileInteractor get() {
    return provideInstance(module, profileProvider);
  }

  public static EgaUserProfileInteractor provideInstance(
      NotificationModule.ProviderModule module, Provider<ProfileProvider> profileProvider) {
    return proxyProvideUserProfileInteractor(module, profileProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory create(
      NotificationModule.ProviderModule module, Provider<ProfileProvider> profileProvider) {
    return new NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory(
        module, profileProvider);
  }

  public static EgaUserProfileInteractor proxyProvideUserProfileInteractor(
      NotificationModule.ProviderModule instance, ProfileProvider profileProvider) {
    // A null interactor from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideUserProfileInteractor(profileProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
