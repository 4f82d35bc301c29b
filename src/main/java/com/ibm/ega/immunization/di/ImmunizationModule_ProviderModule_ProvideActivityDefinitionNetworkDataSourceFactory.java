/*
 * Produces an ActivityDefinitionNetworkDataSource by asking the module to combine a base URL, a
 * communication provider, a consent converter and a plain activity definition converter. get
 * forwards its four providers to provideInstance, which resolves each one in that argument order
 * and passes the values to the proxy method. The proxy calls the module and rejects a null result.
 * create builds a reusable factory from the providers, while the proxy method can be used directly
 * when the values are already at hand.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory
        implements Factory<ActivityDefinitionNetworkDataSource> {
    private final ImmunizationModule.ProviderModule module;

    /**
     * Provider of the base address string handed to the module; it is resolved again on each get.
     */
    private final Provider<String> baseUrlProvider;

    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Converter for consent models, passed to the module under the name converter.
     */
    private final Provider<ConsentConverter> converterProvider;

    private final Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider;

    public ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(
            ImmunizationModule.ProviderModule module,
            Provider<String> baseUrlProvider,
            Provider<CommunicationProvider> communicationProvider,
            Provider<ConsentConverter> converterProvider,
            Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.communicationProvider = communicationProvider;
        this.converterProvider = converterProvider;
        this.activityDefinitionPlainConverterProvider = activityDefinitionPlainConverterProvider;
    }

    @Override
    public ActivityDefinitionNetworkDataSource get() {
        // No value is cached here. Each call resolves all four providers again and creates a data
        // source through the module.
        return provideInstance(
                module,
                baseUrlProvider,
                communicationProvider,
                converterProvider,
                activityDefinitionPlainConverterProvider);
    }

    public static ActivityDefinitionNetworkDataSource provideInstance(
            ImmunizationModule.ProviderModule module,
            Provider<String> baseUrlProvider,
            Provider<CommunicationProvider> communicationProvider,
            Provider<ConsentConverter> converterProvider,
            Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider) {
        // Providers are read left to right in the order of the module's parameters, so a provider
        // that fails stops the build before later ones are touched.
        return proxyProvideActivityDefinitionNetworkDataSource(
                module,
                baseUrlProvider.get(),
                communicationProvider.get(),
                converterProvider.get(),
                activityDefinitionPlainConverterProvider.get());
    }

    public static ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory create(
            ImmunizationModule.ProviderModule module,
            Provider<String> baseUrlProvider,
            Provider<CommunicationProvider> communicationProvider,
            Provider<ConsentConverter> converterProvider,
            Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider) {
        return new ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(
                module,
                baseUrlProvider,
                communicationProvider,
                converterProvider,
                activityDefinitionPlainConverterProvider);
    }

    public static ActivityDefinitionNetworkDataSource proxyProvideActivityDefinitionNetworkDataSource(
            ImmunizationModule.ProviderModule instance,
            String baseUrl,
            CommunicationProvider communicationProvider,
            ConsentConverter converter,
            ActivityDefinitionPlainConverter activityDefinitionPlainConverter) {
        // A null data source from the module raises a NullPointerException carrying this message,
        // so consumers can rely on a non-null value.
        return Preconditions.checkNotNull(instance.provideActivityDefinitionNetworkDataSource(
                baseUrl, communicationProvider, converter, activityDefinitionPlainConverter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
