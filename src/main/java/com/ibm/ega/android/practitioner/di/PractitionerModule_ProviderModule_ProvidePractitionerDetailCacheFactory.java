/*
 * Supplies a String-keyed Cache of PractitionerDetail values through Dagger's Factory interface.
 * get() hands the stored module and identifier-function provider to provideInstance. That method
 * resolves the function and passes it to the module's providePractitionerDetailCache through the
 * proxy method, where a null result is rejected.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory implements Factory<Cache<? super String, PractitionerDetail>> {
  private final PractitionerModule.ProviderModule module;

  /**
   * Yields the function that maps a PractitionerDetail to its String key. It is resolved on every
   * get(), not once at construction.
   */
  private final Provider<Function1<? super PractitionerDetail, String>> identifierProvider;

  public PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory(
      PractitionerModule.ProviderModule module,
      Provider<Function1<? super PractitionerDetail, String>> identifierProvider) {
    this.module = module;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public Cache<? super String, PractitionerDetail> get() {
    return provideInstance(module, identifierProvider);
  }

  public static Cache<? super String, PractitionerDetail> provideInstance(
      PractitionerModule.ProviderModule module,
      Provider<Function1<? super PractitionerDetail, String>> identifierProvider) {
    return proxyProvidePractitionerDetailCache(module, identifierProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory create(
      PractitionerModule.ProviderModule module,
      Provider<Function1<? super PractitionerDetail, String>> identifierProvider) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory(module, identifierProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException carrying the message when the module
   * returns null, so this method never returns a null cache. No instance is held here, so each
   * call reaches the module again.
   */
  public static Cache<? super String, PractitionerDetail> proxyProvidePractitionerDetailCache(
      PractitionerModule.ProviderModule instance,
      Function1<? super PractitionerDetail, String> identifier) {
    return Preconditions.checkNotNull(instance.providePractitionerDetailCache(identifier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
