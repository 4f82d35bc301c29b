/*
 * Supplies a cache keyed by String, or any supertype of String, that holds Composition values,
 * obtained from the module's provideCompositionCache. get and provideInstance both reach
 * proxyProvideCompositionCache, which throws if the module yields null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.Composition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideCompositionCacheFactory implements Factory<Cache<? super String, Composition>> {
    private final MedicationModule.ProviderModule module;

    public MedicationModule_ProviderModule_ProvideCompositionCacheFactory(MedicationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Cache<? super String, Composition> get() {
        return provideInstance(module);
    }

    public static Cache<? super String, Composition> provideInstance(MedicationModule.ProviderModule module) {
        return proxyProvideCompositionCache(module);
    }

    public static MedicationModule_ProviderModule_ProvideCompositionCacheFactory create(MedicationModule.ProviderModule module) {
        return new MedicationModule_ProviderModule_ProvideCompositionCacheFactory(module);
    }

    /**
     * Takes no arguments from other Providers, so this factory has no dependencies to resolve
     * before calling the module.
     */
    public static Cache<? super String, Composition> proxyProvideCompositionCache(MedicationModule.ProviderModule instance) {
        return Preconditions.checkNotNull(
                instance.provideCompositionCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
