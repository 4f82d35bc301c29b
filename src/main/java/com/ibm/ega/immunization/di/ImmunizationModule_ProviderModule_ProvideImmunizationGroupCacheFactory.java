/*
 * Supplies a cache of ImmunizationGroup values, keyed by String or one of its supertypes, from the
 * module alone. Each get runs through provideInstance to the proxy method, which asks the module
 * and rejects a null cache, so nothing is kept here between calls.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory
        implements Factory<Cache<? super String, ImmunizationGroup>> {
    /**
     * Module asked for the cache on each call.
     */
    private final ImmunizationModule.ProviderModule module;

    public ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory(
            ImmunizationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Cache<? super String, ImmunizationGroup> get() {
        return provideInstance(module);
    }

    public static Cache<? super String, ImmunizationGroup> provideInstance(
            ImmunizationModule.ProviderModule module) {
        return proxyProvideImmunizationGroupCache(module);
    }

    public static ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory create(
            ImmunizationModule.ProviderModule module) {
        return new ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory(module);
    }

    public static Cache<? super String, ImmunizationGroup> proxyProvideImmunizationGroupCache(
            ImmunizationModule.ProviderModule instance) {
        // Null from the module is turned into a NullPointerException with this message rather than
        // handed to consumers of the cache.
        return Preconditions.checkNotNull(instance.provideImmunizationGroupCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
