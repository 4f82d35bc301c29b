/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey, obtained from the ProviderModule's
 * provideSecurityModelConverter given a CommunicationProvider. get resolves the communication
 * provider. proxyProvideSecurityModelConverter then calls the module method and turns a null
 * return into a NullPointerException. Within the code shown, no other factory takes this converter
 * as input.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ModelConverter<SecurityDTO, SymmetricKey>}.
 */
public final class OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
    /**
     * Held directly because the provides method is an instance method of this module.
     */
    private final OrganizationModule.ProviderModule module;

    /**
     * Resolved on every get, so the module is asked for the converter again each time.
     */
    private final Provider<CommunicationProvider> communicationProvider;

    public OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory(
            OrganizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {  
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public ModelConverter<SecurityDTO, SymmetricKey> get() {  
        return provideInstance(module, communicationProvider);
    }

    public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance (
            OrganizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {  
        return proxyProvideSecurityModelConverter(module, communicationProvider.get());
    }

    public static  OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory create(
            OrganizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {  
        return new OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
    }

    public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
            OrganizationModule.ProviderModule instance, CommunicationProvider communicationProvider) {  
        // Preconditions.checkNotNull returns its argument unchanged when it is non-null, so
        // callers receive exactly the converter the module produced.
        return Preconditions.checkNotNull(
                instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
