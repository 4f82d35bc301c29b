/*
 * Supplies the Organization cache keyed by String by delegating to the ProviderModule's
 * provideCache method, which takes no inputs. get passes through provideInstance to
 * proxyProvideCache, which fails fast on a null result.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.Organization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link Cache<? super String, Organization>}.
 */
public final class OrganizationModule_ProviderModule_ProvideCacheFactory implements Factory<Cache<? super String, Organization>> {
    /**
     * This is the only dependency; the module alone decides which cache object is returned.
     */
    private final OrganizationModule.ProviderModule module;

    public OrganizationModule_ProviderModule_ProvideCacheFactory(OrganizationModule.ProviderModule module) {  
        this.module = module;
    }

    @Override
    public Cache<? super String, Organization> get() {  
        return provideInstance(module);
    }

    public static Cache<? super String, Organization> provideInstance (OrganizationModule.ProviderModule module) {  
        return proxyProvideCache(module);
    }

    public static  OrganizationModule_ProviderModule_ProvideCacheFactory create(OrganizationModule.ProviderModule module) {  
        return new OrganizationModule_ProviderModule_ProvideCacheFactory(module);
    }

    public static Cache<? super String, Organization> proxyProvideCache(OrganizationModule.ProviderModule instance) {  
        // A null from provideCache raises a NullPointerException with the given message instead of
        // being injected.
        return Preconditions.checkNotNull(
                instance.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
