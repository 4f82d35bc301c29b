/*
 * Supplies a cache keyed by String, or any supertype of String, that holds CompositionTracking
 * values, taken from the module's provideCompositionTrackingCache. get and provideInstance both
 * end in proxyProvideCompositionTrackingCache, which throws if the module returns null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory implements Factory<Cache<? super String, CompositionTracking>> {
    private final MedicationModule.ProviderModule module;

    public MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory(
            MedicationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Cache<? super String, CompositionTracking> get() {
        return provideInstance(module);
    }

    /**
     * Delegates straight to the proxy, since the module method has no parameters to resolve.
     */
    public static Cache<? super String, CompositionTracking> provideInstance(
            MedicationModule.ProviderModule module) {
        return proxyProvideCompositionTrackingCache(module);
    }

    public static MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory create(
            MedicationModule.ProviderModule module) {
        return new MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory(module);
    }

    public static Cache<? super String, CompositionTracking> proxyProvideCompositionTrackingCache(
            MedicationModule.ProviderModule instance) {
        // Each call reaches the module again, so whether callers share one cache depends on the
        // module's own behaviour.
        return Preconditions.checkNotNull(
                instance.provideCompositionTrackingCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
