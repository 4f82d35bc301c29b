/*
 * Creates the GDT registration use case for injection by combining four collaborators: the GDT
 * profile interactor, a PractitionerProvider, an organization interactor and a String prefix for
 * URI references. Each collaborator is held as a Provider and resolved only inside
 * provideInstance, once per get call. All four values then go to the ProviderModule's
 * provideGdtRegistrationUseCase. The static create, provideInstance and proxy methods mirror the
 * instance path, so callers holding either providers or resolved values can build the use case.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor;
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory implements Factory<EgaGdtRegistrationUseCase> {
    private final GdtModule.ProviderModule module;

    private final Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider;

    /**
     * Holds a Provider of PractitionerProvider; calling get on it yields the PractitionerProvider
     * itself, which is passed on unchanged.
     */
    private final Provider<PractitionerProvider> practitionerProvider;

    private final Provider<EgaOrganizationInteractor> organizationInteractorProvider;

    /**
     * Any String provider can be passed here, so the caller must supply the one meant as the URI
     * reference prefix. It is the only String argument of the use case.
     */
    private final Provider<String> uriReferencePrefixProvider;

    public GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory(
            GdtModule.ProviderModule module,
            Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider,
            Provider<PractitionerProvider> practitionerProvider,
            Provider<EgaOrganizationInteractor> organizationInteractorProvider,
            Provider<String> uriReferencePrefixProvider) {
        this.module = module;
        this.gdtProfileInteractorProvider = gdtProfileInteractorProvider;
        this.practitionerProvider = practitionerProvider;
        this.organizationInteractorProvider = organizationInteractorProvider;
        this.uriReferencePrefixProvider = uriReferencePrefixProvider;
    }

    @Override
    public EgaGdtRegistrationUseCase get() {
        return provideInstance(module, gdtProfileInteractorProvider, practitionerProvider,
                organizationInteractorProvider, uriReferencePrefixProvider);
    }

    public static EgaGdtRegistrationUseCase provideInstance(GdtModule.ProviderModule module,
                                                            Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider,
                                                            Provider<PractitionerProvider> practitionerProvider,
                                                            Provider<EgaOrganizationInteractor> organizationInteractorProvider,
                                                            Provider<String> uriReferencePrefixProvider) {
        // The providers are resolved left to right: interactor, practitioner provider,
        // organization interactor, then prefix. A provider that throws stops the remaining ones
        // from being resolved, and no use case is built.
        return proxyProvideGdtRegistrationUseCase(module, gdtProfileInteractorProvider.get(),
                practitionerProvider.get(), organizationInteractorProvider.get(),
                uriReferencePrefixProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory create(
            GdtModule.ProviderModule module,
            Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider,
            Provider<PractitionerProvider> practitionerProvider,
            Provider<EgaOrganizationInteractor> organizationInteractorProvider,
            Provider<String> uriReferencePrefixProvider) {
        return new GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory(module,
                gdtProfileInteractorProvider, practitionerProvider, organizationInteractorProvider,
                uriReferencePrefixProvider);
    }

    public static EgaGdtRegistrationUseCase proxyProvideGdtRegistrationUseCase(
            GdtModule.ProviderModule instance,
            EgaGdtProfileInteractor gdtProfileInteractor, PractitionerProvider practitionerProvider,
            EgaOrganizationInteractor organizationInteractor, String uriReferencePrefix) {
        // The module's result is checked before return, so a null use case surfaces as a
        // NullPointerException with this message at injection time.
        return Preconditions.checkNotNull(instance.provideGdtRegistrationUseCase(
                gdtProfileInteractor, practitionerProvider, organizationInteractor,
                uriReferencePrefix), "Cannot return null from a non-@Nullable @Provides method");
    }
}
