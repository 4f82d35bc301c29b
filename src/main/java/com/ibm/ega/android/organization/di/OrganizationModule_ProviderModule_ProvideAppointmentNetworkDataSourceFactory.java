/*
 * Produces an OrganizationNetworkDataSource by calling the ProviderModule's
 * provideAppointmentNetworkDataSource method rather than a constructor. get resolves the
 * communication provider, the organization URL and the transformer providers.
 * proxyProvideAppointmentNetworkDataSource then invokes the module method on the held module
 * instance and rejects a null result. This is a second route to the same type as
 * OrganizationNetworkDataSource_Factory. Here the module method receives a CommunicationProvider
 * in place of the session, HTTP client and Gson inputs that the other factory passes in.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSource;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link OrganizationNetworkDataSource}.
 */
public final class OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory implements Factory<OrganizationNetworkDataSource> {
    /**
     * The module is held directly, not through a Provider, because the provides method is an
     * instance method on it.
     */
    private final OrganizationModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Any Provider<String> satisfies this type, so the wiring alone determines which URL reaches
     * the module method.
     */
    private final Provider<String> organizationUrlProvider;

    private final Provider<OrganizationNetworkDataSourceTransformer> organizationNetworkDataSourceTransformerProvider;

    public OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory(
            OrganizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> organizationUrlProvider,
            Provider<OrganizationNetworkDataSourceTransformer> organizationNetworkDataSourceTransformerProvider) {  
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.organizationUrlProvider = organizationUrlProvider;
        this.organizationNetworkDataSourceTransformerProvider = organizationNetworkDataSourceTransformerProvider;
    }

    /**
     * Each call re-resolves the three providers and invokes the module method again; the factory
     * caches nothing.
     */
    @Override
    public OrganizationNetworkDataSource get() {  
        return provideInstance(
                module, communicationProvider, organizationUrlProvider, organizationNetworkDataSourceTransformerProvider);
    }

    public static OrganizationNetworkDataSource provideInstance (
            OrganizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> organizationUrlProvider,
            Provider<OrganizationNetworkDataSourceTransformer> organizationNetworkDataSourceTransformerProvider) {  
        return proxyProvideAppointmentNetworkDataSource(
                module, communicationProvider.get(), organizationUrlProvider.get(), organizationNetworkDataSourceTransformerProvider.get());
    }

    public static  OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory create(
            OrganizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> organizationUrlProvider,
            Provider<OrganizationNetworkDataSourceTransformer> organizationNetworkDataSourceTransformerProvider) {  
        return new OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory(
                module, communicationProvider, organizationUrlProvider, organizationNetworkDataSourceTransformerProvider);
    }

    public static OrganizationNetworkDataSource proxyProvideAppointmentNetworkDataSource (
            OrganizationModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            String organizationUrl,
            OrganizationNetworkDataSourceTransformer organizationNetworkDataSourceTransformer) {  
        // Preconditions.checkNotNull throws a NullPointerException with the given message when the
        // module method returns null, so callers never receive null from this factory.
        return Preconditions.checkNotNull(
                instance.provideAppointmentNetworkDataSource(communicationProvider, organizationUrl, organizationNetworkDataSourceTransformer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
