/*
 * Supplies a MedicalCaseModelTransformer by calling the module's no-argument
 * provideMedicalCaseModelTransformer method. The get method delegates to the static
 * provideInstance, which delegates to the proxy method, so all three paths make the same single
 * module call.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.medicalcase.data.repositories.MedicalCaseModelTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory
    implements Factory<MedicalCaseModelTransformer> {
  private final MedicalCaseModule.ProviderModule module;

  public MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory(
      MedicalCaseModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public MedicalCaseModelTransformer get() {
    return provideInstance(module);
  }

  public static MedicalCaseModelTransformer provideInstance(
      MedicalCaseModule.ProviderModule module) {
    return proxyProvideMedicalCaseModelTransformer(module);
  }

  public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory create(
      MedicalCaseModule.ProviderModule module) {
    return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory(module);
  }

  public static MedicalCaseModelTransformer proxyProvideMedicalCaseModelTransformer(
      MedicalCaseModule.ProviderModule instance) {
    // A null transformer from the module becomes a NullPointerException with a fixed message,
    // instead of reaching the repository.
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseModelTransformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
