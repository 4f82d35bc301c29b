/*
 * Supplies a LocalUser by passing the CommunicationProvider from its provider to the module's
 * provideLocalUser. get() goes through provideInstance, which resolves that dependency, and then
 * through proxyProvideLocalUser, which null-checks what the module returns.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.LocalUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideLocalUserFactory implements Factory<LocalUser> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Despite its name, this field is a Provider wrapping a CommunicationProvider, and it is
   * resolved again on each get().
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideLocalUserFactory(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public LocalUser get() {
    return provideInstance(module, communicationProvider);
  }

  public static LocalUser provideInstance(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    // No result is kept in this class, so repeated get() calls return whatever the module method
    // yields each time.
    return proxyProvideLocalUser(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideLocalUserFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideLocalUserFactory(module, communicationProvider);
  }

  public static LocalUser proxyProvideLocalUser(UserProfileModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideLocalUser(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
