/*
 * Supplies the medication form cache by asking MedicationModule.ProviderModule for it. The factory
 * needs only the module, because provideMedicationFormCache takes no arguments, and get(),
 * provideInstance and the proxy method form a straight chain ending in that call.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.form.MedicationForm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory implements Factory<Cache<? super String, MedicationForm>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicationForm> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, MedicationForm> provideInstance(MedicationModule.ProviderModule module) {
    return proxyProvideMedicationFormCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory create(MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory(module);
  }

  public static Cache<? super String, MedicationForm> proxyProvideMedicationFormCache(MedicationModule.ProviderModule instance) {
    // A null from the module ends in a NullPointerException with this message instead of a null
    // cache. Whether each call returns the same cache depends on the module method, since nothing
    // is kept here.
    Cache<? super String, MedicationForm> result = Preconditions.checkNotNull(instance.provideMedicationFormCache(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
