/*
 * Builds the OrganizationNetworkDataSourceTransformer from a CommunicationProvider and an
 * OrganizationConverter through the ProviderModule's
 * provideOrganizationNetworkDatasourceTransformer method. get resolves both providers.
 * proxyProvideOrganizationNetworkDatasourceTransformer then calls the module method with them and
 * rejects null. Its output has the transformer type that both
 * OrganizationNetworkDataSource_Factory and the module's appointment data source factory take as
 * input, so it must be available before either of them is resolved.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link OrganizationNetworkDataSourceTransformer}.
 */
public final class OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory implements Factory<OrganizationNetworkDataSourceTransformer> {
    private final OrganizationModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    private final Provider<OrganizationConverter> organizationConverterProvider;

    public OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory(
            OrganizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<OrganizationConverter> organizationConverterProvider) {  
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.organizationConverterProvider = organizationConverterProvider;
    }

    /**
     * Each call resolves both providers again and asks the module again; the factory keeps no
     * instance between calls.
     */
    @Override
    public OrganizationNetworkDataSourceTransformer get() {  
        return provideInstance(
                module, communicationProvider, organizationConverterProvider);
    }

    public static OrganizationNetworkDataSourceTransformer provideInstance (
            OrganizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<OrganizationConverter> organizationConverterProvider) {  
        // Java evaluates arguments left to right, so the communication provider is resolved before
        // the converter; this order matters only if either provider has side effects.
        return proxyProvideOrganizationNetworkDatasourceTransformer(
                module, communicationProvider.get(), organizationConverterProvider.get());
    }

    public static  OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory create(
            OrganizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<OrganizationConverter> organizationConverterProvider) {  
        return new OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory(
                module, communicationProvider, organizationConverterProvider);
    }

    public static OrganizationNetworkDataSourceTransformer proxyProvideOrganizationNetworkDatasourceTransformer(
            OrganizationModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            OrganizationConverter organizationConverter) {  
        // A null from the module becomes a NullPointerException that carries the given message.
        return Preconditions.checkNotNull(
                instance.provideOrganizationNetworkDatasourceTransformer(communicationProvider, organizationConverter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
