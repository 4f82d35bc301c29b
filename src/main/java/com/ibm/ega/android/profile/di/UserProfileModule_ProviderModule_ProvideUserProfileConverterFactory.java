/*
 * Supplies a UserProfileConverter by giving the module's provideUserProfileConverter a
 * CoreDataConverter and an ExtendedCoreDataConverter, each taken from its own provider. get()
 * calls provideInstance, which resolves the core converter first and then the extended one. It
 * hands both to proxyProvideUserProfileConverter, which calls the module and rejects a null
 * result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.model.converter.CoreDataConverter;
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter;
import com.ibm.ega.android.profile.model.converter.UserProfileConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory implements Factory<UserProfileConverter> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Resolved on every get(), so sharing of the core converter depends on its own binding.
   */
  private final Provider<CoreDataConverter> coreDataConverterProvider;

  /**
   * Also resolved on every get(), after the core converter.
   */
  private final Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider;

  public UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory(
      UserProfileModule.ProviderModule module, 
      Provider<CoreDataConverter> coreDataConverterProvider,
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {
    this.module = module;
    this.coreDataConverterProvider = coreDataConverterProvider;
    this.extendedCoreDataConverterProvider = extendedCoreDataConverterProvider;
  }

  @Override
  public UserProfileConverter get() {
    return provideInstance(module, coreDataConverterProvider, extendedCoreDataConverterProvider);
  }

  public static UserProfileConverter provideInstance(
      UserProfileModule.ProviderModule module, 
      Provider<CoreDataConverter> coreDataConverterProvider,
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {
    // Java evaluates the arguments left to right, so the core data converter is obtained before
    // the extended one. If the first provider throws, the second is never called. Nothing is
    // cached, so each get() repeats both lookups and the module call.
    return proxyProvideUserProfileConverter(module, coreDataConverterProvider.get(), extendedCoreDataConverterProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<CoreDataConverter> coreDataConverterProvider,
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {
    // The two providers have distinct types, so the compiler checks that they are passed in the
    // right order.
    return new UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory(module, coreDataConverterProvider, extendedCoreDataConverterProvider);
  }

  public static UserProfileConverter proxyProvideUserProfileConverter(
      UserProfileModule.ProviderModule instance, CoreDataConverter coreDataConverter,
      ExtendedCoreDataConverter extendedCoreDataConverter) {
    // Both converters go to the module unchanged. A null result makes checkNotNull throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserProfileConverter(coreDataConverter, extendedCoreDataConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
