/*
 * Supplies the dependency graph with a cache keyed by String, or any supertype of String, that
 * holds AbdaMedication values, taking it from the module's provideAbdaCache method. Both get and
 * provideInstance lead to proxyProvideAbdaCache, which throws if the module returns null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.abda.AbdaMedication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideAbdaCacheFactory implements Factory<Cache<? super String, AbdaMedication>> {
    private final MedicationModule.ProviderModule module;

    public MedicationModule_ProviderModule_ProvideAbdaCacheFactory(MedicationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Cache<? super String, AbdaMedication> get() {
        return provideInstance(module);
    }

    public static Cache<? super String, AbdaMedication> provideInstance(MedicationModule.ProviderModule module) {
        return proxyProvideAbdaCache(module);
    }

    public static MedicationModule_ProviderModule_ProvideAbdaCacheFactory create(MedicationModule.ProviderModule module) {
        return new MedicationModule_ProviderModule_ProvideAbdaCacheFactory(module);
    }

    /**
     * Nothing is stored here and each call asks the module again, so whether callers share one
     * cache depends only on what provideAbdaCache returns.
     */
    public static Cache<? super String, AbdaMedication> proxyProvideAbdaCache(MedicationModule.ProviderModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAbdaCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
