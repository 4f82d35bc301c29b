/*
 * Supplies OrganizationModelTransformer objects, which need no dependencies, so one stateless
 * factory instance is shared by every caller.
 */
package com.ibm.ega.android.organization.data.repositories;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link OrganizationModelTransformer}.
 */
public final class OrganizationModelTransformer_Factory implements Factory<OrganizationModelTransformer> {
    /**
     * Can be shared because the factory holds no state; create always returns this object.
     */
    private static final OrganizationModelTransformer_Factory INSTANCE = new OrganizationModelTransformer_Factory();

    /**
     * Each call returns a newly constructed transformer, not a shared one.
     */
    @Override
    public OrganizationModelTransformer get() {  
        return provideInstance();
    }

    public static OrganizationModelTransformer provideInstance () {  
        return new OrganizationModelTransformer();
    }

    public static  OrganizationModelTransformer_Factory create() {
        return INSTANCE;
    }

    public static OrganizationModelTransformer newOrganizationModelTransformer() {  
        return new OrganizationModelTransformer();
    }
}
