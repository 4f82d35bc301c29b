/*
 * Supplies a converter from ErrorMessageDTO to ErrorMessage, built by the module from a
 * CommunicationProvider. get resolves the communication provider on each call and passes it to the
 * proxy method, which asks the module for the converter and rejects a null result. create builds
 * the factory from providers, and the proxy method serves callers that already hold a
 * communication provider.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory
        implements Factory<ModelConverter<ErrorMessageDTO, ErrorMessage>> {
    private final ImmunizationModule.ProviderModule module;

    /**
     * Source of the communication provider the module uses to build the converter.
     */
    private final Provider<CommunicationProvider> communicationProvider;

    public ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory(
            ImmunizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public ModelConverter<ErrorMessageDTO, ErrorMessage> get() {
        return provideInstance(module, communicationProvider);
    }

    public static ModelConverter<ErrorMessageDTO, ErrorMessage> provideInstance(
            ImmunizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {
        // A new converter is requested from the module on each call, and this factory keeps none.
        return proxyProvideEgaErrorMessageConverter(module, communicationProvider.get());
    }

    public static ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory create(
            ImmunizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {
        return new ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory(
                module, communicationProvider);
    }

    public static ModelConverter<ErrorMessageDTO, ErrorMessage> proxyProvideEgaErrorMessageConverter(
            ImmunizationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
        // A null converter from the module raises a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideEgaErrorMessageConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
