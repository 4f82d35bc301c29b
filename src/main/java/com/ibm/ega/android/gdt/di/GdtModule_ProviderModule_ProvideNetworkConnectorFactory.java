/*
 * Provides the EgaNetworkConnector for injection by passing a CommunicationProvider to the
 * ProviderModule's provideNetworkConnector. The call path is get, then provideInstance, then
 * proxyProvideNetworkConnector. The CommunicationProvider is resolved in provideInstance, and the
 * module's result is null-checked in the proxy.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {
    private final GdtModule.ProviderModule module;

    /**
     * This provider is resolved on every get call, so the scope of the binding behind it decides
     * whether the connector is built on a shared or a new CommunicationProvider.
     */
    private final Provider<CommunicationProvider> communicationProvider;

    public GdtModule_ProviderModule_ProvideNetworkConnectorFactory(GdtModule.ProviderModule module,
                                                                   Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public EgaNetworkConnector get() {
        return provideInstance(module, communicationProvider);
    }

    public static EgaNetworkConnector provideInstance(GdtModule.ProviderModule module,
                                                      Provider<CommunicationProvider> communicationProvider) {
        return proxyProvideNetworkConnector(module, communicationProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideNetworkConnectorFactory create(
            GdtModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {
        return new GdtModule_ProviderModule_ProvideNetworkConnectorFactory(module,
                communicationProvider);
    }

    public static EgaNetworkConnector proxyProvideNetworkConnector(GdtModule.ProviderModule instance,
                                                                   CommunicationProvider communicationProvider) {
        // If the module returns null, NullPointerException is thrown with this message instead of
        // a null connector being injected.
        return Preconditions.checkNotNull(instance.provideNetworkConnector(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
