/*
 * Supplies a cache of Immunization values, keyed by String or a supertype of it, taken from the
 * module with no other inputs. get, provideInstance and the proxy method form a chain ending in
 * the module call, where a null cache is rejected.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.immunization.Immunization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory
        implements Factory<Cache<? super String, Immunization>> {
    private final ImmunizationModule.ProviderModule module;

    public ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory(
            ImmunizationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Cache<? super String, Immunization> get() {
        return provideInstance(module);
    }

    public static Cache<? super String, Immunization> provideInstance(
            ImmunizationModule.ProviderModule module) {
        return proxyProvideImmunizationCache(module);
    }

    public static ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory create(
            ImmunizationModule.ProviderModule module) {
        return new ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory(module);
    }

    public static Cache<? super String, Immunization> proxyProvideImmunizationCache(
            ImmunizationModule.ProviderModule instance) {
        // A null cache from the module becomes a NullPointerException carrying this message. Each
        // call asks the module again.
        return Preconditions.checkNotNull(instance.provideImmunizationCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
