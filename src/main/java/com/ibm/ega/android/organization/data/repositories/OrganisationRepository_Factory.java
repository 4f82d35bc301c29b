/*
 * Builds OrganisationRepository objects for dependency injection from three inputs: a network data
 * source, a cache keyed by String that holds Organization values, and a model transformer. create
 * wraps the three providers in a factory, and get hands them to provideInstance. provideInstance
 * resolves each provider once and passes the results to the repository constructor.
 * newOrganisationRepository skips providers and takes dependencies that are already resolved.
 */
package com.ibm.ega.android.organization.data.repositories;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.Organization;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link OrganisationRepository}.
 */
public final class OrganisationRepository_Factory implements Factory<OrganisationRepository> {
    /**
     * The providers are stored unresolved so that each call to get resolves them at that moment,
     * not when the factory is constructed.
     */
    private final Provider<OrganizationNetworkDataSource> networkProvider;

    private final Provider<Cache<? super String, Organization>> cacheProvider;

    private final Provider<OrganizationModelTransformer> organizationModelTransformerProvider;

    public OrganisationRepository_Factory(
            Provider<OrganizationNetworkDataSource> networkProvider,
            Provider<Cache<? super String, Organization>> cacheProvider,
            Provider<OrganizationModelTransformer> organizationModelTransformerProvider) {  
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.organizationModelTransformerProvider = organizationModelTransformerProvider;
    }

    /**
     * Each call constructs a new OrganisationRepository through provideInstance; whether its
     * dependencies are shared depends only on what the providers return.
     */
    @Override
    public OrganisationRepository get() {  
        return provideInstance(
                networkProvider, cacheProvider, organizationModelTransformerProvider);
    }

    public static OrganisationRepository provideInstance (
            Provider<OrganizationNetworkDataSource> networkProvider,
            Provider<Cache<? super String, Organization>> cacheProvider,
            Provider<OrganizationModelTransformer> organizationModelTransformerProvider) {  
        // The resolved values are passed in constructor order: network, then cache, then
        // transformer.
        return new OrganisationRepository(
                networkProvider.get(), cacheProvider.get(), organizationModelTransformerProvider.get());
    }

    public static  OrganisationRepository_Factory create(
            Provider<OrganizationNetworkDataSource> networkProvider,
            Provider<Cache<? super String, Organization>> cacheProvider,
            Provider<OrganizationModelTransformer> organizationModelTransformerProvider) {  
        return new OrganisationRepository_Factory(
                networkProvider, cacheProvider, organizationModelTransformerProvider);
    }

    /**
     * For callers that already hold the three dependencies; nothing here checks them for null.
     */
    public static OrganisationRepository newOrganisationRepository(
            OrganizationNetworkDataSource network,
            Cache<? super String, Organization> cache,
            OrganizationModelTransformer organizationModelTransformer) {  
        return new OrganisationRepository(network, cache, organizationModelTransformer);
    }
}
