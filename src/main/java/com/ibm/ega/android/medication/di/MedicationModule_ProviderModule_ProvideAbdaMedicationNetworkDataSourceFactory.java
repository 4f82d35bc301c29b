/*
 * Builds an AbdaMedicationNetworkDataSource from a CommunicationProvider and a URL string. The
 * factory holds the module and two Providers. get passes them to provideInstance, which resolves
 * each Provider and hands the concrete values to proxyProvideAbdaMedicationNetworkDataSource. That
 * method calls the module's provideAbdaMedicationNetworkDataSource and throws if it returns null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory implements Factory<AbdaMedicationNetworkDataSource> {
    private final MedicationModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Supplies the URL string given to the data source. It is resolved on each get, not when the
     * factory is built.
     */
    private final Provider<String> abdaUrlProvider;

    public MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> abdaUrlProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.abdaUrlProvider = abdaUrlProvider;
    }

    @Override
    public AbdaMedicationNetworkDataSource get() {
        return provideInstance(module, communicationProvider, abdaUrlProvider);
    }

    public static AbdaMedicationNetworkDataSource provideInstance(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> abdaUrlProvider) {
        // Java evaluates arguments left to right, so the communication Provider is resolved before
        // the URL Provider.
        return proxyProvideAbdaMedicationNetworkDataSource(
                module, communicationProvider.get(), abdaUrlProvider.get());
    }

    /**
     * Stores the module and Providers without resolving them, so building the factory triggers no
     * upstream work.
     */
    public static MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory
    create(MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> abdaUrlProvider) {
        return new MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory(
                module, communicationProvider, abdaUrlProvider);
    }

    public static AbdaMedicationNetworkDataSource proxyProvideAbdaMedicationNetworkDataSource(
            MedicationModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            String abdaUrl) {
        // Only null is rejected; any string, including an empty one, is passed through to the
        // module unchecked.
        return Preconditions.checkNotNull(
                instance.provideAbdaMedicationNetworkDataSource(communicationProvider, abdaUrl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
