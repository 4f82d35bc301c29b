/*
 * Supplies the Cache of Questionnaire values, keyed by String or a supertype of String, for Dagger
 * by calling ProviderModule.provideQuestionnaireCache. It has no dependencies beyond the module,
 * so get(), provideInstance and proxyProvideQuestionnaireCache form a straight chain of delegation
 * ending in a null check.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;
import com.ibm.ega.android.anamnesis.models.item.Questionnaire;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory
    implements Factory<Cache<? super String, Questionnaire>> {
  private final ProviderModule module;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Questionnaire> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, Questionnaire> provideInstance(ProviderModule module) {
    // There is no Provider to resolve here. Each call asks the module again, so whether callers
    // share one cache depends on the module or on scoping outside this class.
    return proxyProvideQuestionnaireCache(module);
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory create(
      ProviderModule module) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory(module);
  }

  public static Cache<? super String, Questionnaire> proxyProvideQuestionnaireCache(
      ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideQuestionnaireCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
