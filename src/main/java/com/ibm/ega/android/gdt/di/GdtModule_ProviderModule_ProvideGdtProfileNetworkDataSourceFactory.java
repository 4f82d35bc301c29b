/*
 * Assembles the GDT profile network data source for injection from four dependencies: a base URL
 * string, a CommunicationProvider, a GdtProfileConverter and an OkHttpClient. The factory holds
 * one provider per dependency and resolves all four only when get is called. It then hands the
 * concrete values to the ProviderModule's provideGdtProfileNetworkDataSource. The static
 * provideInstance and proxy methods let callers that already hold providers or values skip the
 * instance path, and the proxy rejects a null result.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.gdt.converter.GdtProfileConverter;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory implements Factory<GdtProfileNetworkDataSource> {
    private final GdtModule.ProviderModule module;

    /**
     * Any Provider<String> passed to create is used as the base URL, so the caller must wire in
     * the intended String binding here.
     */
    private final Provider<String> baseUrlProvider;

    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Yields the GdtProfileConverter that is passed as the third argument to the module method.
     */
    private final Provider<GdtProfileConverter> procedureConverterProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory(
            GdtModule.ProviderModule module, Provider<String> baseUrlProvider,
            Provider<CommunicationProvider> communicationProvider,
            Provider<GdtProfileConverter> procedureConverterProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.communicationProvider = communicationProvider;
        this.procedureConverterProvider = procedureConverterProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public GdtProfileNetworkDataSource get() {
        return provideInstance(module, baseUrlProvider, communicationProvider,
                procedureConverterProvider, okHttpClientProvider);
    }

    public static GdtProfileNetworkDataSource provideInstance(GdtModule.ProviderModule module,
                                                              Provider<String> baseUrlProvider, Provider<CommunicationProvider> communicationProvider,
                                                              Provider<GdtProfileConverter> procedureConverterProvider,
                                                              Provider<OkHttpClient> okHttpClientProvider) {
        // The four providers are resolved in argument order (URL, communication, converter, HTTP
        // client), each once per call. If an earlier provider fails, the later ones are never
        // asked.
        return proxyProvideGdtProfileNetworkDataSource(module, baseUrlProvider.get(),
                communicationProvider.get(), procedureConverterProvider.get(),
                okHttpClientProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory create(
            GdtModule.ProviderModule module, Provider<String> baseUrlProvider,
            Provider<CommunicationProvider> communicationProvider,
            Provider<GdtProfileConverter> procedureConverterProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory(module,
                baseUrlProvider, communicationProvider, procedureConverterProvider,
                okHttpClientProvider);
    }

    public static GdtProfileNetworkDataSource proxyProvideGdtProfileNetworkDataSource(
            GdtModule.ProviderModule instance, String baseUrl,
            CommunicationProvider communicationProvider, GdtProfileConverter procedureConverter,
            OkHttpClient okHttpClient) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                instance.provideGdtProfileNetworkDataSource(baseUrl, communicationProvider,
                        procedureConverter, okHttpClient),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
