/*
 * Supplies the Cache of QuestionnaireResponseResource values, keyed by String or a supertype, to
 * Dagger via ProviderModule.provideQuestionnaireResponseResourceCache. The factory needs only the
 * module, so get() goes straight through provideInstance to the proxy method, which calls the
 * module and rejects a null cache.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory
    implements Factory<Cache<? super String, QuestionnaireResponseResource>> {
  private final ProviderModule module;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, QuestionnaireResponseResource> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, QuestionnaireResponseResource> provideInstance(
      ProviderModule module) {
    // Each call reaches the module again. This class keeps no cache instance of its own, so
    // sharing depends on the module or on scoping elsewhere.
    return proxyProvideQuestionnaireResponseResourceCache(module);
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory create(
      ProviderModule module) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory(
        module);
  }

  public static Cache<? super String, QuestionnaireResponseResource>
      proxyProvideQuestionnaireResponseResourceCache(ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideQuestionnaireResponseResourceCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
